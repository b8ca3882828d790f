/*
 * Play button handler for a playlist station. A station that is neither playing nor buffering
 * starts with the playlist's stations; otherwise the active playback toggles between pause and
 * play.
 */
package com.example.ui

import com.example.radio.RadioStation

internal class PlayOrTogglePlaylistStationAction(
    private val isThisPlaying: Boolean,
    private val isThisBuffering: Boolean,
    private val viewModel: MainViewModel,
    private val station: RadioStation,
    private val playlistStations: List<RadioStation>
) : () -> Unit {
    override fun invoke() {
            if (!isThisPlaying && !isThisBuffering) {
                viewModel.playRadioStation(station, playlistStations)
            } else {
                viewModel.toggleRadioPlayPause()
            }
    }

}
