/*
 * Resolves YouTube metadata for a recognized track, passing any known video id and thumbnail, and
 * records the result under key.
 */
package com.example.ui

import com.example.downloader.YouTubeDownloader
import com.example.downloader.resolveVideo
import com.example.model.RecognizedTrack

internal suspend fun MainViewModel.resolveYouTubeMetaForTrack(track: RecognizedTrack, key: String) {
    val meta = YouTubeDownloader.resolveVideo(
        artist = track.artist,
        title = track.title,
        existingVideoId = track.youtubeVideoId,
        existingThumbnail = track.youtubeThumbnailUrl
    )
    // A null lookup leaves the map unchanged.
    if (meta != null) {
        _youtubeMetaMap.value = _youtubeMetaMap.value + (key to meta)
    }
}
