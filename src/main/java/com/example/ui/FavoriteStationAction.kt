/*
 * When invoked, asks the view model to flip the favorite flag of one station.
 */
package com.example.ui

import com.example.radio.RadioStation

internal class FavoriteStationAction(
    private val viewModel: MainViewModel,
    private val station: RadioStation
) : () -> Unit {
    override fun invoke() {
            viewModel.toggleRadioFavorite(station)
    }

}
