/*
 * Turns each received song list into per-artist summaries, sorts them with
 * ArtistNameComparator and forwards the sorted list to the wrapped collector.
 */
package com.example.ui

import com.example.model.ArtistInfo
import com.example.model.Song
import kotlinx.coroutines.flow.FlowCollector

class ArtistInfoCollector<T>(private val collector: FlowCollector<List<ArtistInfo>>) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val list = value as List<Song>
        // Blank artist names are grouped under a placeholder name
        val grouped = list.groupBy { it.artist.trim().ifEmpty { "Bilinm\u0259y\u0259n \u0130fa\u00e7\u0131" } }
        // Each group yields its name, its song count and the cover of the first song that has one;
        // for example, if three songs share an artist and only the second has a cover, that cover
        // is used.
        val results = grouped.map { (name, songs) ->
            ArtistInfo(name, songs.size, songs.firstOrNull { it.displayCover != null }?.displayCover)
        }
        val sorted = results.sortedWith(ArtistNameComparator())
        collector.emit(sorted)
    }
}
