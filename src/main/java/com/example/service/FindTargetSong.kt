/*
 * Finds a song by id after forcing a song refresh; null if absent.
 */
package com.example.service

import com.example.model.Song

internal suspend fun MusicService.findTargetSong(songId: Long): Song? {
    val songs = getSongsForAuto(forceRefresh = true)
    return songs.find { it.id == songId }
}
