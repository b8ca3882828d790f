/*
 * Looks up a radio station by its UUID on the IO dispatcher (with the list Auto showed it in, see
 * resolveRadioStation) and, if one is found, starts it on the main thread through startRadio. Any
 * exception is logged as a warning and swallowed.
 */
package com.example.service

import android.util.Log
import com.example.radio.RadioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicService.playRadioFromMediaId(uuid: String) {
        try {
            val repo = RadioRepository(applicationContext)
            // Look up the station off the main thread, together with the stations to play it with
            val (station, stations) = withContext(Dispatchers.IO) {
                val (resolved, queue) = resolveRadioStation(uuid, repo)
                val found = resolved ?: repo.getStationByUuid(uuid)
                // A station found only by the lookup plays as a one-station list.
                found to if (resolved != null) queue else listOfNotNull(found)
            }
            // An unknown UUID does nothing and logs nothing.
            if (station != null) {
                withContext(Dispatchers.Main) {
                    startRadio(station, stations)
                }
            }
        } catch (e: Exception) {
            Log.w("MusicService", "Radio play error from Auto: ${e.message}")
        }
    }
