/*
 * Holds the screen state for the whole app and routes user actions to the player, radio,
 * recognition and download helpers. Sheet visibility, language and download progress live in
 * private MutableStateFlows, and read-only StateFlow views of them are exposed. Radio playlist and
 * favorite flows are copies of the repository; every radio edit writes through the repository,
 * re-reads it, notifies the music service and schedules a cloud backup. Downloads are keyed by a
 * string id, which is artist_title for recognized tracks. Each key has a status entry, a task-list
 * entry and a job. When a download finishes, its status entry is removed after a delay.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeDownloader
import com.example.downloader.YouTubeSearchTrack
import com.example.model.RecognizedTrack
import com.example.model.Song
import com.example.player.PlayerManager
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioRepository
import com.example.recognition.AudioRecognitionManager
import com.example.recognition.RecognitionState
import com.example.util.AppLanguage
import com.example.util.getAppStrings
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * One row in the active downloads list. id is the same key used in downloadStatusMap and
 * activeDownloadJobs. recognizedTrack or sourceTrack keeps the original request so
 * retryActiveDownloadTask can rebuild it. status is rewritten on every progress update.
 */
data class ActiveDownloadTask(
    val id: String,
    val title: String,
    val artist: String,
    val thumbnailUrl: String?,
    val videoId: String? = null,
    val status: DownloadStatus,
    val recognizedTrack: RecognizedTrack? = null,
    val sourceTrack: YouTubeSearchTrack? = null
)

