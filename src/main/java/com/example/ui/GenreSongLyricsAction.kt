package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onLyricsClick.
 */
internal class GenreSongLyricsAction(
    private val onLyricsClick: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onLyricsClick(song)
    }
}
