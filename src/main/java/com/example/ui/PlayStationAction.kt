/*
 * Click handler for a station row. If this station is the current one and playback is not idle, it
 * opens the full player. Otherwise it starts this station, queued with the shown station list.
 */
package com.example.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.example.radio.RadioPlaybackState
import com.example.radio.RadioStation

internal class PlayStationAction(
    private val isCurrent: Boolean,
    private val viewModel: MainViewModel,
    private val station: RadioStation,
    private val playbackState: State<RadioPlaybackState>,
    private val stations: MutableState<List<RadioStation>>
) : () -> Unit {
    override fun invoke() {
            // playbackState is read at click time, while isCurrent is fixed when the action is
            // built.
            if (isCurrent && playbackState.value != RadioPlaybackState.IDLE) {
                viewModel.openFullRadioPlayer()
            } else {
                viewModel.playRadioStation(station, stations.value)
            }
    }

}
