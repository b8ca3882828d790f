/*
 * Draws the song at a list index as a SongListItem, with each callback tied to that song. The item
 * is cast to Song and marked current when its id equals currentSong's id. Every callback is
 * wrapped in an action object that is built inside remember.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.util.AppStrings

// Row content for each song of the selected playlist; the callbacks are remembered per song.
class PlaylistsSongItem(
    private val items: List<Any?>,
    private val isPlaying: Boolean,
    private val currentSong: com.example.model.Song?,
    private val onSongClick: (com.example.model.Song) -> Unit,
    private val onToggleFavorite: (com.example.model.Song) -> Unit,
    private val onChangeCover: (com.example.model.Song) -> Unit,
    private val onLyricsClick: (com.example.model.Song) -> Unit,
    private val onEditTags: (com.example.model.Song) -> Unit,
    private val viewModel: MainViewModel,
    private val selectedPlaylist: com.example.model.Playlist,
    private val context: android.content.Context,
    private val strings: AppStrings,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException unless every entry of items is a Song.
        val song = items[index] as com.example.model.Song
        // Each remember call keeps its action across recompositions until one of its keys changes;
        // for example, the same song and onSongClick reuse the earlier SongClickAction instance.
        SongListItem(
            song = song,
            isPlaying = isPlaying,
            isCurrentSong = currentSong?.id == song.id,
            onClick = remember(onSongClick, song) { SongClickAction(onSongClick, song) },
            onToggleFavorite = remember(onToggleFavorite, song) { SongToggleFavoriteAction(onToggleFavorite, song) },
            onChangeCover = remember(onChangeCover, song) { SongChangeCoverAction(onChangeCover, song) },
            onLyricsClick = remember(onLyricsClick, song) { SongLyricsAction(onLyricsClick, song) },
            onEditTags = remember(onEditTags, song) { SongEditTagsAction(onEditTags, song) },
            onMenuClick = remember(viewModel, selectedPlaylist, song, context, strings) {
                // The menu action is keyed on five values, so a new context or strings also
                // rebuilds it.
                RemoveSongFromPlaylistAction(viewModel, selectedPlaylist, song, context, strings)
            },
        )
    }
}
