/*
 * Carries a single video's id, title and thumbnail URL as plain strings.
 */
package com.example.downloader

data class YouTubeVideoMeta(
    val videoId: String,
    val title: String,
    val thumbnailUrl: String
)
