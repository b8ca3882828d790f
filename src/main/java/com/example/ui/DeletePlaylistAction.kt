/*
 * Pairs a playlist with its delete callback; invoking the object calls delete(), which passes the
 * playlist on.
 */
package com.example.ui

import com.example.radio.RadioPlaylist

class DeletePlaylistAction(
    private val onDeletePlaylist: (RadioPlaylist) -> Unit,
    private val playlist: RadioPlaylist
) : () -> Unit {
    override fun invoke() = delete()


    fun delete() { onDeletePlaylist(playlist) }
}
