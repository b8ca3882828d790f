package com.example.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.SongCustomEntity
import com.example.model.Song
import com.example.service.MusicService
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    /**
     * Flips the favorite flag and stores it as a custom-song row; the work runs in viewModelScope,
     * so it is cancelled if the ViewModel is cleared.
     */
    fun toggleFavorite(song: Song) {
        viewModelScope.launch {
            // The new value comes from the passed Song object, not from the stored row.
            val newFav = !song.isFavorite
            // Look up by id first, then fall back to the file path
            val existing = dao.getCustomSong(song.id) ?: run {
                // A blank path skips the path lookup, so such a song can match only by id.
                if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null
            }
            // Keys are trimmed and lowercased, e.g. " Hello " becomes "hello".
            val fallbackTitle = song.title.trim().lowercase()
            val fallbackArtist = song.artist.trim().lowercase()
            // An existing row keeps its other fields and its non-blank path and keys; blank ones
            // are refilled from the song, and isFavorite is always replaced.
            val updated = (existing ?: SongCustomEntity(
                songId = song.id,
                filePath = song.filePath,
                titleKey = fallbackTitle,
                artistKey = fallbackArtist,
                originalTitle = song.originalTitle.ifBlank { song.title },
                originalArtist = song.originalArtist.ifBlank { song.artist },
                originalAlbum = song.originalAlbum.ifBlank { song.album }
            )).copy(
                filePath = existing?.filePath?.takeIf { it.isNotBlank() } ?: song.filePath,
                titleKey = existing?.titleKey?.takeIf { it.isNotBlank() } ?: song.title.trim().lowercase(),
                artistKey = existing?.artistKey?.takeIf { it.isNotBlank() } ?: song.artist.trim().lowercase(),
                isFavorite = newFav
            )
            // The row is written before the player, library listeners and backup are told.
            dao.upsertCustomSong(updated)
            playerManager.updateCurrentSongFavorite(newFav, song.id)
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }
}
