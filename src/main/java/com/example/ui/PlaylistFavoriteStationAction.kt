/*
 * When invoked, asks the view model to flip the favorite flag of a station shown in a playlist.
 */
package com.example.ui

import com.example.radio.RadioStation

internal class PlaylistFavoriteStationAction(
    private val viewModel: MainViewModel,
    private val station: RadioStation
) : () -> Unit {
    override fun invoke() {
            viewModel.toggleRadioFavorite(station)
    }

}
