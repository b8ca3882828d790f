/*
 * Playlist edits run as coroutines on viewModelScope, calling the DAO and then, after each write,
 * MusicService.notifyAutoLibraryChanged followed by scheduleAutoCloudBackup. The selected playlist
 * is held in a private state flow, which delete and rename keep in step with the stored data. A
 * separate helper groups songs by folder path into sorted FolderInfo entries.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AudioScanner
import com.example.data.PlaylistEntity
import com.example.data.PlaylistSongEntity
import com.example.data.TTMp3Dao
import com.example.model.FolderInfo
import com.example.model.Playlist
import com.example.model.Song
import com.example.service.MusicService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application, val dao: TTMp3Dao) : AndroidViewModel(application) {
    /**
     * Null means no playlist is selected; deletePlaylist clears it and renamePlaylist updates its
     * name when the ids match.
     */
    private val _selectedPlaylist = MutableStateFlow<Playlist?>(null)

    fun createPlaylist(name: String, initialSongId: Long? = null) {
        viewModelScope.launch {
            // The id returned by the insert is reused as the link target, so the song can only be
            // attached after this call completes.
            val newPlaylistId = dao.insertPlaylist(PlaylistEntity(name = name.trim()))
            // Without a song id, the playlist is created empty.
            initialSongId?.let { songId ->
                dao.addSongToPlaylist(
                    PlaylistSongEntity(
                        playlistId = newPlaylistId,
                        songId = songId
                    )
                )
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun createPlaylistAndAddSong(name: String, songId: Long) {
        createPlaylist(name, songId)
    }

    fun deletePlaylist(playlistId: Long) {
        viewModelScope.launch {
            // Song links are removed before the playlist row itself, so no links point at a
            // deleted playlist.
            dao.clearSongsFromPlaylist(playlistId)
            dao.deletePlaylist(playlistId)
            cloudSyncManager.clearPendingForPlaylist(playlistId)
            if (_selectedPlaylist.value?.id == playlistId) {
                _selectedPlaylist.value = null
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun renamePlaylist(playlistId: Long, newName: String) {
        viewModelScope.launch {
            dao.renamePlaylist(playlistId, newName.trim())
            if (_selectedPlaylist.value?.id == playlistId) {
                // The trimmed name is used so the selected copy matches what was stored.
                _selectedPlaylist.value = _selectedPlaylist.value?.copy(name = newName.trim())
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun toggleSongInPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            // Membership decides the action, e.g. with ids [3, 5], songId 5 is removed while
            // songId 7 is added.
            val currentSongIds = dao.getSongIdsForPlaylist(playlistId)
            if (currentSongIds.contains(songId)) {
                dao.removeSongFromPlaylist(playlistId, songId)
            } else {
                dao.addSongToPlaylist(PlaylistSongEntity(playlistId, songId))
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun addSongToPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            dao.addSongToPlaylist(PlaylistSongEntity(playlistId, songId))
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun removeSongFromPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            dao.removeSongFromPlaylist(playlistId, songId)
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    /**
     * Each non-blank folder path becomes one entry with its song count, e.g. songs in "/m/a",
     * "/m/b", "/m/a" give a=2 and b=1.
     */
    private fun buildFolderListFromSongs(songs: List<Song>, excludedPaths: Set<String>): List<FolderInfo> {
        // Count songs per folder, keeping first-seen order
        val folderCounts = linkedMapOf<String, Int>()
        songs.forEach { song ->
            val folderPath = song.folderPath
            if (!folderPath.isBlank()) {
                folderCounts[folderPath] = (folderCounts[folderPath] ?: 0) + 1
            }
        }
        // Sorting is stable, so first-seen order only breaks ties between names that are equal
        // ignoring case.
        return folderCounts.map { (path, trackCount) ->
            val name = path.substringAfterLast('/').ifBlank { "Musiqi Qovluğu" }
            val isExcluded = AudioScanner.isPathExcluded(path, excludedPaths)
            FolderInfo(
                path = path,
                name = name,
                trackCount = trackCount,
                isExcluded = isExcluded
            )
        }.sortedBy { it.name.lowercase() }
    }
}
