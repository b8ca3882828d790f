package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onSongClick.
 */
internal class GenreSongClickAction(
    private val onSongClick: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onSongClick(song)
    }
}
