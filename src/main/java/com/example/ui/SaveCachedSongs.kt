/*
 * Converts songs to cached entities and passes them to one dao update.
 */
package com.example.ui

import com.example.data.toCachedEntity
import com.example.model.Song

suspend fun MainViewModel.saveCachedSongs(allSongs: List<Song>) {
    try {
        dao.updateCachedSongs(allSongs.map {
            it.toCachedEntity()
        })
    } catch (e: Exception) {
        // Failures are printed, not rethrown.
        e.printStackTrace()
    }
}
