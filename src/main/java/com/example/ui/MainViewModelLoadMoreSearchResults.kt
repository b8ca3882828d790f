/*
 * Fetches the current search page for a query and appends only the tracks whose videoId is not
 * already listed. An empty result ends paging.
 */
package com.example.ui

import com.example.downloader.YouTubeDownloader
import com.example.downloader.searchYouTube

internal suspend fun MainViewModel.loadMoreSearchResults(query: String) {
    try {
        val nextPageTracks = YouTubeDownloader.searchYouTube(query, searchPage)
        val currentList = _manualSearchResults.value
        val existingIds = currentList.map { it.videoId }.toSet()
        // Deduplicate by videoId, so a page that repeats earlier tracks adds nothing.
        val uniqueNewTracks = nextPageTracks.filter { it.videoId !in existingIds }

        // When no new tracks remain, paging stops; an exception skips this step, so hasMore stays
        // as it was.
        if (uniqueNewTracks.isEmpty()) {
            _hasMoreSearchResults.value = false
        } else {
            _manualSearchResults.value = currentList + uniqueNewTracks
        }
    } catch (e: Exception) {
        // Search failures are ignored; the loading flag is reset below.
    } finally {
        // The loading flag is cleared on success, on an empty page and on failure.
        _isLoadingMoreSearch.value = false
    }
}
