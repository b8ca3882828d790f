/*
 * Composes one row of the recognition history list for a given index. It reads the track at that
 * index and looks up its download status in the shared map by the view model's track key. The
 * track counts as in the library if the predicate accepts it or its download succeeded. Four
 * per-row callbacks are remembered in a fixed order, each rebuilt only when the track or its
 * source changes, and all are handed to RecognitionHistoryItemCard. The replace group opened
 * before the lookups is closed after the card, so every path past the skip check must reach
 * endReplaceGroup.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.downloader.DownloadStatus
import com.example.model.RecognizedTrack

class RecognitionHistoryItemContent(
    private val items: List<RecognizedTrack>,
    private val viewModel: MainViewModel,
    private val isSongInLibrary: (RecognizedTrack) -> Boolean,
    private val onTrackClick: (RecognizedTrack) -> Unit,
    private val onDeleteTrack: (RecognizedTrack) -> Unit,
    private val onSearchLyrics: (RecognizedTrack) -> Unit,
    private val downloadStatusMapDelegate: State<Map<out String, DownloadStatus>>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed

        sourceInformation(
            composer,
            "C152@7074L22:LazyDsl.kt#428nma"
        )

        // Mark which arguments changed since the last composition
        if (changed and 6 == 0) {
            // The composer is only asked when the caller left the scope bits unset: a changed
            // scope adds 4, an unchanged one adds 2.
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if (changed and 48 == 0) {
            // The index is handled the same way: 32 when it changed, 16 when not.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }

        // If the index changed, bit 16 is clear, so dirty and 147 cannot equal 146 and the body
        // runs. The early return happens before any group opens, so nothing is left unbalanced.
        if (dirty and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }

        // The index must lie within items, otherwise this access throws.
        val track = items[index]

        composer.startReplaceGroup(584172618)
        sourceInformation(
            composer,
            "C*1241@54918L44,1242@54994L23,1243@55050L24,1244@55113L25,1237@54736L420:MusicRecognitionSheet.kt#naom5h"
        )
        // Status is keyed by the view model's key rather than by the track itself, so tracks with
        // equal keys share one status.
        val key = viewModel.getTrackKey(track)
        // Reading the State value here ties this row to the status map, so a status update
        // recomposes it. A missing entry falls back to Idle.
        val status = downloadStatusMapDelegate.value[key]
            ?: DownloadStatus.Idle
        // For example, a track the predicate rejects but whose status is Success still shows as in
        // the library.
        val inLibrary = isSongInLibrary(track) || status is DownloadStatus.Success

        // Each callback is cached and only rebuilt when its inputs change
        sourceInformationMarkerStart(composer, -950974376, "CC(remember):MusicRecognitionSheet.kt#9igjgp")
        // changedInstance compares by reference, so a new but equal track instance still rebuilds
        // the download action.
        val downloadChanged = composer.changedInstance(viewModel) or composer.changedInstance(track)
        var rememberedDownload = composer.rememberedValue()
        if (downloadChanged || rememberedDownload === Composer.Empty) {
            // The action is cached so the card sees the same instance across recompositions while
            // viewModel and track stay the same.
            rememberedDownload = recognitionHistoryPaneHistoryTrackAction(viewModel, track)
            composer.updateRememberedValue(rememberedDownload)
        }
        // The slot holds either the stored action or the one just built, hence the unchecked cast.
        val onDownload = rememberedDownload as () -> Unit
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, -950971965, "CC(remember):MusicRecognitionSheet.kt#9igjgp")
        // Unlike track, the click callback is compared with changed, so an equal callback keeps
        // the cached lambda.
        val clickChanged = composer.changed(onTrackClick) or composer.changedInstance(track)
        var rememberedClick = composer.rememberedValue()
        if (clickChanged || rememberedClick === Composer.Empty) {
            rememberedClick = { onTrackClick(track) }
            composer.updateRememberedValue(rememberedClick)
        }
        val onClick = rememberedClick as () -> Unit
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, -950970172, "CC(remember):MusicRecognitionSheet.kt#9igjgp")
        // This follows the same caching rule as the click action, keyed on the delete callback and
        // the track.
        val deleteChanged = composer.changed(onDeleteTrack) or composer.changedInstance(track)
        var rememberedDelete = composer.rememberedValue()
        if (deleteChanged || rememberedDelete === Composer.Empty) {
            rememberedDelete = { onDeleteTrack(track) }
            composer.updateRememberedValue(rememberedDelete)
        }
        val onDelete = rememberedDelete as () -> Unit
        sourceInformationMarkerEnd(composer)

        sourceInformationMarkerStart(composer, -950968155, "CC(remember):MusicRecognitionSheet.kt#9igjgp")
        // The same rule applies again, keyed on the lyrics search callback and the track.
        val searchChanged = composer.changed(onSearchLyrics) or composer.changedInstance(track)
        var rememberedSearch = composer.rememberedValue()
        if (searchChanged || rememberedSearch === Composer.Empty) {
            rememberedSearch = { onSearchLyrics(track) }
            composer.updateRememberedValue(rememberedSearch)
        }
        val onSearch = rememberedSearch as () -> Unit
        sourceInformationMarkerEnd(composer)

        // The card receives the computed flags and the four cached callbacks, and the group stays
        // open until it returns.
        RecognitionHistoryItemCard(
            track,
            inLibrary,
            status,
            onDownload,
            onClick,
            onDelete,
            onSearch,
            null,
            composer,
            0,
            0x80
        )

        // This closes the group started before the track lookup, pairing with startReplaceGroup on
        // the only path that opened it.
        composer.endReplaceGroup()

        // This is checked again so the end event is only emitted while tracing, matching
        // traceEventStart above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
