/*
 * Leaves radio and preview modes, stops any radio, ensures the playlist holds the song, then plays
 * it and updates the notification.
 */
package com.example.service

import com.example.model.Song
import com.example.radio.RadioPlaybackState

internal fun MusicService.playSong(allSongs: List<Song>, targetSong: Song) {
    isRadioActive = false
    isPreviewActive = false
    if (radioPlayerManager.playbackState.value != RadioPlaybackState.IDLE || radioPlayerManager.currentStation.value != null) {
        radioPlayerManager.stopRadio()
    }
    val currentPlaylist = playerManager.playlist.value
    // The current playlist is kept if it holds the song; else allSongs, or just the song when
    // allSongs lacks it.
    if (!currentPlaylist.any { it.id == targetSong.id }) {
        val finalQueue = if (allSongs.any { it.id == targetSong.id }) allSongs else listOf(targetSong)
        playerManager.setPlaylist(finalQueue)
    }
    playerManager.playSong(targetSong)
    updateNotificationForSong(targetSong, true)
}
