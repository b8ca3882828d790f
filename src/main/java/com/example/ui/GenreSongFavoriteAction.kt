package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onToggleFavorite.
 */
internal class GenreSongFavoriteAction(
    private val onToggleFavorite: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onToggleFavorite(song)
    }
}
