/*
 * Play button handler for a station row. A station that is neither playing nor buffering is
 * started with the current station list; otherwise the active playback is paused or resumed.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.radio.RadioStation

internal class PlayOrToggleStationAction(
    private val isThisPlaying: Boolean,
    private val isThisBuffering: Boolean,
    private val viewModel: MainViewModel,
    private val station: RadioStation,
    private val stations: MutableState<List<RadioStation>>
) : () -> Unit {
    override fun invoke() {
            if (!isThisPlaying && !isThisBuffering) {
                viewModel.playRadioStation(station, stations.value)
            } else {
                viewModel.toggleRadioPlayPause()
            }
    }

}
