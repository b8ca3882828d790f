package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onDeleteSong.
 */
internal class GenreSongDeleteAction(
    private val onDeleteSong: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onDeleteSong(song)
    }
}
