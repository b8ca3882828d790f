/*
 * Updates the song notification from a song and playing-flag pair, unless radio or a preview
 * currently owns the notification.
 */
package com.example.service

import com.example.model.Song

internal suspend fun MusicService.updateSongNotification(data: Pair<Song?, Boolean>) {
        val (song, isPlaying) = data
        if (!isRadioActive && !isPreviewActive) {
            updateNotificationForSong(song, isPlaying)
        }
    }
