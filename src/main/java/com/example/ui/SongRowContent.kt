/*
 * Adapts one Song into a SongListItem by binding each per-song callback to this song, so the list
 * item's callbacks take no arguments. The delete action calls nothing directly. It only stores the
 * song in the shared songPendingDelete state.
 */
package com.example.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.model.Song

/**
 * Foreground layer of [SwipeToDismissBox]: renders the song row and wires its actions
 * to the given callbacks for this song.
 */
internal class SongRowContent(
    private val song: Song,
    private val isPlaying: Boolean,
    private val currentSong: Song?,
    private val onSongClick: (Song) -> Unit,
    private val onToggleFavorite: (Song) -> Unit,
    private val onChangeCover: (Song) -> Unit,
    private val onLyricsClick: (Song) -> Unit,
    private val onEditTags: (Song) -> Unit,
    private val songPendingDelete: MutableState<Song?>,
) {
    @Composable
    operator fun invoke() {
        // Compares by id, so a different Song instance with the same id still counts as current.
        val isCurrent = currentSong?.id == song.id
        SongListItem(
            song = song,
            isPlaying = isPlaying,
            isCurrentSong = isCurrent,
            onClick = { onSongClick(song) },
            onToggleFavorite = { onToggleFavorite(song) },
            onChangeCover = { onChangeCover(song) },
            onLyricsClick = { onLyricsClick(song) },
            onEditTags = { onEditTags(song) },
            onDeleteClick = { songPendingDelete.value = song },
        )
    }
}
