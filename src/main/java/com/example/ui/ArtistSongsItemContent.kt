/*
 * Renders one row of an artist's song list inside a lazy list. invoke looks up the song at the
 * given index and passes it to a helper, along with the playback flag, the current song and the
 * six per-song callbacks. The helper binds each callback to that song and calls SongListItem.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.model.Song

internal class ArtistSongsItemContent(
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
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val song = items[index]
        ArtistSongLogicContent(song, isPlaying, currentSong, onSongClick, onToggleFavorite, onChangeCover, onLyricsClick, onEditTags, onDeleteSong)
    }

    @Composable
    private fun ArtistSongLogicContent(
        song: Song,
        isPlaying: Boolean,
        currentSong: Song?,
        onSongClick: (Song) -> Unit,
        onToggleFavorite: (Song) -> Unit,
        onChangeCover: (Song) -> Unit,
        onLyricsClick: (Song) -> Unit,
        onEditTags: (Song) -> Unit,
        onDeleteSong: (Song) -> Unit
    ) {
        // Rows are matched by id rather than by object identity, so a current song with id 7 marks
        // the row whose song has id 7. A null currentSong marks no row.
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
