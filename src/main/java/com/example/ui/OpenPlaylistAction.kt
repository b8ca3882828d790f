/*
 * Pairs a playlist with its open callback; invoking the object calls open(), which passes the
 * playlist on.
 */
package com.example.ui

import com.example.radio.RadioPlaylist

class OpenPlaylistAction(
    private val onOpenPlaylist: (RadioPlaylist) -> Unit,
    private val playlist: RadioPlaylist
) : () -> Unit {
    override fun invoke() = open()


    fun open() { onOpenPlaylist(playlist) }
}
