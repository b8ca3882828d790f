/*
 * Renders one search result row: it reads the track at the given index, derives its preview,
 * download and status values, and passes them with memoized callbacks to SongDownloadResultItem.
 * Both State values are read during composition, so a change to the preview track or to the status
 * map recomposes the row.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeSearchTrack

// Content of one search result row in the song download pane
internal class SongDownloadItemContent(
    private val items: List<YouTubeSearchTrack>,
    private val viewModel: MainViewModel,
    private val onDismiss: () -> Unit,
    private val previewTrackState: State<YouTubeSearchTrack?>,
    private val downloadStatusMapState: State<Map<String, DownloadStatus>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val previewTrack = previewTrackState.value
        // True when the preview track's videoId equals this track's videoId.
        val isPreviewActive = previewTrack?.videoId == track.videoId
        val downloaded = viewModel.isSearchTrackDownloaded(track.videoId)
        // A track with no entry in the status map is shown as Idle.
        val status = downloadStatusMapState.value[track.videoId] ?: DownloadStatus.Idle
        // Keyed on viewModel and track, so the lambda is rebuilt only when either of them changes
        // and stays the same object across recompositions.
        val onPreviewPlayPause = remember(viewModel, track) {
            { togglePreviewAction(viewModel, track) }
        }
        val onPreviewStop = remember(viewModel, track) {
            { stopPreviewAction(viewModel, track) }
        }
        // onDismiss is also a key because this callback captures it.
        val onDownloadClick = remember(viewModel, track, onDismiss) {
            { playOrDownloadSearchTrackAction(viewModel, track, onDismiss) }
        }
        SongDownloadResultItem(
            track = track,
            status = status,
            downloaded = downloaded,
            isPreviewActive = isPreviewActive,
            onPreviewPlayPause = onPreviewPlayPause,
            onPreviewStop = onPreviewStop,
            onDownloadClick = onDownloadClick
        )
    }
}
