/*
 * Binds one song to onChangeCover so the call takes no arguments.
 */
package com.example.ui

import com.example.model.Song

internal class SongChangeCoverAction(val onChangeCover: (Song) -> Unit, val song: Song) : Function0<Unit> {
    override fun invoke() {
        onChangeCover(song)
    }
}
