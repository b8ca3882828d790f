/*
 * Removes one station from the active playlist, matched by playlist id and station uuid, then
 * shows a short toast with the removal text.
 */
package com.example.ui

import android.content.Context
import android.widget.Toast

import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import com.example.util.AppStrings

internal class RemoveStationFromPlaylistAction(
    private val viewModel: MainViewModel,
    private val activePlaylist: RadioPlaylist,
    private val station: RadioStation,
    private val context: Context,
    private val strings: AppStrings
) : () -> Unit {
    override fun invoke() {
            viewModel.removeStationFromRadioPlaylist(activePlaylist.id, station.stationuuid)
            // The toast appears right after the request is made and does not wait for any result.
            Toast.makeText(context, strings.removedFromPlaylist, Toast.LENGTH_SHORT).show()
    }

}
