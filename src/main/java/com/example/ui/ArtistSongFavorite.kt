/*
 * Handler that passes its stored song to onToggleFavorite when it is invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongFavorite(
    private val onToggleFavorite: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onToggleFavorite(song)
}
