/*
 * Saves combined songs to the cache as cached entities; any exception is printed and swallowed.
 */
package com.example.ui

import com.example.data.toCachedEntity
import com.example.model.Song

internal suspend fun MainViewModel.saveCombinedSongsToCache(combined: List<Song>) {
    try {
        dao.updateCachedSongs(combined.map { it.toCachedEntity() })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
