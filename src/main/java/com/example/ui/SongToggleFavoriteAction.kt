/*
 * Zero-argument action that hands its stored song to onToggleFavorite when invoked.
 */
package com.example.ui

import com.example.model.Song

internal class SongToggleFavoriteAction(val onToggleFavorite: (Song) -> Unit, val song: Song) : Function0<Unit> {
    override fun invoke() {
        onToggleFavorite(song)
    }
}