/**
 * Every state flow here is only changed by this class's own methods and by coroutines started in
 * viewModelScope.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used to pause normal playback when a preview starts and to load a shuffled playlist.
     */
    private val playerManager = PlayerManager(application)

    // Global language state, initialized from the system language
    private val _currentLanguage = MutableStateFlow(
        run {
            // Only the ISO language code is checked, so any "ru" locale selects RU and every other
            // language falls back to EN; this runs once, and after that only setLanguage changes
            // the value.
            val sysLang = java.util.Locale.getDefault().language
            if (sysLang.startsWith("ru", ignoreCase = true)) {
                AppLanguage.RU
            } else {
                AppLanguage.EN
            }
        }
    )
    val currentLanguage: StateFlow<AppLanguage> = _currentLanguage

    fun setLanguage(lang: AppLanguage) {
        _currentLanguage.value = lang
    }

    // Manual search state for lyrics view
    private val _isSearchLyricsOpen = MutableStateFlow(false)
    /**
     * Search text shown in the downloader; searchRdsTrackInDownloader fills it from radio
     * metadata.
     */
    private val _manualSearchQuery = MutableStateFlow("")
    private val recognitionManager = AudioRecognitionManager(application)
    private val _isRecognitionOpen = MutableStateFlow(false)
    private val _isDownloadOpen = MutableStateFlow(false)
    private val radioRepository = RadioRepository(application)
    private val radioPlayerManager = RadioPlayerManager(application)

    val currentRadioStation: StateFlow<com.example.radio.RadioStation?> = radioPlayerManager.currentStation
    val isRadioPlaying: StateFlow<Boolean> = radioPlayerManager.isPlaying
    val isRadioLoading: StateFlow<Boolean> = radioPlayerManager.isLoading
    val radioUpcomingQueue: StateFlow<List<com.example.radio.RadioStation>> = radioPlayerManager.upcomingQueue
    private val _isRadioOpen = MutableStateFlow(false)
    private val _isFullRadioPlayerOpen = MutableStateFlow(false)
    /**
     * These are snapshots of the repository taken at construction; they change only when a method
     * below re-reads the repository.
     */
    private val _radioPlaylists = MutableStateFlow(radioRepository.getRadioPlaylists())
    private val _radioFavoriteIds = MutableStateFlow(radioRepository.getFavorites().map { it.stationuuid }.toSet())

    fun shuffleAll(songs: List<Song>) {
        // An empty list is ignored so the current playback is not replaced by nothing; the preview
        // is cleared first so it does not keep playing over the shuffled playlist.
        if (songs.isNotEmpty()) {
            stopPreview()
            playerManager.setPlaylist(songs.shuffled(), 0)
        }
    }

    fun openRecognition() {
        _isRecognitionOpen.value = true
    }

    fun closeRecognition() {
        _isRecognitionOpen.value = false
        // Closing the sheet also ends any listening session still in progress.
        recognitionManager.stop()
    }

    fun openDownload() {
        _isDownloadOpen.value = true
    }

    fun closeDownload() {
        _isDownloadOpen.value = false
    }

    fun openRadio() {
        // Re-reads the repository every time the sheet opens, so edits made elsewhere show up.
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
        _isRadioOpen.value = true
    }

    fun closeRadio() {
        _isRadioOpen.value = false
    }

    fun openFullRadioPlayer() {
        // The full player is only opened while a station is loaded; with no station the call does
        // nothing.
        if (currentRadioStation.value != null) {
            _radioPlaylists.value = radioRepository.getRadioPlaylists()
            _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
            _isFullRadioPlayerOpen.value = true
        }
    }

    fun closeFullRadioPlayer() {
        _isFullRadioPlayerOpen.value = false
    }

    fun playRadioStation(station: com.example.radio.RadioStation, queue: List<com.example.radio.RadioStation> = emptyList()) {
        radioPlayerManager.playStation(station, queue)
    }

    fun skipNextRadio() {
        radioPlayerManager.skipNext()
    }

    fun skipPreviousRadio() {
        radioPlayerManager.skipPrevious()
    }

    fun toggleRadioPlayPause() {
        radioPlayerManager.togglePlayPause()
    }

    fun stopRadio() {
        // The full player is closed before playback stops, because it is meant to open only while
        // a station is current.
        _isFullRadioPlayerOpen.value = false
        radioPlayerManager.stopRadio()
    }

    fun toggleRadioFavorite(station: com.example.radio.RadioStation): Boolean {
        // Returns the repository's new state for this station (true when it is now a favorite).
        // Both flows are refreshed afterwards, and the favorites set is rebuilt from station ids.
        val isFavorite = radioRepository.toggleFavorite(station)
        _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return isFavorite
    }

    fun createRadioPlaylist(name: String): com.example.radio.RadioPlaylist? {
        val cleanName = name.trim()
        // A name that is blank after trimming returns null without touching the repository.
        if (cleanName.isBlank()) return null
        val created = radioRepository.createRadioPlaylist(cleanName)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return created
    }

    fun renameRadioPlaylist(playlistId: String, newName: String) {
        radioRepository.renameRadioPlaylist(playlistId, newName)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun deleteRadioPlaylist(playlistId: String) {
        radioRepository.deleteRadioPlaylist(playlistId)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun toggleStationInRadioPlaylist(playlistId: String, station: com.example.radio.RadioStation): Boolean {
        // Returns whether the station is in the playlist after the toggle, as reported by the
        // repository.
        val isIncluded = radioRepository.toggleStationInPlaylist(playlistId, station)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return isIncluded
    }

    fun removeStationFromRadioPlaylist(playlistId: String, stationuuid: String) {
        radioRepository.removeStationFromPlaylist(playlistId, stationuuid)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun searchRdsTrackInDownloader(query: String) {
        val cleanQuery = query.trim()
        // A blank query is ignored and no sheets change.
        if (cleanQuery.isBlank()) return

        // Close radio sheets
        _isFullRadioPlayerOpen.value = false
        // Both radio sheets are closed so the downloader opens on top of the main screen.
        _isRadioOpen.value = false

        // Set manual query in downloader and open it
        _manualSearchQuery.value = cleanQuery
        _isDownloadOpen.value = true
        searchYouTubeSongs(cleanQuery)
    }

    val recognitionState: StateFlow<RecognitionState> = recognitionManager.state
    val audioLevel: StateFlow<Float> = recognitionManager.audioLevel

    fun startRecognitionListening() {
        // Listening is tied to viewModelScope, so it is cancelled when the view model is cleared.
        recognitionManager.startListening(viewModelScope)
    }

    fun stopRecognitionListening() {
        recognitionManager.stop()
    }

    val recognitionHistory: StateFlow<List<RecognizedTrack>> = recognitionManager.historyRepository.tracks

    fun deleteRecognitionHistoryItem(track: RecognizedTrack) {
        recognitionManager.historyRepository.removeTrack(track)
    }

    fun clearRecognitionHistory() {
        recognitionManager.historyRepository.clearHistory()
    }

    fun openLyricsSearchForQuery(query: String) {
        _isSearchLyricsOpen.value = true
        // Opens the lyrics search sheet and starts an online search with the trimmed query.
        searchLyricsOnline(query.trim())
    }

    // Helper to check if a track is already downloaded in user's library
    fun findSongInLibrary(track: RecognizedTrack): Song? {
        // Both sides are lowercased and trimmed, and containment works in either direction. First,
        // title and artist must both match. If no song does, title alone is enough. Example:
        // recognized "Song (Live)" by "A" matches library "song" by "A & B", because "song (live)"
        // contains "song" and "a & b" contains "a".
        val title = track.title.lowercase().trim()
        val artist = track.artist.lowercase().trim()
        // Searches the current snapshot of the library; songs added later are not seen until the
        // next call.
        val songs = enrichedSongs.value
        return songs.find { song ->
            val songTitle = song.title.lowercase().trim()
            val songArtist = song.artist.lowercase().trim()
            (songTitle.contains(title) || title.contains(songTitle)) && 
            (songArtist.contains(artist) || artist.contains(songArtist))
        } ?: songs.find { song ->
            val songTitle = song.title.lowercase().trim()
            songTitle.contains(title) || title.contains(songTitle)
        }
    }

    /**
     * Status per download key. Entries are removed a few seconds after a download finishes or
     * fails, so a missing key means idle.
     */
    private val _downloadStatusMap = MutableStateFlow<Map<String, DownloadStatus>>(emptyMap())
    val downloadStatusMap: StateFlow<Map<String, DownloadStatus>> = _downloadStatusMap

    private val _activeDownloadTasks = MutableStateFlow<Map<String, ActiveDownloadTask>>(emptyMap())
    /**
     * The task list is exposed in map order. Sharing stops 5 s after the last collector leaves and
     * starts again when one returns.
     */
    val activeDownloadTasks: StateFlow<List<ActiveDownloadTask>> = _activeDownloadTasks
        .map { it.values.toList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Counts only running downloads (Preparing or Downloading); finished, failed and idle entries
     * are not counted.
     */
    val activeDownloadsCount: StateFlow<Int> = _downloadStatusMap
        .map { map ->
            map.count { it.value is DownloadStatus.Downloading || it.value is DownloadStatus.Preparing }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * A StateFlow does not emit a value equal to the one it already holds, so the UI should call
     * clearDownloadToast after showing a message or the same text will not appear again.
     */
    private val _downloadToastEvent = MutableStateFlow<String?>(null)
    val downloadToastEvent: StateFlow<String?> = _downloadToastEvent

    fun clearDownloadToast() {
        _downloadToastEvent.value = null
    }

    /**
     * Maps each download key to its running job so it can be cancelled on dismiss, retry or
     * restart.
     */
    private val activeDownloadJobs = mutableMapOf<String, Job>()

    fun dismissActiveDownloadTask(id: String) {
        // Cancels the job and removes the row. A Success status is kept so the item still shows as
        // downloaded; any other status is dropped so the item returns to idle.
        activeDownloadJobs.remove(id)?.cancel()
        _activeDownloadTasks.value = _activeDownloadTasks.value - id
        if (_downloadStatusMap.value[id] !is DownloadStatus.Success) {
            _downloadStatusMap.value = _downloadStatusMap.value - id
        }
    }

    fun clearFinishedActiveDownloadTasks() {
        // Removes only the rows; it does not cancel jobs or change downloadStatusMap.
        _activeDownloadTasks.value = _activeDownloadTasks.value.filterValues {
            it.status !is DownloadStatus.Success && it.status !is DownloadStatus.Error
        }
    }

    fun retryActiveDownloadTask(task: ActiveDownloadTask) {
        activeDownloadJobs.remove(task.id)?.cancel()
        // Resets the status to Idle first so an old Error is not shown while the retry starts.
        // forceRestart below skips the "already running" guard.
        _downloadStatusMap.value = _downloadStatusMap.value + (task.id to DownloadStatus.Idle)
        // The original request is tried in this order: search track, recognized track, bare video
        // id, and finally a recognized track rebuilt from the title and artist. Each branch
        // returns once it has started its download.
        task.sourceTrack?.let { track ->
            downloadSearchTrack(track, forceRestart = true)
            return
        }

        task.recognizedTrack?.let { track ->
            downloadRecognizedTrack(track, forceRestart = true)
            return
        }

        // A blank video id is treated as missing and falls through to the title and artist
        // fallback.
        task.videoId?.takeIf { it.isNotBlank() }?.let { videoId ->
            downloadSearchTrack(
                YouTubeSearchTrack(
                    videoId = videoId,
                    title = task.title,
                    artist = task.artist,
                    duration = "",
                    thumbnailUrl = task.thumbnailUrl
                        ?: "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
                ),
                forceRestart = true
            )
            return
        }

        downloadRecognizedTrack(
            RecognizedTrack(
                title = task.title,
                artist = task.artist,
                coverArtUrl = task.thumbnailUrl,
                youtubeVideoId = task.videoId,
                youtubeThumbnailUrl = task.thumbnailUrl
            ),
            forceRestart = true
        )
    }

    // Preview state
    private val _previewTrack = MutableStateFlow<YouTubeSearchTrack?>(null)
    val previewTrack: StateFlow<YouTubeSearchTrack?> = _previewTrack

    fun togglePreviewTrack(track: YouTubeSearchTrack) {
        val current = _previewTrack.value
        // Tapping the track that is already previewing stops it. Any other track replaces the
        // current preview and pauses the main player, so only one sound plays.
        if (current?.videoId == track.videoId) {
            stopPreview()
        } else {
            playerManager.pause()
            _previewTrack.value = track
        }
    }

    fun stopPreview() {
        _previewTrack.value = null
    }

    /**
     * A null value means the lookup finished with no result or failed. A missing key means it has
     * not been tried yet.
     */
    private val _youtubeMetaMap = MutableStateFlow<Map<String, com.example.downloader.YouTubeVideoMeta?>>(emptyMap())
    val youtubeMetaMap: StateFlow<Map<String, com.example.downloader.YouTubeVideoMeta?>> = _youtubeMetaMap

    fun getTrackKey(track: RecognizedTrack): String {
        // Example: artist "A", title "B" gives "A_B". The same key is used for metadata, status,
        // task and job maps.
        return "${track.artist}_${track.title}"
    }

    fun resolveYouTubeMetaForTrack(track: RecognizedTrack) {
        val key = getTrackKey(track)
        // Both results and null are cached, so a failed lookup is not tried again for this key.
        if (_youtubeMetaMap.value.containsKey(key)) return

        viewModelScope.launch {
            try {
                // Search query: "Artist Track Title"
                val query = "${track.artist} ${track.title}"
                val results = YouTubeDownloader.searchVideos(query, apiKey = "")
                if (results.isNotEmpty()) {
                    // Pick the first (most relevant) result as official/top match
                    val topResult = results.first()

                    // Get direct audio stream URL on the fly
                    val streamUrl = YouTubeDownloader.getAudioStreamUrl(topResult.videoId)

                    _youtubeMetaMap.value = _youtubeMetaMap.value + (key to com.example.downloader.YouTubeVideoMeta(
                        videoId = topResult.videoId,
                        vibrantPaletteSeedHex = null,
                        audioStreamUrl = streamUrl ?: ""
                    ))
                } else {
                    _youtubeMetaMap.value = _youtubeMetaMap.value + (key to null)
                }
            } catch (e: Exception) {
                // Any exception is recorded as a null result so the key counts as resolved.
                _youtubeMetaMap.value = _youtubeMetaMap.value + (key to null)
            }
        }
    }

    fun downloadRecognizedTrack(track: RecognizedTrack, forceRestart: Boolean = false) {
        val key = getTrackKey(track)
        // A download already Preparing or Downloading is left alone unless forceRestart is set.
        val isActive = _downloadStatusMap.value[key].let { 
            it is DownloadStatus.Downloading || it is DownloadStatus.Preparing 
        }
        if (isActive && !forceRestart) return

        // Any earlier job for this key is cancelled so two downloads never write to the same
        // entries.
        val existingJob = activeDownloadJobs.remove(key)
        existingJob?.cancel()

        // Strings are captured when the call is made, so error text keeps the language that was
        // active when the download started.
        val strings = getAppStrings(_currentLanguage.value)

        // Started lazily so the job is registered before its body runs
        lateinit var job: Job
        job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            // The row appears as Preparing before any network work, so the UI shows the task right
            // away.
            _activeDownloadTasks.value = _activeDownloadTasks.value + (key to ActiveDownloadTask(
                id = key,
                title = track.title,
                artist = track.artist,
                thumbnailUrl = track.coverArtUrl,
                videoId = track.youtubeVideoId,
                status = DownloadStatus.Preparing,
                recognizedTrack = track
            ))
            _downloadStatusMap.value = _downloadStatusMap.value + (key to DownloadStatus.Preparing)

            try {
                // Step 1: Find the YouTube video matching artist + title
                val searchQuery = "${track.artist} ${track.title}"
                
                // A video id already known from recognition skips the search; otherwise the first
                // search result is used.
                var videoId: String? = track.youtubeVideoId
                
                if (videoId == null) {
                    val results = YouTubeDownloader.searchVideos(searchQuery, apiKey = "")
                    if (results.isEmpty()) {
                        val err = DownloadStatus.Error(strings.videoNotFound)
                        _downloadStatusMap.value = _downloadStatusMap.value + (key to err)
                        _activeDownloadTasks.value = _activeDownloadTasks.value + (key to ActiveDownloadTask(
                            id = key,
                            title = track.title,
                            artist = track.artist,
                            thumbnailUrl = track.coverArtUrl,
                            videoId = track.youtubeVideoId,
                            status = err,
                            recognizedTrack = track
                        ))
                        // The error status stays visible for 2 s and is then cleared. The row
                        // keeps its error until it is dismissed or cleared.
                        kotlinx.coroutines.delay(2000)
                        _downloadStatusMap.value = _downloadStatusMap.value - key
                        activeDownloadJobs.remove(key)
                        return@launch
                    }
                    videoId = results.first().videoId
                }

                // Step 2: Initiate download
                YouTubeDownloader.downloadTrack(
                    context = getApplication(),
                    videoId = videoId,
                    title = track.title,
                    artist = track.artist,
                    coverArtUrl = track.coverArtUrl
                ).collect { status ->
                    _downloadStatusMap.value = _downloadStatusMap.value + (key to status)
                    _activeDownloadTasks.value = _activeDownloadTasks.value + (key to ActiveDownloadTask(
                        id = key,
                        title = track.title,
                        artist = track.artist,
                        thumbnailUrl = track.coverArtUrl,
                        videoId = videoId,
                        status = status,
                        recognizedTrack = track
                    ))
                    if (status is DownloadStatus.Success) {
                        // Only Success produces a toast.
                        _downloadToastEvent.value = "📥 Скачано: ${track.artist} - ${track.title}"
                    }
                }

                // Clean up after 3 seconds if it was successful or 5 seconds if error
                val finalStatus = _downloadStatusMap.value[key]
                if (finalStatus is DownloadStatus.Success) {
                    kotlinx.coroutines.delay(3000)
                    _downloadStatusMap.value = _downloadStatusMap.value - key
                } else if (finalStatus is DownloadStatus.Error) {
                    kotlinx.coroutines.delay(5000)
                    _downloadStatusMap.value = _downloadStatusMap.value - key
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Uses the exception's message, or the localized generic error when it has none.
                val err = DownloadStatus.Error(e.message ?: strings.downloadFailed)
                _downloadStatusMap.value = _downloadStatusMap.value + (key to err)
                _activeDownloadTasks.value = _activeDownloadTasks.value + (key to ActiveDownloadTask(
                    id = key,
                    title = track.title,
                    artist = track.artist,
                    thumbnailUrl = track.coverArtUrl,
                    videoId = track.youtubeVideoId,
                    status = err,
                    recognizedTrack = track
                ))
                kotlinx.coroutines.delay(5000)
                _downloadStatusMap.value = _downloadStatusMap.value - key
            } finally {
                // Removes the entry only if it still points to this job, so a newer job started
                // for the same key is not unregistered by an older one finishing.
                activeDownloadJobs.remove(key, job)
            }
        }
        // The job is registered before it starts, so cancellation and the finally cleanup always
        // find it in the map.
        activeDownloadJobs[key] = job
        job.start()
    }

}
