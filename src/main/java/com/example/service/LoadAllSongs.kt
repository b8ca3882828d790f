/*
 * Loads Auto songs, forcing one refresh only when the first result is empty.
 */
package com.example.service

import com.example.model.Song

internal suspend fun MusicService.loadAllSongs(): List<Song> {
    var songs = getSongsForAuto()
    if (songs.isEmpty()) {
        songs = getSongsForAuto(forceRefresh = true)
    }
    return songs
}
