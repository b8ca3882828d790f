/*
 * Composes the row for the song at an index, binding each per-song action to that song so
 * SongListItem gets argument-free callbacks. The playing flag is shared by every row, while the
 * current flag is decided for each row.
 */
package com.example.ui

import androidx.compose.runtime.Composable

import com.example.model.Song

internal class SongItemContent(
    private val items: List<Song>,
    private val isPlaying: Boolean,
    private val currentSong: Song?,
    private val onSongClick: (Song) -> Unit,
    private val onToggleFavorite: (Song) -> Unit,
    private val onChangeCover: (Song) -> Unit,
    private val onLyricsClick: (Song) -> Unit,
    private val onEditTags: (Song) -> Unit,
    private val onDeleteSong: (Song) -> Unit
) {

    @Composable
    operator fun invoke(index: Int) {

        val song = items[index]

        // A null currentSong gives false for every row.
        val isCurrent = currentSong?.id == song.id

        SongListItem(
            song,
            isPlaying,
            isCurrent,
            { onSongClick(song) },
            { onToggleFavorite(song) },
            { onChangeCover(song) },
            { onLyricsClick(song) },
            { onEditTags(song) },
            { onDeleteSong(song) }
        )
    }
}
