/*
 * Renders one row of a playlist's station list as a RadioStationCard, reading the current station,
 * playback state, favorites and theme from State holders on every composition. The index picks a
 * station from items, and the playback flags depend on whether that station is the current one.
 * Four callback objects are remembered, so each is rebuilt only when its keys change. Rows here
 * get a menu action and no add-to-playlist action.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.radio.RadioPlaybackState

/**
 * Implements the composable item lambda as a class, so an instance can serve as the
 * (LazyItemScope, Int) content of a lazy list.
 */
internal class RadioSheetPlaylistItemContent(
    private val items: List<com.example.radio.RadioStation>,
    private val playbackState: State<com.example.radio.RadioPlaybackState>,
    private val viewModel: MainViewModel,
    private val playlistStations: List<com.example.radio.RadioStation>,
    private val activePlaylist: com.example.radio.RadioPlaylist,
    private val context: android.content.Context,
    private val strings: com.example.util.AppStrings,
    private val currentStation: State<com.example.radio.RadioStation?>,
    private val favoriteIds: State<Set<String>>,
    private val themeConfig: State<com.example.model.AppThemeConfig>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val station = items[index]
        val current = currentStation.value
        // With no current station the left side is null, so no station with a non-null id counts
        // as current.
        val isCurrent = current?.stationuuid == station.stationuuid
        val isPlaying = isCurrent && playbackState.value == RadioPlaybackState.PLAYING
        val isBuffering = isCurrent && playbackState.value == RadioPlaybackState.BUFFERING
        val isFav = favoriteIds.value.contains(station.stationuuid)
        val stationWithFav = station.copy(isFavorite = isFav)
        // Any non-IDLE state marks the current station active, so a buffering row has isActive
        // true but isPlaying false.
        val isActive = isCurrent && playbackState.value != RadioPlaybackState.IDLE
        val primaryColor = themeConfig.value.primaryColor
        // The State holder itself, not its value, is both key and argument, so a playback change
        // alone does not rebuild this action.
        val playAction = remember(isCurrent, playbackState, viewModel, station, playlistStations) {
            PlayPlaylistStationAction(isCurrent, viewModel, station, playlistStations, playbackState)
        }
        val secondaryAction = remember(isPlaying, isBuffering, viewModel, station, playlistStations) {
            PlayOrTogglePlaylistStationAction(isPlaying, isBuffering, viewModel, station, playlistStations)
        }
        val favoriteAction = remember(viewModel, station) {
            PlaylistFavoriteStationAction(viewModel, station)
        }
        val menuAction = remember(viewModel, activePlaylist, station, context, strings) {
            RemoveStationFromPlaylistAction(viewModel, activePlaylist, station, context, strings)
        }
        RadioStationCard(
            station            = stationWithFav,
            isPlaying          = isPlaying,
            isBuffering        = isBuffering,
            isActive           = isActive,
            primaryColor       = primaryColor,
            onPlay             = playAction,
            onSecondaryAction  = secondaryAction,
            showAddToPlaylist  = null,
            onFavorite         = favoriteAction,
            onMenu             = menuAction
        )
    }
}
