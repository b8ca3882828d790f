/*
 * Holds the state of a manual song search and of per-video downloads as MutableStateFlow values,
 * which the methods update from coroutines in viewModelScope. searchYouTubeSongs resets paging and
 * then fills the result list from a YouTube text or URL search, or from a Spotify link resolved
 * into tracks. loadMoreSearchResults then pages on the stored query while the has-more and loading
 * flags allow it. downloadSearchTrack keeps one job per videoId in activeDownloadJobs, and
 * isSearchTrackDownloaded reads both the downloaded-id set and the status map.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.DownloadStatus
import com.example.downloader.SpotifyLinkParser
import com.example.downloader.YouTubeDownloader
import com.example.downloader.YouTubeSearchTrack
import com.example.util.AppLanguage
import com.example.util.getAppStrings
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts on the first AppLanguage constant; the UI strings are looked up from this value each
     * time a search or download begins.
     */
    private val _currentLanguage = MutableStateFlow(AppLanguage.values().first())

    // ---- Manual YouTube search state ----
    private val _manualSearchQuery = MutableStateFlow("")
    private val _manualSearchResults = MutableStateFlow<List<YouTubeSearchTrack>>(emptyList())
    private val _isManualSearching = MutableStateFlow(false)
    private val _manualSearchError = MutableStateFlow<String?>(null)
    /** Current pagination page for manual YouTube search */
    private var searchPage = 1
    /** Whether we're currently loading more search results */
    private val _isLoadingMoreSearch = MutableStateFlow(false)
    /** Whether there might be more search results available */
    private val _hasMoreSearchResults = MutableStateFlow(false)
    /** The set of videoIds downloaded/available locally */
    private val _downloadedVideoIds = MutableStateFlow<Set<String>>(emptySet())
    // ---- Download status map: videoId → current DownloadStatus ----
    private val _downloadStatusMap = MutableStateFlow<Map<String, DownloadStatus>>(emptyMap())
    /** In-flight download jobs keyed by videoId — used to cancel the previous job when a download is restarted. */
    private val activeDownloadJobs = mutableMapOf<String, Job>()

    // ---- Public search API ----

    fun searchYouTubeSongs(query: String) {
        val trimmed = query.trim()
        // A blank query clears results, error and paging but keeps the old stored query; the
        // has-more flag is now false, so loadMoreSearchResults returns early.
        if (trimmed.isBlank()) {
            _manualSearchResults.value = emptyList()
            _manualSearchError.value = null
            searchPage = 1
            _hasMoreSearchResults.value = false
            return
        }
        val isSpotify = SpotifyLinkParser.isSpotifyUrl(trimmed)
        val isYouTubeUrl = YouTubeDownloader.isYouTubeUrl(trimmed)
        // The query and paging flags are set before the coroutine starts, so loadMoreSearchResults
        // sees the new query at once.
        _manualSearchQuery.value = trimmed
        searchPage = 1
        // No "load more" for YouTube URLs
        _hasMoreSearchResults.value = !isYouTubeUrl
        _isLoadingMoreSearch.value = false

        viewModelScope.launch {
            // The strings are taken once, so every message from this search uses the language
            // active when it started.
            val ld    = getAppStrings(_currentLanguage.value)
            try {
                _isManualSearching.value = true
                _manualSearchError.value = null

                if (!isSpotify) {
                    // Direct YouTube search or URL — loadMore allowed only for text search
                    val results = YouTubeDownloader.searchYouTube(trimmed, 1)
                    _manualSearchResults.value = results
                    if (results.isEmpty()) {
                        // An empty result reads as video-not-found for a URL and as no-songs-found
                        // for a text query.
                        _manualSearchError.value = if (isYouTubeUrl) ld.videoNotFound else ld.noSongsFound
                        _hasMoreSearchResults.value = false
                    }
                } else {
                    // Spotify URL — result depends on how many tracks the link resolves to.
                    val tracks = SpotifyLinkParser.resolveSpotifyLink(trimmed)
                    if (tracks.isEmpty()) {
                        _manualSearchResults.value = emptyList()
                        _manualSearchError.value = ld.noSongsFound
                        _hasMoreSearchResults.value = false
                    } else if (tracks.size == 1) {
                        // Single track — search YouTube for it and allow loading more results
                        val track = tracks.first()
                        val searchQuery = track.searchQuery
                        // The stored query becomes the track's search text, not the Spotify link,
                        // so later pages search YouTube for that text.
                        _manualSearchQuery.value = searchQuery
                        _hasMoreSearchResults.value = true
                        val results = YouTubeDownloader.searchYouTube(searchQuery, 1)
                        _manualSearchResults.value = results
                        if (results.isEmpty()) {
                            _manualSearchError.value = "\"$searchQuery\" — ${ld.noSongsFound}"
                            _hasMoreSearchResults.value = false
                        }
                    } else {
                        // Several tracks — first YouTube result per track, without duplicates
                        _hasMoreSearchResults.value = false
                        val allResults = mutableListOf<YouTubeSearchTrack>()
                        val seenIds = mutableSetOf<String>()
                        for (track in tracks) {
                            val results = YouTubeDownloader.searchYouTube(track.searchQuery, 1)
                            val best = results.firstOrNull()
                            // Tracks with no YouTube hit are skipped. seenIds.add returns false
                            // for a repeat, so first hits A, B, A give the list [A, B].
                            if (best != null && seenIds.add(best.videoId)) {
                                allResults.add(best)
                            }
                        }
                        _manualSearchResults.value = allResults
                        if (allResults.isEmpty()) {
                            _manualSearchError.value = ld.noSongsFound
                        }
                    }
                }
            } catch (e: Exception) {
                // trimEnd drops trailing colons and spaces, so a null message gives "error text"
                // rather than "error text: ".
                _manualSearchError.value = "${ld.errorOccurred}: ${e.localizedMessage ?: ""}".trimEnd(':', ' ')
            } finally {
                // Runs on success, on an exception and on cancellation, so the spinner always
                // stops.
                _isManualSearching.value = false
            }
        }
    }

    /**
     * Requests the next page of search results for the current query,
     * unless a load is already running or no more results are expected.
     */
    fun loadMoreSearchResults() {
        // Blocks overlapping page loads and paging after an empty or non-pageable search.
        if (_isLoadingMoreSearch.value || !_hasMoreSearchResults.value) return
        val currentQuery = _manualSearchQuery.value.trim()
        if (currentQuery.isBlank()) return

        _isLoadingMoreSearch.value = true
        // searchPage is raised before the launch, so the first call requests page 2 after the
        // initial page 1.
        searchPage++
        viewModelScope.launch {
            loadMoreSearchPage(currentQuery)
        }
    }

    /** Starts (or retries) the full download-to-device pipeline for a YouTube search result.
     *
     *  If a download job is already IN FLIGHT for this video and [forceRestart] is false,
     *  the call is silently ignored (double-tap guard).
     *  Pass [forceRestart] = true to cancel any
     *  existing job and start a fresh one.
     */
    fun downloadSearchTrack(track: YouTubeSearchTrack, forceRestart: Boolean = false) {
        val id      = track.videoId
        val current = _downloadStatusMap.value[id]

        // Guard: ignore double-tap while already running (unless explicit retry/cancel)
        if (!forceRestart) {
            // Only Preparing and Downloading count as running; any other status, or none, lets a
            // new download start.
            val alreadyRunning = current is DownloadStatus.Downloading || current is DownloadStatus.Preparing
            if (alreadyRunning) return
        }

        // Cancel the OLD job for this specific video only — other downloads keep running
        activeDownloadJobs.remove(id)?.cancel()

        val strings = getAppStrings(_currentLanguage.value)
        lateinit var job: Job

        // Started lazily so the job is stored in activeDownloadJobs before downloadSearchTrackTask
        // runs any code.
        job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            downloadSearchTrackTask(id, track, strings)
        }

        activeDownloadJobs[id] = job
        job.start()
    }

    /**
     * True once the id is in the downloaded set or its latest status is Success, even before the
     * set is updated.
     */
    fun isSearchTrackDownloaded(videoId: String): Boolean =
        _downloadedVideoIds.value.contains(videoId) ||
        _downloadStatusMap.value[videoId] is DownloadStatus.Success

}
