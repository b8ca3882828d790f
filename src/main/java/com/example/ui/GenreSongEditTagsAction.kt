package com.example.ui

import com.example.model.Song

/**
 * A no-argument callback that passes its stored song to onEditTags.
 */
internal class GenreSongEditTagsAction(
    private val onEditTags: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onEditTags(song)
    }
}
