/*
 * Exposes an upstream song-list flow with non-favorites removed, by collecting the upstream
 * through FavoriteSongsCollector on each collect call.
 */
package com.example.ui

import com.example.model.Song
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteSongsFlow(private val upstream: Flow<List<Song>>) : Flow<List<Song>> {
    override suspend fun collect(collector: FlowCollector<List<Song>>) {
        upstream.collect(FavoriteSongsCollector(collector))
    }
}
