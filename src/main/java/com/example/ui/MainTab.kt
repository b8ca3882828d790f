/*
 * Seven tabs, each with a lowercase string id, and fromId turns an id back into a tab.
 */
package com.example.ui

enum class MainTab(val id: String) {
    SONGS("songs"),
    FOLDERS("folders"),
    FAVORITES("favorites"),
    ARTISTS("artists"),
    ALBUMS("albums"),
    GENRES("genres"),
    PLAYLISTS("playlists");

    companion object {
        fun fromId(id: String?): MainTab {
            // The match ignores case, so "Albums" gives ALBUMS, and a null or unknown id falls
            // back to SONGS.
            return values().firstOrNull { it.id.equals(id, ignoreCase = true) } ?: SONGS
        }
    }
}
