/*
 * Starts the download of a recognized track as a coroutine keyed by artist and title, and records
 * it in activeDownloadJobs so repeat calls are ignored while it runs or once it has succeeded. The
 * coroutine publishes a Preparing task to both state maps and resolves YouTube metadata, cached or
 * fresh. It then passes downloadMp3's status callbacks to updateStatus, which mirrors each status
 * into _downloadStatusMap and _activeDownloadTasks and, on Success, raises a toast and calls
 * onSongDownloaded. Each stage compares activeDownloadJobs[key] with its own job, so a job whose
 * entry was removed or replaced stops writing state.
 */
package com.example.ui

import androidx.lifecycle.viewModelScope
import com.example.downloader.resolveVideo
import com.example.model.RecognizedTrack
import com.example.util.getAppStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun MainViewModel.downloadRecognizedTrack(track: RecognizedTrack, forceRestart: Boolean = false) {
        // Artist "Adele" and title "Hello" give the key "Adele_Hello" (getTrackKey); every map in
        // this method is indexed by it.
        val key = getTrackKey(track)
        // A retry cancels the job still registered for the key and starts over.
        if (forceRestart) activeDownloadJobs.remove(key)?.cancel()

        // Skip if already downloading or already downloaded
        val status = _downloadStatusMap.value[key]
        if (status is com.example.downloader.DownloadStatus.Success) return
        // A Success status blocks any new download; an Error or missing status allows a retry
        // unless a job for the key is still registered.
        if (activeDownloadJobs.containsKey(key)) return

        val strings = getAppStrings(_currentLanguage.value)
        // Declared before launch so the coroutine body can compare its own Job against the
        // registry entry.
        lateinit var job: Job

        job = viewModelScope.launch(Dispatchers.Main) {
            try {
                // Initialize with Preparing
                val initialTask = ActiveDownloadTask(
                    id = key,
                    title = track.title,
                    artist = track.artist,
                    thumbnailUrl = track.coverArtUrl ?: track.youtubeThumbnailUrl,
                    status = com.example.downloader.DownloadStatus.Preparing(strings.downloadPreparing),
                    videoId = track.youtubeVideoId,
                    recognizedTrack = track
                )
                _activeDownloadTasks.value = _activeDownloadTasks.value + (key to initialTask)
                _downloadStatusMap.value = _downloadStatusMap.value + (key to initialTask.status)

                // Metadata cached from an earlier attempt skips the network resolution; otherwise
                // resolveVideo is tried with any prefetched id and thumbnail.
                val meta = _youtubeMetaMap.value[key] ?: com.example.downloader.YouTubeDownloader.resolveVideo(
                    track.artist,
                    track.title,
                    existingVideoId = track.youtubeVideoId,
                    existingThumbnail = track.youtubeThumbnailUrl
                )
                
                // Ensure job wasn't cancelled during resolveVideo fetch
                if (activeDownloadJobs[key] != job) return@launch
                
                if (meta != null) {
                    _youtubeMetaMap.value = _youtubeMetaMap.value + (key to meta)
                    
                    val currentTasksAfterResolve = _activeDownloadTasks.value
                    // The map is read again because it may have changed while resolveVideo
                    // suspended; if the entry is gone, the initial task is the base.
                    val resolvedTask = (currentTasksAfterResolve[key] ?: initialTask).copy(
                        videoId = meta.videoId
                    )
                    _activeDownloadTasks.value = _activeDownloadTasks.value + (key to resolvedTask)

                    // Status updates are ignored once this job is no longer the active one for the key
                    val updateStatus: (com.example.downloader.DownloadStatus) -> Unit = updateStatus@{ status ->
                        if (activeDownloadJobs[key] != job) return@updateStatus
                        
                        // Update main map
                        _downloadStatusMap.value = _downloadStatusMap.value + (key to status)
                        
                        // Update tasks map
                        val currentTasks = _activeDownloadTasks.value
                        // The current entry is preferred so fields changed elsewhere survive;
                        // resolvedTask is only the fallback.
                        val existing = currentTasks[key] ?: resolvedTask
                        
                        val newTask = existing.copy(
                            status = status,
                            downloadedFile = if (status is com.example.downloader.DownloadStatus.Success) status.file else null,
                            videoId = meta.videoId,
                            recognizedTrack = track // retain track if needed
                        )
                        _activeDownloadTasks.value = _activeDownloadTasks.value + (key to newTask)

                        if (status is com.example.downloader.DownloadStatus.Success) {
                            val currentStrings = getAppStrings(_currentLanguage.value)
                            _downloadToastEvent.value = "${track.title} ${currentStrings.downloadSuccessToast}"
                            // The cover comes from the track's art, then its YouTube thumbnail,
                            // then the resolved metadata's thumbnail.
                            onSongDownloaded(status.file, track.title, track.artist, track.coverArtUrl ?: track.youtubeThumbnailUrl ?: meta.thumbnailUrl, meta.videoId)
                        }
                    }

                    // Every status this reports goes through updateStatus, so reports that arrive
                    // after the job stops being the registered one change nothing.
                    com.example.downloader.YouTubeDownloader.downloadMp3(
                        context = getApplication(),
                        videoId = meta.videoId,
                        stockTitle = meta.title,
                        artist = track.artist,
                        title = track.title,
                        onProgress = updateStatus
                    )

                } else {
                    // No video was found, so an Error with the localized message is written to
                    // both maps and no download starts.
                    val errorStatus = com.example.downloader.DownloadStatus.Error(strings.videoNotFound)
                    _downloadStatusMap.value = _downloadStatusMap.value + (key to errorStatus)
                    val tasksAfterError = _activeDownloadTasks.value
                    val failedTask = (tasksAfterError[key] ?: initialTask).copy(status = errorStatus)
                    _activeDownloadTasks.value = _activeDownloadTasks.value + (key to failedTask)
                }
            } finally {
                // Always clean up the job tracker
                if (activeDownloadJobs[key] == job) {
                    // Only this job's own entry is removed, so a newer job registered under the
                    // same key stays tracked.
                    activeDownloadJobs.remove(key)
                }
            }
        }
        // Registered after launch returns; the identity checks inside the coroutine compare
        // against this entry.
        activeDownloadJobs[key] = job
    }
