/*
 * Handler that passes its stored song to onDeleteSong when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongDelete(
    private val onDeleteSong: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onDeleteSong(song)
}
