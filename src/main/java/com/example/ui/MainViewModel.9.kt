/*
 * Holds the state for the edit-tags and lyrics-search modals, working with a DAO, a lyrics
 * repository and the player manager. Saving tags finds any stored custom record, first by song id
 * and then by file path. It upserts the merged record, rewrites the matching songs in `_rawSongs`,
 * pushes the tags to the player and then closes the modal. Resetting tags clears the override
 * fields and restores the original tags by the same path. Opening the lyrics search builds a query
 * from the current track and runs it on `viewModelScope`, with a searching flag raised around the
 * repository call.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.LyricsRepository
import com.example.model.LyricsSearchResult
import com.example.model.Song
import com.example.player.PlayerManager
import com.example.util.SongQueryOptimizer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = DatabaseProvider.getDatabase(application).ttmp3Dao()
    private val lyricsRepo = LyricsRepository()
    val playerManager = PlayerManager.getInstance(application)

    // --- Edit Tags Modal State ---
    private val _isEditTagsOpen = MutableStateFlow(false)
    /**
     * This holds the song being edited. It is null whenever the modal is closed, because
     * `closeEditTags` clears both flows together.
     */
    private val _targetEditTagsSong = MutableStateFlow<Song?>(null)

    fun closeEditTags() {
        _isEditTagsOpen.value = false
        _targetEditTagsSong.value = null
    }

    fun saveSongTags(song: Song, newTitle: String, newArtist: String, newAlbum: String) {
        val trimmedTitle = newTitle.trim()
        val trimmedArtist = newArtist.trim()
        val trimmedAlbum = newAlbum.trim()
        // A title that is blank after trimming aborts the save before any database or state
        // change. A blank artist or album is not rejected; each is replaced with its fallback
        // string below.
        if (trimmedTitle.isBlank()) return

        viewModelScope.launch {
            // Fetch or instantiate existing custom record preserving past overrides
            val existingCustom = dao.getCustomSong(song.id) ?: if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null

            val artistForSave = trimmedArtist.ifBlank { "Bilinməyən İfaçı" }
            val albumForSave = trimmedAlbum.ifBlank { "Bilinməyən Albom" }

            // With no stored record, the match keys come from the song's current title and artist,
            // trimmed and lowercased, so " Song A " becomes "song a". Each original field falls
            // back to the current value when it is blank.
            val custom = existingCustom ?: com.example.data.SongCustomEntity(
                songId = song.id,
                filePath = song.filePath,
                titleKey = song.title.trim().lowercase(),
                artistKey = song.artist.trim().lowercase(),
                originalTitle = song.originalTitle.ifBlank { song.title },
                originalArtist = song.originalArtist.ifBlank { song.artist },
                originalAlbum = song.originalAlbum.ifBlank { song.album }
            )

            // An existing record keeps its stored path and keys unless they are blank. Repeated
            // edits therefore stay keyed to the first-seen title and artist, not to the edited
            // ones.
            val finalFilePath = custom.filePath.takeIf { it.isNotBlank() } ?: song.filePath
            val finalTitleKey = custom.titleKey.takeIf { it.isNotBlank() } ?: song.title.trim().lowercase()
            val finalArtistKey = custom.artistKey.takeIf { it.isNotBlank() } ?: song.artist.trim().lowercase()

            val updatedCustom = custom.copy(
                filePath = finalFilePath,
                titleKey = finalTitleKey,
                artistKey = finalArtistKey,
                title = trimmedTitle,
                artist = artistForSave,
                album = albumForSave
            )

            dao.upsertCustomSong(updatedCustom)

            // Update raw songs set state immediately to reflect UI layout
            val updatedRaw = _rawSongs.value.map { s ->
                if (s.id == song.id || (song.filePath.isNotBlank() && s.filePath.equals(song.filePath, ignoreCase = true))) {
                    // A song matches by id, or by a case-insensitive file path when the path is
                    // non-blank. Every entry for the same file receives the new tags.
                    s.copy(
                        title = trimmedTitle,
                        artist = artistForSave,
                        album = albumForSave,
                        customTitle = trimmedTitle,
                        customArtist = artistForSave,
                        customAlbum = albumForSave
                    )
                } else s
            }
            _rawSongs.value = updatedRaw

            // Push the new tags to the player
            playerManager.updateSongTags(song.id, song.filePath, trimmedTitle, artistForSave, albumForSave)

            // Removing the id from `attemptedAutoCoverIds` lets `autoFetchCoverIfNeeded` try again
            // using the edited title and artist.
            attemptedAutoCoverIds.remove(song.id)

            // A cover fetch happens only when the record has no custom cover URI and the song has
            // no album art.
            if (custom.customCoverUri.isNullOrBlank() && song.albumArtUri == null) {
                autoFetchCoverIfNeeded(
                    song.copy(
                        title = trimmedTitle,
                        artist = artistForSave,
                        album = albumForSave
                    )
                )
            }

            // `closeEditTags` runs inside the coroutine, so the modal stays open until the upsert
            // and the state updates have finished.
            closeEditTags()
        }
    }

    fun resetSongTags(song: Song) {
        viewModelScope.launch {
            val existingCustom = dao.getCustomSong(song.id) ?: if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null
            // Each restored value prefers the song's own original field, then the stored record's
            // original, then the current value.
            val restoredTitle = song.originalTitle.ifBlank { existingCustom?.originalTitle ?: song.title }
            val restoredArtist = song.originalArtist.ifBlank { existingCustom?.originalArtist ?: song.artist }
            val restoredAlbum = song.originalAlbum.ifBlank { existingCustom?.originalAlbum ?: song.album }

            // The record is kept with only `title`, `artist` and `album` nulled, so its path,
            // keys, cover and originals survive. With no record, only the in-memory list and the
            // player are reset.
            if (existingCustom != null) {
                val reverted = existingCustom.copy(
                    title = null,
                    artist = null,
                    album = null
                )
                dao.upsertCustomSong(reverted)
            }

            // Reassign raw songs back into UI state
            val updatedRaw = _rawSongs.value.map { s ->
                if (s.id == song.id || (song.filePath.isNotBlank() && s.filePath.equals(song.filePath, ignoreCase = true))) {
                    s.copy(
                        title = restoredTitle,
                        artist = restoredArtist,
                        album = restoredAlbum,
                        customTitle = null,
                        customArtist = null,
                        customAlbum = null
                    )
                } else s
            }
            _rawSongs.value = updatedRaw
            playerManager.updateSongTags(song.id, song.filePath, restoredTitle, restoredArtist, restoredAlbum)

            closeEditTags()
        }
    }

    // --- Lyrics Search Modal State ---
    private val _isSearchLyricsOpen = MutableStateFlow(false)
    private val _lyricsSearchResults = MutableStateFlow<List<LyricsSearchResult>>(emptyList())
    private val _isLyricsSearching = MutableStateFlow(false)

    fun openSearchLyrics() {
        _isSearchLyricsOpen.value = true
        val track = playerManager.currentSong.value
        if (track != null) {
            // The first generated query is used. If none is generated, the fallback joins the
            // title and artist, strips the placeholder strings and trims the result.
            val seoQuery = SongQueryOptimizer.generateSearchQueries(track.title, track.artist).firstOrNull()
            searchLyricsOnline(seoQuery ?: "${track.title} ${track.artist}".replace("<unknown>", "").replace("Bilinməyən İfaçı", "").trim())
        }
    }

    fun closeSearchLyrics() {
        _isSearchLyricsOpen.value = false
        // Clearing the results here means a reopened modal never shows the previous search before
        // its new search returns.
        _lyricsSearchResults.value = emptyList()
    }

    fun searchLyricsOnline(query: String) {
        viewModelScope.launch {
            // The flag brackets the repository call so the UI can show progress. The results
            // replace the previous list rather than adding to it.
            _isLyricsSearching.value = true
            val results = lyricsRepo.searchLyrics(query)
            _lyricsSearchResults.value = results
            _isLyricsSearching.value = false
        }
    }

}
