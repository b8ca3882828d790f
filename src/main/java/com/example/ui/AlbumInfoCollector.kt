/*
 * Turns each received song list into per-album summaries, sorts them with AlbumNameComparator
 * and forwards the sorted list to the wrapped collector.
 */
package com.example.ui

import com.example.model.AlbumInfo
import com.example.model.Song
import kotlinx.coroutines.flow.FlowCollector

class AlbumInfoCollector<T>(private val collector: FlowCollector<List<AlbumInfo>>) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val list = value as List<Song>
        // Songs are grouped by (album, artist); blank album names get a placeholder
        val grouped = list.groupBy { it.album.trim().ifEmpty { "Bilinm\u0259y\u0259n Albom" } to it.artist.trim().ifEmpty { "" } }
        val results = grouped.map { (albumInfo, songs) ->
            AlbumInfo(albumInfo.first, albumInfo.second, songs.size, songs.firstOrNull { it.displayCover != null }?.displayCover)
        }
        val sorted = results.sortedWith(AlbumNameComparator())
        collector.emit(sorted)
    }
}
