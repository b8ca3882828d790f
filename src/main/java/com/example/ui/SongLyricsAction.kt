/*
 * Binds one song to onLyricsClick so the call takes no arguments.
 */
package com.example.ui

import com.example.model.Song

internal class SongLyricsAction(val onLyricsClick: (Song) -> Unit, val song: Song) : Function0<Unit> {
    override fun invoke() {
        onLyricsClick(song)
    }
}
