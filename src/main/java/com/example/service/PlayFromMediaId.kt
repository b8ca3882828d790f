/*
 * Plays a song by id: loads songs on IO, falls back to a refreshed lookup, then plays on Main;
 * unknown ids do nothing.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicService.playFromMediaId(songId: Long) {
    val allSongs = withContext(Dispatchers.IO) { loadAllSongs() }
    val target = allSongs.find { it.id == songId } ?: withContext(Dispatchers.IO) { findTargetSong(songId) }
    if (target != null) {
        withContext(Dispatchers.Main) {
            playSong(allSongs, target)
        }
    }
}
