package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onChangeCover.
 */
internal class GenreSongCoverAction(
    private val onChangeCover: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onChangeCover(song)
    }
}
