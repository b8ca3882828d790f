/*
 * Builds video metadata for a cloud track from the first source that answers; sources are never
 * combined.
 */
package com.example.ui

import com.example.downloader.YouTubeVideoMeta
import com.example.downloader.resolveVideo
import com.example.downloader.searchYouTube
import com.example.sync.CloudTrack

/** Resolves a cloud track to a YouTube video: known id first, then lookup by artist and title, then a search; null if none is found. */
internal class CloudBatchResolveVideoJob(
    private val track: CloudTrack
) {
    suspend fun invoke(): YouTubeVideoMeta? {
        // Trimming lets a stored id with stray whitespace still pass the length check.
        val knownId = track.youtubeVideoId.trim()
        // An 11-character value is taken as a ready YouTube video id.
        if (knownId.length == 11) {
            // The thumbnail URL is built from the id, and the track's own title is kept.
            return YouTubeVideoMeta(knownId, track.title, "https://i.ytimg.com/vi/$knownId/hqdefault.jpg")
        }
        com.example.downloader.YouTubeDownloader.resolveVideo(track.artist, track.title)?.let { return it }
        // Only the top search result is requested, and its title replaces the track's title.
        com.example.downloader.YouTubeDownloader.searchYouTube(track.downloadSearchQuery, 1).firstOrNull()?.let { p ->
            return YouTubeVideoMeta(p.videoId, p.title, p.thumbnailUrl)
        }
        return null
    }
}
