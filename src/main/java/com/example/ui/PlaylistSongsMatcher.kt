/*
 * Maps playlist entries to library songs by song id, keeping playlist order and dropping entries
 * whose id is not in the library.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import com.example.model.Song

private class PlaylistSongsMatcher {
    suspend operator fun invoke(
        librarySongs: List<Song>,
        playlistEntries: List<PlaylistSongEntity>,
        ): List<Song> {
        val libraryById = librarySongs.associateBy { it.id }
        return playlistEntries.mapNotNull { entry ->
            libraryById[entry.songId]
        }
    }
}
