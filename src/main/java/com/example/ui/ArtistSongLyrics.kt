/*
 * Handler that passes its stored song to onLyricsClick when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongLyrics(
    private val onLyricsClick: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onLyricsClick(song)
}
