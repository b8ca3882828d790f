/*
 * Passes a stored cover path with the song's ID and file path to the player manager.
 */
package com.example.service

import com.example.model.Song

internal suspend fun MusicService.applyOnlineCoverToSong(permanentPath: String, song: Song) {
        playerManager.updateCurrentSongCustomCover(permanentPath, song.id, song.filePath)
}
