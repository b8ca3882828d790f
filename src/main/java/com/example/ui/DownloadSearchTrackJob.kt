/*
 * Runs the body of one search-result download: it seeds a Preparing task in the task and status
 * maps, calls YouTubeDownloader.downloadMp3, and folds each progress status back into both maps.
 * The caller owns the Job and registers it in activeDownloadJobs under key and in jobRef. Every
 * update and the final cleanup first check that this entry still holds jobRef's job, so a replaced
 * job stops writing.
 */
package com.example.ui

import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeDownloader
import com.example.downloader.YouTubeSearchTrack
import com.example.util.AppStrings
import com.example.util.getAppStrings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * jobRef is read inside the progress callback and the finally block; if it is still null when
 * either runs, an UninitializedPropertyAccessException is thrown.
 */
internal suspend fun MainViewModel.downloadSearchTrackJob(
    key: String,
    track: YouTubeSearchTrack,
    strings: AppStrings,
    jobRef: Ref.ObjectRef<Job?>
) {
    try {
        val initialTask = ActiveDownloadTask(
            id = key,
            title = track.title,
            artist = track.channel,
            thumbnailUrl = track.thumbnailUrl,
            status = DownloadStatus.Preparing(strings.downloadStarting),
            videoId = track.videoId,
            sourceTrack = track
        )
        // Each map is reassigned as a new copy that holds the entry, not changed in place.
        _activeDownloadTasks.value = _activeDownloadTasks.value + (key to initialTask)
        _downloadStatusMap.value = _downloadStatusMap.value + (key to initialTask.status)

        YouTubeDownloader.downloadMp3(
            context = getApplication(),
            videoId = track.videoId,
            title = track.title,
            artist = track.channel,
            stockTitle = track.title,
            onProgress = { status: DownloadStatus ->
                // The job reference behaves like a lateinit variable: reading it before assignment fails
                if (activeDownloadJobs[key] == (jobRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property job has not been initialized"))
                ) {
                    _downloadStatusMap.value = _downloadStatusMap.value + (key to status)
                    // Falls back to initialTask when the entry has been removed in the meantime.
                    val currentTask = _activeDownloadTasks.value[key] ?: initialTask
                    // downloadedFile is set only on Success and is reset to null by any other
                    // status.
                    val updatedTask = currentTask.copy(
                        status = status,
                        downloadedFile = if (status is DownloadStatus.Success) status.file else null,
                        videoId = track.videoId,
                        sourceTrack = track
                    )
                    _activeDownloadTasks.value = _activeDownloadTasks.value + (key to updatedTask)

                    if (status is DownloadStatus.Success) {
                        val updatedIds = _downloadedVideoIds.value + track.videoId
                        _downloadedVideoIds.value = updatedIds
                        prefs.edit().putStringSet(KEY_DOWNLOADED_VIDEO_IDS, updatedIds).apply()

                        // Strings are looked up again from the current language, so the toast
                        // follows a language change made during the download, not the strings
                        // passed in.
                        val finalStrings = getAppStrings(_currentLanguage.value)
                        _downloadToastEvent.value = track.title + " " + finalStrings.downloadSuccessToast
                        onSongDownloaded(
                            file = status.file,
                            title = track.title,
                            artist = track.channel,
                            preferredCoverUrl = track.thumbnailUrl,
                            youtubeVideoId = track.videoId
                        )
                    }
                }
            }
        )
    } finally {
        // Removes the key only if it still maps to this job, so a newer job under the same key
        // keeps its entry.
        if (activeDownloadJobs[key] == (jobRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property job has not been initialized"))
        ) {
            activeDownloadJobs.remove(key)
        }
    }
}
