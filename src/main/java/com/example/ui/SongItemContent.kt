/*
 * Composes the row for the song at an index, binding each per-song action to that song so
 * SongListItem gets argument-free callbacks. The playing flag is shared by every row, while the
 * current flag is decided for each row.
 */
package com.example.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.model.Song
import com.example.util.AppStrings

class SongItemContent(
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

/*
 * Renders the song at a given index of a lazy list inside a swipe box that accepts only
 * end-to-start swipes. A completed swipe does not remove the row: it writes the song into the
 * shared songPendingDelete state and rejects the value change, so the row springs back.
 * SongRowContent receives that same state. The playback flags and callbacks are fixed when the
 * object is built and are passed straight through to SongRowContent.
 */
/** Item content for each song in the lazy list: a row that can be swiped to request deletion. */
class SwipeSongItemContent(
    private val items: List<Song>,
    private val songPendingDelete: MutableState<Song?>,
    private val strings: AppStrings,
    private val isPlaying: Boolean,
    private val currentSong: Song?,
    private val onSongClick: (Song) -> Unit,
    private val onToggleFavorite: (Song) -> Unit,
    private val onChangeCover: (Song) -> Unit,
    private val onLyricsClick: (Song) -> Unit,
    private val onEditTags: (Song) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val song = items[index]
        // rememberUpdatedState keeps the remembered swipe callback pointing at the song now at
        // this index, even when the list shifts while the swipe state is kept.
        val updatedSong = rememberUpdatedState(song)
        val state =
            rememberSwipeToDismissBoxState(
                // The row never settles as dismissed; the swipe only marks the song for deletion.
                confirmValueChange = {
                    if (it == SwipeToDismissBoxValue.EndToStart) {
                        // The song is recorded before false is returned, so anything reading
                        // songPendingDelete sees the request even though the row stays in place.
                        songPendingDelete.value = updatedSong.value
                    }
                    false
                },
                // Threshold at 70% of the swipe distance.
                positionalThreshold = { it * 0.70f },
            )

        // Start-to-end swiping is disabled, so only the end-to-start path can reach
        // confirmValueChange; SwipeBackground is given the same state object as the box.
        SwipeToDismissBox(
            state = state,
            backgroundContent = {
                SwipeBackground(state = state, strings = strings)
            },
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = true,
            content = {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // The plain song is passed here, while the swipe callback reads updatedSong;
                    // within one composition both refer to the same item.
                    SongRowContent(
                        song = song,
                        isPlaying = isPlaying,
                        currentSong = currentSong,
                        onSongClick = onSongClick,
                        onToggleFavorite = onToggleFavorite,
                        onChangeCover = onChangeCover,
                        onLyricsClick = onLyricsClick,
                        onEditTags = onEditTags,
                        songPendingDelete = songPendingDelete,
                    )()
                }
            },
        )
    }
}
