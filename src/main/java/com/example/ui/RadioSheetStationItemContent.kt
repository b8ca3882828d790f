/*
 * Renders one row of the general station list as a RadioStationCard, deriving current, playing,
 * buffering and favorite flags from shared State holders. Unlike the playlist row, it passes an
 * add-to-playlist action built with addToPlaylistTargetStation, and no menu action. The play and
 * secondary actions receive the stations MutableState instead of a fixed playlist.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.radio.RadioPlaybackState

internal class RadioSheetStationItemContent(
    private val items: List<com.example.radio.RadioStation>,
    private val playbackState: State<com.example.radio.RadioPlaybackState>,
    private val viewModel: MainViewModel,
    private val currentStation: State<com.example.radio.RadioStation?>,
    private val favoriteIds: State<Set<String>>,
    private val themeConfig: State<com.example.model.AppThemeConfig>,
    private val stations: MutableState<List<com.example.radio.RadioStation>>,
    private val addToPlaylistTargetStation: MutableState<com.example.radio.RadioStation?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val station = items[index]
        val current = currentStation.value
        val isCurrent = current?.stationuuid == station.stationuuid
        // For the current station in PLAYING state, isPlaying is true and isBuffering is false,
        // while for any other station both are false.
        val isPlaying = isCurrent && playbackState.value == RadioPlaybackState.PLAYING
        val isBuffering = isCurrent && playbackState.value == RadioPlaybackState.BUFFERING
        val isFav = favoriteIds.value.contains(station.stationuuid)
        // The card takes isFavorite from favoriteIds, not from whatever flag the station in items
        // carries.
        val stationWithFav = station.copy(isFavorite = isFav)
        val isActive = isCurrent && playbackState.value != RadioPlaybackState.IDLE
        val primaryColor = themeConfig.value.primaryColor
        // stations is not a key, so the action keeps the MutableState holder it captured when it
        // was first created for these keys.
        val playAction = remember(isCurrent, playbackState, viewModel, station) {
            PlayStationAction(isCurrent, viewModel, station, playbackState, stations)
        }
        val secondaryAction = remember(isPlaying, isBuffering, viewModel, station) {
            PlayOrToggleStationAction(isPlaying, isBuffering, viewModel, station, stations)
        }
        val favoriteAction = remember(viewModel, station) {
            FavoriteStationAction(viewModel, station)
        }
        // Keyed only on station, so addToPlaylistTargetStation is captured once per station.
        val addAction = remember(station) {
            SelectAddToPlaylistStationAction(station, addToPlaylistTargetStation)
        }
        RadioStationCard(
            station            = stationWithFav,
            isPlaying          = isPlaying,
            isBuffering        = isBuffering,
            isActive           = isActive,
            primaryColor       = primaryColor,
            onPlay             = playAction,
            onSecondaryAction  = secondaryAction,
            showAddToPlaylist  = addAction,
            onFavorite         = favoriteAction,
            onMenu             = null
        )
    }
}
