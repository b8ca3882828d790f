/*
 * Sets a downloaded song's custom cover in the song list and tells the player about it.
 */
package com.example.ui

import com.example.model.Song
import java.io.File

internal fun MainViewModel.onSongDownloadedUpdate(
    permanentPath: String,
    newlyAdded: Song,
    file: File
) {
    _rawSongs.value = _rawSongs.value.map { song ->
        if (song.id == newlyAdded.id || song.filePath.equals(file.absolutePath, ignoreCase = true)) {
            song.copy(customCoverUri = permanentPath)
        } else {
            song
        }
    }
    playerManager.updateCurrentSongCustomCover(
        permanentPath,
        newlyAdded.id,
        file.absolutePath
    )
}
