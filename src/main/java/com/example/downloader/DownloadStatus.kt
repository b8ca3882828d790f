/*
 * Models a download's states as a closed set: idle, preparing, byte-level progress, a finished
 * file, or an error text.
 */
package com.example.downloader

import java.io.File

/**
 * Because it is sealed, a when over it can list every state without an else branch.
 */
sealed interface DownloadStatus {
    data object Idle : DownloadStatus
    data class Preparing(val message: String) : DownloadStatus
    data class Downloading(
        val progressPercent: Int,
        val bytesDownloaded: Long,
        val totalBytes: Long
    ) : DownloadStatus
    data class Success(val file: File, val message: String) : DownloadStatus
    data class Error(val error: String) : DownloadStatus
}
