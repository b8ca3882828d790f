/*
 * Removes one song from the selected playlist through the view model, then shows a short toast
 * naming the song.
 */
package com.example.ui

import android.content.Context
import android.widget.Toast

import com.example.model.Playlist
import com.example.model.Song
import com.example.util.AppStrings

internal class RemoveSongFromPlaylistAction(
    val viewModel: MainViewModel,
    val selectedPlaylist: Playlist,
    val song: Song,
    val context: Context,
    val strings: AppStrings
) : Function0<Unit> {
    override fun invoke() {
        viewModel.removeSongFromPlaylist(selectedPlaylist.id, song.id)
        // The text is the song title, a space, then strings.removedFromPlaylist, and it is shown
        // without checking any result of the removal.
        Toast.makeText(
            context,
            "${song.title} ${strings.removedFromPlaylist}",
            Toast.LENGTH_SHORT
        ).show()
    }
}
