/*
 * Syncs the service's radio fields and notification with a radio state triple. A live station
 * takes over the notification, and a return to idle hands it back to the current song.
 */
package com.example.service

import com.example.radio.RadioPlaybackState
import com.example.radio.RadioRdsInfo
import com.example.radio.RadioStation

internal suspend fun MusicService.updateRadioState(data: Triple<RadioStation?, RadioPlaybackState, RadioRdsInfo?>) {
        val (station, state, rds) = data
        // A station in any state other than IDLE or ERROR counts as active, and starting radio
        // clears preview mode.
        if (station != null && state != RadioPlaybackState.IDLE
            && state != RadioPlaybackState.ERROR
        ) {
            isRadioActive = true
            isPreviewActive = false
            radioTitle = station.name
            // RDS text, when present, replaces the genre and bitrate line.
            radioSubtitle = rds?.let { "🎵 ${it.displayText}" }
                ?: "${station.displayGenre} • ${station.displayBitrate}"
            radioFavicon = station.favicon
            isRadioPlaying = state == RadioPlaybackState.PLAYING
                    || state == RadioPlaybackState.BUFFERING
            updateRadioNotification()
        } else if (station != null && state == RadioPlaybackState.ERROR && isRadioActive) {
            // A stream error leaves the station shown, but no longer as playing.
            isRadioPlaying = false
            updateRadioNotification()
        } else if (station == null && state == RadioPlaybackState.IDLE
            && isRadioActive
        ) {
            // This runs only when leaving active radio, so repeated IDLE updates change nothing.
            isRadioActive = false
            // Restore song notification
            val song = playerManager.currentSong.value
            if (song != null && !isPreviewActive) {
                updateNotificationForSong(song, playerManager.isPlaying.value)
            }
        }
    }
