/*
 * Composes one row of the recognition history list for a given index. It reads the track at that
 * index and looks up its download status in the shared map by the view model's track key. The
 * track counts as in the library if the predicate accepts it or its download succeeded. Four
 * per-row callbacks are remembered, each rebuilt only when the track or its source changes, and
 * all are handed to RecognitionHistoryItemCard.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.downloader.DownloadStatus
import com.example.model.RecognizedTrack

class RecognitionHistoryItemContent(
    private val items: List<RecognizedTrack>,
    private val viewModel: MainViewModel,
    private val isSongInLibrary: (RecognizedTrack) -> Boolean,
    private val onTrackClick: (RecognizedTrack) -> Unit,
    private val onDeleteTrack: (RecognizedTrack) -> Unit,
    private val onSearchLyrics: (RecognizedTrack) -> Unit,
    private val downloadStatusMapState: State<Map<out String, DownloadStatus>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val key = viewModel.getTrackKey(track)
        val status = downloadStatusMapState.value[key] ?: DownloadStatus.Idle
        val inLibrary = isSongInLibrary(track) || status is DownloadStatus.Success

        val onDownload = remember(viewModel, track) { recognitionHistoryPaneHistoryTrackAction(viewModel, track) }
        val onClick = remember(onTrackClick, track) { { onTrackClick(track) } }
        val onDelete = remember(onDeleteTrack, track) { { onDeleteTrack(track) } }
        val onSearch = remember(onSearchLyrics, track) { { onSearchLyrics(track) } }

        RecognitionHistoryItemCard(track, inLibrary, status, onDownload, onClick, onDelete, onSearch)
    }
}
