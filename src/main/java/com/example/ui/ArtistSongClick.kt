/*
 * Click handler that passes its stored song to onSongClick when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongClick(
    private val onSongClick: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onSongClick(song)
}
