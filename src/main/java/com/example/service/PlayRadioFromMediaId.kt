/*
 * Looks up a radio station by its UUID on the IO dispatcher and, if one is found, plays it on the
 * main thread through radioManager. Any exception is logged as a warning and swallowed.
 */
package com.example.service

import android.util.Log
import com.example.radio.RadioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MusicService.playRadioFromMediaId(uuid: String) {
        try {
            val repo = RadioRepository(applicationContext)
            // Look up the station off the main thread, together with the stations to play it with
            val (station, stations) = withContext(Dispatchers.IO) {
                val found = repo.getStationByUuid(uuid)
                // The list passed with the station holds only that station.
                found to listOfNotNull(found)
            }
            // An unknown UUID does nothing and logs nothing.
            if (station != null) {
                withContext(Dispatchers.Main) {
                    radioManager.playStation(station, stations)
                }
            }
        } catch (e: Exception) {
            Log.w("MusicService", "Radio play error from Auto: ${e.message}")
        }
    }
