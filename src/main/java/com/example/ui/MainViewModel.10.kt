/*
 * Keeps per-song custom lyrics in the database and drives playback through the shared
 * PlayerManager. Each lyrics action finds the stored record for the current song, first by id and
 * then by file path. It writes that record through the DAO before it updates the player, so the
 * player only shows lyrics that were already saved. The playback actions either toggle the song
 * that is already loaded or build a new playlist from the displayed songs.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.model.LyricsSearchResult
import com.example.model.Song
import com.example.player.PlayerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val playerManager = PlayerManager(application)
    private val dao: TTMp3Dao

    private val _isManualLyricsOpen = MutableStateFlow(false)
    private val displayedSongs: StateFlow<List<Song>>

    fun applySelectedLyrics(item: LyricsSearchResult) {
        val currentSong = playerManager.currentSong.value ?: return
        // Synced lyrics win over plain lyrics. If both are null, nothing is saved and no coroutine
        // starts.
        val lyricsText = item.syncedLyrics ?: item.plainLyrics ?: return

        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            // The path lookup finds a record stored under another id for the same file. A blank
            // path is skipped so it cannot match records whose path is empty.
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            // A new record stores trimmed, lowercased keys, so the title "  Hello " becomes
            // "hello". Each original field falls back to the current value when it is blank.
            val base = existing ?: com.example.data.SongCustomEntity(
                songId = currentSong.id,
                filePath = currentSong.filePath,
                titleKey = currentSong.title.trim().lowercase(),
                artistKey = currentSong.artist.trim().lowercase(),
                originalTitle = currentSong.originalTitle.ifBlank { currentSong.title },
                originalArtist = currentSong.originalArtist.ifBlank { currentSong.artist },
                originalAlbum = currentSong.originalAlbum.ifBlank { currentSong.album }
            )

            // A record that already exists still gets its blank path or keys filled from the
            // current song, so later lookups by path or by key can match it.
            val updated = base.copy(
                customLyrics = lyricsText,
                filePath = base.filePath.ifBlank { currentSong.filePath },
                titleKey = base.titleKey.ifBlank { currentSong.title.trim().lowercase() },
                artistKey = base.artistKey.ifBlank { currentSong.artist.trim().lowercase() }
            )
            dao.upsertCustomSong(updated)

            // The player gets the lyrics only after the upsert returns. Closing the search view
            // comes last.
            playerManager.setCustomLyrics(lyricsText)
            closeSearchLyrics()
        }
    }

    fun openManualLyrics() {
        _isManualLyricsOpen.value = true
    }

    fun closeManualLyrics() {
        _isManualLyricsOpen.value = false
    }

    /**
     * Uses the same lookup and merge as applySelectedLyrics, but stores the text exactly as typed
     * and closes the manual editor instead.
     */
    fun saveManualLyrics(lyricsText: String) {
        val currentSong = playerManager.currentSong.value ?: return
        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            val base = existing ?: com.example.data.SongCustomEntity(
                songId = currentSong.id,
                filePath = currentSong.filePath,
                titleKey = currentSong.title.trim().lowercase(),
                artistKey = currentSong.artist.trim().lowercase(),
                originalTitle = currentSong.originalTitle.ifBlank { currentSong.title },
                originalArtist = currentSong.originalArtist.ifBlank { currentSong.artist },
                originalAlbum = currentSong.originalAlbum.ifBlank { currentSong.album }
            )

            val updated = base.copy(
                customLyrics = lyricsText,
                filePath = base.filePath.ifBlank { currentSong.filePath },
                titleKey = base.titleKey.ifBlank { currentSong.title.trim().lowercase() },
                artistKey = base.artistKey.ifBlank { currentSong.artist.trim().lowercase() }
            )
            dao.upsertCustomSong(updated)
            playerManager.setCustomLyrics(lyricsText)
            closeManualLyrics()
        }
    }

    fun clearCustomLyrics() {
        val currentSong = playerManager.currentSong.value ?: return
        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            // When no stored record exists, nothing is written. The lyrics are still fetched again
            // below.
            if (existing != null) {
                dao.upsertCustomSong(existing.copy(customLyrics = null))
            }
            // Nạp lại lời cho bài hiện tại, bỏ lời đã lưu trong bài
            playerManager.fetchLyricsForCurrentSong(currentSong.copy(lyrics = null))
        }
    }

    fun playSong(song: Song) {
        stopPreview()
        val current = playerManager.currentSong.value
        // A match by id, or by path ignoring case (such as "/Music/A.mp3" and "/music/a.mp3"),
        // toggles play and pause instead of restarting the song.
        if (current != null &&
            (current.id == song.id ||
                (song.filePath.isNotBlank() && current.filePath.equals(song.filePath, ignoreCase = true)))
        ) {
            playerManager.togglePlayPause()
            return
        }
        
        val currentList = displayedSongs.value
        // A song found in the displayed list starts a playlist of that whole list at its position.
        // Otherwise the song plays alone as a one-song playlist.
        val index = currentList.indexOfFirst { it.id == song.id }
        if (index != -1) {
            playerManager.setPlaylist(currentList, index)
        } else {
            playerManager.setPlaylist(listOf(song), 0)
        }
    }

    fun playAll(songs: List<Song>) {
        // An empty list leaves both the preview and the player untouched.
        if (songs.isNotEmpty()) {
            stopPreview()
            playerManager.setPlaylist(songs, 0)
        }
    }

}
