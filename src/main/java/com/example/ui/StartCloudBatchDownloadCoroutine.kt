/*
 * Walks the given cloud tracks one at a time, shares progress, download tasks, status maps and
 * toast events with the view model through its mutable flows, and keeps counts of successes and
 * failures. Each track ends in exactly one counter or leaves the loop early: local match,
 * unresolved video, missing file or full download. The pending reconciliation entry for a file is
 * written before the library is told about it, and pending cloud entries are removed only after
 * the file has been persisted.
 */
package com.example.ui

import android.app.Application

import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeDownloader
import com.example.service.MusicService
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudTrack
import com.example.sync.CloudTrackMatcher
import com.example.util.getAppStrings

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── Cloud batch download ──────────────────────────────────────────────────────

/**
 * Downloads every missing cloud track: an already present local song is linked
 * directly, otherwise a YouTube video is resolved, its MP3 downloaded and the
 * file handed to the library, and the pending cloud entry is dropped.
 *
 * Runs sequentially. Progress is published to the view model's cloud batch
 * progress and cleared once the batch ends, whether it succeeds or fails.
 */
internal class StartCloudBatchDownloadCoroutine(
    private val tracks: List<CloudTrack>,
    private val model: MainViewModel,
    private val targetKey: String,
    private val label: String,
    private val targetPlaylistId: Long?,
    private val markAsFavorite: Boolean,
) {
    suspend fun run() {
        val total = tracks.size
        var succeeded = 0
        var failed = 0
        try {
            for (track in tracks) {
                // Progress is published before the track is handled, so the counts cover earlier
                // tracks only: on the third of five tracks, after one success and one failure, it
                // shows 5 total, 1 succeeded, 1 failed and the third title.
                model._cloudBatchProgress.value = CloudBatchDownloadProgress(
                    targetKey,
                    label,
                    total,
                    succeeded,
                    failed,
                    track.title,
                    true
                )

                // 1) Already in library? Just link the existing local Song
                //    rather than re-downloading.
                val alreadyInLibrary = CloudTrackMatcher.findMatchingSong(
                    track,
                    model.enrichedSongs.value.ifEmpty { model._rawSongs.value }
                )
                // Matching runs against the enriched song list, falling back to the raw list only
                // while the enriched one is empty.
                if (alreadyInLibrary != null) {
                    withContext(Dispatchers.IO) {
                        CloudBatchDownloadTrackJob(targetPlaylistId, model, alreadyInLibrary, track, markAsFavorite).invoke()
                    }
                    succeeded++
                    continue
                }

                // 2) Resolve a YouTube video.
                val meta = withContext(Dispatchers.IO) { CloudBatchResolveVideoJob(track).invoke() }
                // An unresolved video counts as a failure and the loop moves on, so the remaining
                // tracks are still tried.
                if (meta == null) {
                    failed++
                    continue
                }

                // 3) Download the audio, mirroring every status change into
                //    the active download task and status maps.
                val downloadKey = "cloud_${meta.videoId}"
                // This stays null unless the callback sees a Success status, which stores that
                // status's file here.
                var resultFile: File? = null
                YouTubeDownloader.downloadMp3(
                    context = model.getApplication<Application>(),
                    videoId = meta.videoId,
                    stockTitle = meta.title,
                    artist = track.artist,
                    title = track.title,
                    onProgress = { status ->
                        val task = ActiveDownloadTask(
                            id = downloadKey,
                            title = track.title,
                            artist = track.artist,
                            thumbnailUrl = meta.thumbnailUrl,
                            status = status,
                            downloadedFile = if (status is DownloadStatus.Success) status.file else null,
                            videoId = meta.videoId
                        )
                        model._activeDownloadTasks.value = model._activeDownloadTasks.value + (downloadKey to task)
                        model._downloadStatusMap.value = model._downloadStatusMap.value + (downloadKey to status)
                        if (status is DownloadStatus.Success) resultFile = status.file
                    }
                )

                val file = resultFile
                // A download that never reported success, or whose file is gone from disk, is
                // counted as failed.
                if (file == null || !file.exists()) {
                    failed++
                    continue
                }

                // 4) Park the reconciliation target for this file, then hand
                //    the downloaded file to the library.
                val pending = Pair(targetPlaylistId, markAsFavorite)
                // The entry is keyed by absolute path, so the same path is used when the
                // downloaded file is later handed on.
                model.pendingFileReconciliation[file.absolutePath] = pending

                model.onSongDownloaded(
                    file = file,
                    title = track.title,
                    artist = track.artist,
                    preferredCoverUrl = meta.thumbnailUrl,
                    youtubeVideoId = meta.videoId
                )

                // The id is derived from the file path's hash code with the sign bit cleared.
                withContext(Dispatchers.IO) {
                    // For example, a path hash of -5 widens to the Long -5, and masking with
                    // Long.MAX_VALUE gives 9223372036854775803.
                    CloudBatchDownloadTempIdJob(
                        targetPlaylistId,
                        model,
                        file.absolutePath.hashCode().toLong() and Long.MAX_VALUE,
                        markAsFavorite
                    ).invoke()
                }

                // Successful per-track reconciliation — drop the pending item.
                if (targetPlaylistId != null) {
                    // Reached only after the file exists and was persisted, so a track that failed
                    // earlier keeps its pending playlist entry.
                    model.cloudSyncManager.removePendingTrackFromPlaylist(
                        targetPlaylistId,
                        track.stableKey
                    )
                }
                // The favorite's pending entry is cleared on the same terms as the playlist's.
                if (markAsFavorite) {
                    model.cloudSyncManager.removePendingFavoriteTrack(track.stableKey)
                }

                succeeded++
            }

            // The toast, the library change notice and the backup scheduling run only when at
            // least one track succeeded, so a batch where every track failed does none of them.
            if (succeeded > 0) {
                val strings = getAppStrings(model._currentLanguage.value)
                model._downloadToastEvent.value = strings.cloudBatchCompleteFormat.format(succeeded)
                MusicService.notifyAutoLibraryChanged()
                model.scheduleAutoCloudBackup()
            }
        } finally {
            // Clearing in finally also removes the progress when an exception or cancellation ends
            // the loop early.
            model._cloudBatchProgress.value = null
        }
    }
}
