/*
 * Handler that passes its stored song to onEditTags when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class ArtistSongEditTags(
    private val onEditTags: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onEditTags(song)
}
