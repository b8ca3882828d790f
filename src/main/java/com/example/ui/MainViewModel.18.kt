/*
 * Keeps song customisations and cloud downloads for the UI, using a DAO from the shared database
 * instance and a CloudSyncManager built on that same DAO. Favouriting finds or creates a
 * SongCustomEntity and upserts it with isFavorite set. Pending playlist and favourite cloud
 * tracks, plus queued file entries, are snapshotted and reconciled against the local library on
 * the IO dispatcher. Batch downloads for a playlist or for favourites all go through
 * startCloudBatchDownload, which keeps one job and one progress flow; cancelling clears both.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.data.TTMp3Database
import com.example.model.Song
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import com.example.util.AppLanguage
import com.example.util.getAppStrings
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: TTMp3Dao = TTMp3Database.getInstance(application).dao()
    private val cloudSyncManager = CloudSyncManager(application, dao)

    private var cloudBatchDownloadJob: Job? = null
    private val _cloudBatchProgress = MutableStateFlow<CloudBatchDownloadProgress?>(null)
    /**
     * Entries are copied to a list before reconciliation launches, so changes made after that
     * point are not seen by that run.
     */
    private val pendingFileReconciliation = ConcurrentHashMap<String, Pair<Long, Boolean>>()
    /**
     * Starts at the first AppLanguage entry and supplies the label for favourites downloads.
     */
    private val _currentLanguage = MutableStateFlow(AppLanguage.entries.first())

    private suspend fun markSongFavoriteInDb(song: Song) {
        // Look the song up by id first, then by file path.
        val existing = dao.getCustomSong(song.id)
            ?: if (song.filePath.isBlank()) null else dao.getCustomSongByPath(song.filePath)
        // A song already marked favourite needs no write.
        if (existing != null && existing.isFavorite) return

        // A new row gets keys that are trimmed and lowercased with Locale.ROOT, so " Hello "
        // becomes "hello", and each original field falls back to the current one when blank.
        val base = existing ?: SongCustomEntity(
            id = song.id,
            filePath = song.filePath,
            titleKey = song.title.trim().lowercase(Locale.ROOT),
            artistKey = song.artist.trim().lowercase(Locale.ROOT),
            originalTitle = song.originalTitle.ifBlank { song.title },
            originalArtist = song.originalArtist.ifBlank { song.artist },
            originalAlbum = song.originalAlbum.ifBlank { song.album }
        )

        // Keep the stored path and keys unless they are missing.
        val filePath = existing?.filePath?.takeIf { it.isNotBlank() } ?: song.filePath
        val titleKey = existing?.titleKey?.takeIf { it.isNotBlank() }
            ?: song.title.trim().lowercase(Locale.ROOT)
        val artistKey = existing?.artistKey?.takeIf { it.isNotBlank() }
            ?: song.artist.trim().lowercase(Locale.ROOT)

        // copy keeps every other stored field of an existing row unchanged.
        val updated = base.copy(
            filePath = filePath,
            titleKey = titleKey,
            artistKey = artistKey,
            isFavorite = true
        )
        dao.upsertCustomSong(updated)
    }

    private fun reconcilePendingCloudTracksWithLibrary(localSongs: List<Song>) {
        val pendingPlaylists = cloudSyncManager.pendingPlaylistTracks.value
        val pendingFavorites = cloudSyncManager.pendingFavoriteTracks.value
        val pendingFiles = pendingFileReconciliation.entries.toList()
        // Returning early avoids launching a coroutine when nothing is pending.
        if (pendingPlaylists.isEmpty() && pendingFavorites.isEmpty() && pendingFiles.isEmpty()) return

        // All pending values are read on the calling thread before the launch, so the coroutine
        // works on fixed snapshots.
        viewModelScope.launch(Dispatchers.IO) {
            reconcilePendingCloudTracks(pendingFiles, localSongs, pendingPlaylists, pendingFavorites)
        }
    }

    fun downloadAllCloudTracksForPlaylist(playlistId: Long, playlistName: String) {
        val tracks = cloudSyncManager.pendingPlaylistTracks.value[playlistId] ?: emptyList()
        if (tracks.isEmpty()) return
        // The target key is built from the id, so playlist 7 gives "playlist_7".
        startCloudBatchDownload("playlist_$playlistId", playlistName, tracks, playlistId, false)
    }

    fun downloadSingleCloudTrackForPlaylist(playlistId: Long, playlistName: String, track: CloudTrack) {
        // Uses the same target key as the whole-playlist download and the same running guard.
        startCloudBatchDownload("playlist_$playlistId", playlistName, listOf(track), playlistId, false)
    }

    fun downloadAllCloudFavoriteTracks() {
        val tracks = cloudSyncManager.pendingFavoriteTracks.value
        if (tracks.isEmpty()) return
        // Favourites have no target playlist and pass true so downloaded tracks get marked
        // favourite.
        startCloudBatchDownload(
            "favorites",
            getAppStrings(_currentLanguage.value).tabFavorites,
            tracks,
            null,
            true
        )
    }

    fun cancelCloudBatchDownload() {
        cloudBatchDownloadJob?.cancel()
        cloudBatchDownloadJob = null
        // Clearing progress also clears the isRunning check, so a new batch can start at once.
        _cloudBatchProgress.value = null
    }

    private fun startCloudBatchDownload(
        targetKey: String,
        label: String,
        tracks: List<CloudTrack>,
        targetPlaylistId: Long?,
        markAsFavorite: Boolean
    ) {
        // Only one batch download may run at a time.
        if (_cloudBatchProgress.value?.isRunning == true) return
        // Cancels any earlier job before the reference is replaced, so at most one job stays
        // referenced.
        cloudBatchDownloadJob?.cancel()
        cloudBatchDownloadJob = viewModelScope.launch {
            runCloudBatchDownload(tracks, targetKey, label, targetPlaylistId, markAsFavorite)
        }
    }
}
