/*
 * Stores the station in shared state as the add-to-playlist target; a later call replaces any
 * earlier target.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.radio.RadioStation

internal class SelectAddToPlaylistStationAction(
    private val station: RadioStation,
    private val addToPlaylistTargetStation: MutableState<RadioStation?>
) : () -> Unit {
    override fun invoke() {
        addToPlaylistTargetStation.value = station
    }
}
