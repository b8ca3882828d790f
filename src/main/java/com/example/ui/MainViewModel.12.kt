/*
 * Keeps the in-memory song list and a lasting record of deleted songs, and updates them on
 * download, delete and undo. A finished download goes into _rawSongs at once. Then, on the IO
 * dispatcher, a cover is searched for or taken from the given URL, stored as a custom song row,
 * and set on the list entry before scanSongs runs. Deleting adds the song's id and file path to
 * two StateFlow sets, which are mirrored into SharedPreferences so they survive restarts, then
 * removes the entry and the file. Undo takes both out again and rescans.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.CoverArtRepository
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.model.Song
import com.example.sync.CloudSyncManager
import com.example.util.CoverStorageHelper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: TTMp3Dao = AppDatabase.getDatabase(application).ttMp3Dao()
    private val coverRepo = CoverArtRepository()
    private val cloudSyncManager = CloudSyncManager(application)
    private val prefs: SharedPreferences = application.getSharedPreferences("TTMP3Prefs", Context.MODE_PRIVATE)
    /**
     * Preference keys for the two deleted-song sets; ids are kept as the string form of Song.id.
     */
    private val KEY_DELETED_SONG_IDS = "deleted_song_ids"
    private val KEY_DELETED_SONG_PATHS = "deleted_song_paths"

    /**
     * Seeded from preferences so deletions from earlier sessions already apply when the model is
     * built; a null stored set becomes empty.
     */
    private val _deletedSongIds = MutableStateFlow<Set<String>>(prefs.getStringSet(KEY_DELETED_SONG_IDS, emptySet()) ?: emptySet())
    private val _deletedSongPaths = MutableStateFlow<Set<String>>(prefs.getStringSet(KEY_DELETED_SONG_PATHS, emptySet()) ?: emptySet())
    private val _manualSearchQuery = MutableStateFlow("")
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())

    private fun onSongDownloaded(
        file: File,
        title: String,
        artist: String,
        preferredCoverUrl: String?,
        youtubeVideoId: String
    ) {
        if (youtubeVideoId.isNotBlank()) {
            cloudSyncManager.rememberDownloadedVideoId(title, artist, youtubeVideoId)
        }
        // Stable non-negative id derived from the file path
        val songId = file.absolutePath.hashCode().toLong() and Long.MAX_VALUE
        // Duration is a fixed 180000 ms, not read from the file; a blank title falls back to the
        // file name and a blank artist to a fixed label.
        val newlyAdded = Song(
            id = songId,
            title = title.ifBlank { file.nameWithoutExtension },
            artist = artist.ifBlank { "YouTube MP3" },
            album = "ttmp3",
            duration = 180000L,
            uri = Uri.fromFile(file),
            albumArtUri = null,
            folderPath = file.parent ?: "",
            folderName = "ttmp3",
            size = file.length(),
            filePath = file.absolutePath,
            dateAdded = file.lastModified().takeIf { it > 0L } ?: System.currentTimeMillis()
        )

        // Replace an existing entry for the same file or id, otherwise append
        val existingIndex = _rawSongs.value.indexOfFirst {
            // Path matching ignores case, so downloading the same file again replaces its entry
            // instead of adding a duplicate.
            it.filePath.equals(file.absolutePath, ignoreCase = true) || it.id == newlyAdded.id
        }
        if (existingIndex >= 0) {
            _rawSongs.value = _rawSongs.value.toMutableList().also { it[existingIndex] = newlyAdded }
        } else {
            _rawSongs.value = _rawSongs.value + newlyAdded
        }

        // The song is already listed without art; the slow cover lookup and the database write
        // happen here off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            var coverPath: String? = null
            val covers = coverRepo.searchCoverArt(newlyAdded.title, newlyAdded.artist)
            if (covers.isNotEmpty()) {
                val cover = covers.first()
                coverPath = CoverStorageHelper.saveCoverPermanently(
                    getApplication<Application>(),
                    newlyAdded.id,
                    cover.imageUrl
                )
            }
            // Fall back to the preferred cover when the searched one could not be stored
            if ((coverPath.isNullOrBlank() || !File(coverPath).exists()) && !preferredCoverUrl.isNullOrBlank()) {
                coverPath = CoverStorageHelper.saveCoverPermanently(
                    getApplication<Application>(),
                    newlyAdded.id,
                    preferredCoverUrl
                )
            }
            // With no usable cover there is nothing to store, so only a rescan is done.
            if (coverPath.isNullOrBlank() || !File(coverPath).exists() && !coverPath.startsWith("http")) {
                scanSongs()
                return@launch
            }
            // Title and artist are trimmed and lowercased with Locale.ROOT so stored keys do not
            // depend on the device locale, e.g. " Song A " becomes "song a".
            val entity = SongCustomEntity(
                songId = newlyAdded.id,
                filePath = file.absolutePath,
                normalizedTitle = newlyAdded.title.trim().lowercase(Locale.ROOT),
                normalizedArtist = newlyAdded.artist.trim().lowercase(Locale.ROOT),
                coverPath = coverPath,
                title = newlyAdded.title,
                artist = newlyAdded.artist,
                album = newlyAdded.album
            )
            dao.upsertCustomSong(entity)
            // The list is written back on Main, the same thread the synchronous updates and
            // viewModelScope coroutines use.
            withContext(Dispatchers.Main) {
                _rawSongs.value = _rawSongs.value.map {
                    if (it.id == newlyAdded.id || it.filePath.equals(file.absolutePath, ignoreCase = true)) {
                        // copy keeps every other field and sets only the stored cover path.
                        it.copy(customCoverPath = coverPath)
                    } else {
                        it
                    }
                }
            }
            scanSongs()
        }
    }

    fun deleteSong(song: Song) {
        viewModelScope.launch {
            // The id is stored as text because preference string sets hold only strings.
            val newDeletedIds = _deletedSongIds.value + song.id.toString()
            // Only remember a path that points to an actual file, never a folder
            val deletedPath = song.filePath.trim().takeIf { path ->
                path.isNotBlank() &&
                    !File(path).isDirectory &&
                    !path.equals(song.folderPath.trim(), ignoreCase = true) &&
                    path.contains('.')
            }
            val newDeletedPaths =
                if (deletedPath.isNullOrBlank()) _deletedSongPaths.value
                else _deletedSongPaths.value + deletedPath
            _deletedSongIds.value = newDeletedIds
            _deletedSongPaths.value = newDeletedPaths
            // Both sets are written in one editor so they are saved together; apply writes in the
            // background.
            prefs.edit()
                .putStringSet(KEY_DELETED_SONG_IDS, newDeletedIds)
                .putStringSet(KEY_DELETED_SONG_PATHS, newDeletedPaths)
                .apply()
            
            // Remove it from the current song list
            _rawSongs.value = _rawSongs.value.filter { it.id != song.id }
            
            if (playerManager.currentSong.value?.id == song.id) {
                playerManager.stop()
            }
            
            // Delete from disk in background
            withContext(Dispatchers.IO) {
                try {
                    deletedPath?.let { File(it).delete() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun undoDeleteSong(song: Song) {
        viewModelScope.launch {
            val newDeletedIds = _deletedSongIds.value - song.id.toString()
            // The id is always removed; the path only when non-blank.
            val newDeletedPaths = if (song.filePath.isNotBlank()) _deletedSongPaths.value - song.filePath else _deletedSongPaths.value
            _deletedSongIds.value = newDeletedIds
            _deletedSongPaths.value = newDeletedPaths
            prefs.edit()
                .putStringSet(KEY_DELETED_SONG_IDS, newDeletedIds)
                .putStringSet(KEY_DELETED_SONG_PATHS, newDeletedPaths)
                .apply()
            
            // The song was filtered out of _rawSongs on delete, so a rescan is what brings it
            // back.
            scanSongs()
        }
    }

    fun setManualSearchQuery(query: String) {
        // Replaces the previous query; the initial value is an empty string.
        _manualSearchQuery.value = query
    }

}
