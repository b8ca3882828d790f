/*
 * Wraps a flow of playlist entries as a flow of the playlist ids for a single song.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaylistIdsForSongFlow(
    private val source: Flow<List<PlaylistSongEntity>>,
    private val songId: Long
) : Flow<Set<Long>> {
    override suspend fun collect(collector: FlowCollector<Set<Long>>) {
        // Each call to collect starts a new collection of the source, and every list the source
        // emits is turned into a set.
        source.collect(PlaylistIdsForSongCollector(collector, songId))
    }
}
