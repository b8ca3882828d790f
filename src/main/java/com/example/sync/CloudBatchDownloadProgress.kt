/*
 * Carries batch download progress: total, completed and failed counts, current track title and
 * running flag.
 */
package com.example.sync

data class CloudBatchDownloadProgress(
    val targetKey: String,
    val label: String,
    val total: Int,
    val completed: Int,
    val failed: Int,
    val currentTrackTitle: String,
    val isRunning: Boolean
)
