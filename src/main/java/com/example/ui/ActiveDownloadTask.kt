/*
 * One download's display data and status as an immutable value, so progress is recorded by copying
 * it with a new status or file.
 */
package com.example.ui

import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeSearchTrack
import com.example.model.RecognizedTrack
import java.io.File

data class ActiveDownloadTask(
    val id: String,
    val title: String,
    val artist: String,
    val thumbnailUrl: String?,
    val status: DownloadStatus,
    val downloadedFile: File? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val videoId: String? = null,
    val sourceTrack: YouTubeSearchTrack? = null,
    val recognizedTrack: RecognizedTrack? = null
)
