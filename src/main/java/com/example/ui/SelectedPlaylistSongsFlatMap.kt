/*
 * Builds the song list for the selected playlist and forwards every emission to the calling
 * collector; with no playlist it emits a single empty list and completes.
 */
package com.example.ui

import com.example.model.Playlist
import com.example.model.Song
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits songs for [playlist] combined with folder filter, or an empty list when no playlist is selected.
 */
suspend fun FlowCollector<List<Song>>.emitSelectedPlaylistSongs(
    viewModel: MainViewModel,
    playlist: Playlist?
) {
    val songsFlow: Flow<List<Song>> = if (playlist == null) {
        flowOf(emptyList())
    } else {
        // Re-emits whenever either the folder-filtered songs or this playlist's songs change, but
        // only after both have emitted at least once.
        combine(
            viewModel.folderFilteredSongs,
            viewModel.dao.getSongsForPlaylist(playlist.id),
            ::songsForPlaylist
        )
    }

    emitAll(songsFlow)
}
