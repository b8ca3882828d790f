/*
 * Holds track metadata; the search text is "artist - title", or just the title when the artist is
 * blank.
 */
package com.example.downloader

data class SpotifyTrackInfo(
    val title: String,
    val artist: String,
    val coverUrl: String? = null
) {
    val searchQuery: String
        get() = if (artist.isNotBlank()) "$artist - $title" else title
}
