/*
 * Draws the cloud track at a list index as a CloudPendingTrackRow with the ready-to-download label
 * and a remembered download action. Reading cloudBatchProgress.value here makes the row recompose
 * when batch progress changes.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.remember
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudTrack
import com.example.util.AppStrings

// Row for a cloud track still waiting to be downloaded; disabled while a batch download runs.
class PlaylistsCloudPendingItem(
    private val items: List<Any?>,
    private val strings: AppStrings,
    private val viewModel: MainViewModel,
    private val selectedPlaylist: com.example.model.Playlist,
    private val cloudBatchProgress: androidx.compose.runtime.State<CloudBatchDownloadProgress?>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry of items must be a CloudTrack, or the cast throws.
        val track = items[index] as CloudTrack
        // Enabled unless isRunning is true: null progress or false gives true.
        CloudPendingTrackRow(track,
            strings.cloudReadyToDownload,
            cloudBatchProgress.value?.isRunning != true,
            remember(viewModel, selectedPlaylist, track) { DownloadCloudTrackAction(viewModel, selectedPlaylist, track) })
    }
}
