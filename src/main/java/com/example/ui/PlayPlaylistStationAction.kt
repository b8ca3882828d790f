/*
 * Click handler for a station inside a playlist. If the station is current and playback is not
 * idle, it opens the full player. Otherwise it plays the station with the playlist's stations as
 * the queue.
 */
package com.example.ui

import androidx.compose.runtime.State

import com.example.radio.RadioPlaybackState
import com.example.radio.RadioStation

internal class PlayPlaylistStationAction(
    private val isCurrent: Boolean,
    private val viewModel: MainViewModel,
    private val station: RadioStation,
    private val playlistStations: List<RadioStation>,
    private val playbackState: State<RadioPlaybackState>
) : () -> Unit {
    override fun invoke() {
            if (isCurrent && playbackState.value != RadioPlaybackState.IDLE) {
                viewModel.openFullRadioPlayer()
            } else {
                viewModel.playRadioStation(station, playlistStations)
            }
    }

}
