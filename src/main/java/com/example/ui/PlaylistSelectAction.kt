/*
 * Zero-argument action that hands its stored playlist to onPlaylistSelect each time it runs.
 */
package com.example.ui

import com.example.model.Playlist

internal class PlaylistSelectAction(
    val onPlaylistSelect: (Playlist) -> Unit,
    val playlist: Playlist
) : Function0<Unit> {
    override fun invoke() {
        onPlaylistSelect(playlist)
    }
}
