/*
 * Binds one song to onEditTags so the call takes no arguments.
 */
package com.example.ui

import com.example.model.Song

internal class SongEditTagsAction(val onEditTags: (Song) -> Unit, val song: Song) : Function0<Unit> {
    override fun invoke() {
        onEditTags(song)
    }
}
