/*
 * Puts the service in radio mode and starts a station with its queue.
 */
package com.example.service

import com.example.radio.RadioStation

/** Switches the service into radio mode, pauses local playback and starts the given station. */
internal suspend fun MusicService.startRadio(station: RadioStation, queue: List<RadioStation>) {
    isRadioActive = true
    isPreviewActive = false
    radioTitle = station.name
    // Subtitle is the station tags, or genre and bitrate joined by a bullet when tags are blank.
    radioSubtitle = station.tags.ifBlank { "${station.displayGenre} • ${station.displayBitrate}" }
    radioFavicon = station.favicon
    isRadioPlaying = true
    // Local playback is paused and the notification refreshed before the station goes to the radio
    // player.
    playerManager.pause()
    updateRadioNotification()
    radioPlayerManager.playStation(station, queue)
}
