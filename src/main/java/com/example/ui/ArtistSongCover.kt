/*
 * Handler that passes its stored song to onChangeCover when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongCover(
    private val onChangeCover: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onChangeCover(song)
}
