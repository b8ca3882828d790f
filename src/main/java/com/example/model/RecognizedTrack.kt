package com.example.model

/**
 * Representa una canción reconocida.
 */
data class RecognizedTrack(
    val title: String,
    val artist: String,
    val album: String? = null,
    val releaseYear: String? = null,
    val genre: String? = null,
    val coverArtUrl: String? = null,
    val backgroundUrl: String? = null,
    val shareUrl: String? = null,
    val lyrics: List<String> = emptyList(),
    val youtubeVideoId: String? = null,
    val youtubeThumbnailUrl: String? = null,
    val youtubeTitle: String? = null,
    val timestampMs: Long = System.currentTimeMillis()
)
