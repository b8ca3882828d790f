/*
 * Passes on, for each incoming list of playlist entries, the set of playlist ids that contain one
 * song.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import kotlinx.coroutines.flow.FlowCollector

class PlaylistIdsForSongCollector(
    private val collector: FlowCollector<Set<Long>>,
    private val songId: Long
) : FlowCollector<List<PlaylistSongEntity>> {
    override suspend fun emit(value: List<PlaylistSongEntity>) {
        // Duplicate entries collapse into one id, and a song in no playlist yields an empty set.
        collector.emit(value.filter { it.songId == songId }.map { it.playlistId }.toSet())
    }
}
