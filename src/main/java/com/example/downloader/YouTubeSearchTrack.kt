/*
 * Carries one search result's video id, title, channel, duration text and thumbnail URL.
 */
package com.example.downloader

data class YouTubeSearchTrack(
    val videoId: String,
    val title: String,
    val channel: String,
    val duration: String,
    val thumbnailUrl: String
)
