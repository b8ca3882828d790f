/*
 * Pairs a playlist with its rename callback; invoking the object calls rename(), which passes the
 * playlist on.
 */
package com.example.ui

import com.example.radio.RadioPlaylist

class RenamePlaylistAction(
    private val onRenamePlaylist: (RadioPlaylist) -> Unit,
    private val playlist: RadioPlaylist
) : () -> Unit {
    override fun invoke() = rename()


    fun rename() { onRenamePlaylist(playlist) }
}
