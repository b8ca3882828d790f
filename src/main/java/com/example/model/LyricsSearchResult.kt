/*
 * One lyrics search hit with track details and optional synced or plain lyrics; the source
 * defaults to LRCLIB.
 */
package com.example.model

data class LyricsSearchResult(
    val id: Long = 0,
    val trackName: String,
    val artistName: String,
    val albumName: String = "",
    val durationSec: Int = 0,
    val hasSyncedLyrics: Boolean = false,
    val syncedLyrics: String? = null,
    val plainLyrics: String? = null,
    val source: String = "LRCLIB"
)
