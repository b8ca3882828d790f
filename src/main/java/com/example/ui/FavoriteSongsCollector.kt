/*
 * Wraps a song-list collector so that each list it receives is passed on with only favorite songs
 * kept, in the same order.
 */
package com.example.ui

import com.example.model.Song
import kotlinx.coroutines.flow.FlowCollector

class FavoriteSongsCollector<T>(private val collector: FlowCollector<List<Song>>) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val list = value as List<Song>
        collector.emit(list.filter { it.isFavorite })
    }
}
