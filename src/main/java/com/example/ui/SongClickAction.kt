/*
 * Binds one song to onSongClick so the call takes no arguments.
 */
package com.example.ui

import com.example.model.Song

internal class SongClickAction(val onSongClick: (Song) -> Unit, val song: Song) : Function0<Unit> {
    override fun invoke() {
        onSongClick(song)
    }
}
