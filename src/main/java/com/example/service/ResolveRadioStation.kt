/*
 * Resolves a station by uuid plus its playback queue, taken from the first source containing it.
 */
package com.example.service

import com.example.radio.RadioRepository
import com.example.radio.RadioStation

// Lookup order: Auto cache, user playlists, favorites, curated stations.
internal suspend fun MusicService.resolveRadioStation(uuid: String, repo: RadioRepository): Pair<RadioStation?, List<RadioStation>> {
    val autoStation = autoRadioStationById[uuid]
    val autoQueue = autoRadioQueueById[uuid]
    if (autoStation != null) {
        // A cached station without a cached queue plays as a one-station queue.
        return autoStation to (autoQueue ?: listOf(autoStation))
    }

    val userPlaylist = repo.radioPlaylists.firstOrNull { playlist ->
        playlist.stations.any { it.stationuuid == uuid }
    }
    if (userPlaylist != null) {
        // The whole matching playlist becomes the queue.
        return userPlaylist.stations.first { it.stationuuid == uuid } to userPlaylist.stations
    }

    val fav = repo.favorites
    val favoriteStation = fav.firstOrNull { it.stationuuid == uuid }
    if (favoriteStation != null) {
        return favoriteStation to fav
    }

    val curated = repo.curatedStations
    // When no source matches, the station is null but the curated list is still returned as the
    // queue.
    return curated.firstOrNull { it.stationuuid == uuid } to curated
}
