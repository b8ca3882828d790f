/*
 * Merges a cloud backup snapshot into local storage from a view model. Each cloud track is matched
 * against the current song list with CloudTrackMatcher. Matches are written through the dao, and
 * unmatched tracks are kept as pending in cloudSyncManager. Radio favourites and radio playlists
 * are merged last. _cloudMergeTick is bumped only when that radio merge changed something.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.data.PlaylistEntity
import com.example.data.PlaylistSongEntity
import com.example.data.TTMp3Dao
import com.example.model.Song
import com.example.sync.CloudBackupSnapshot
import com.example.sync.CloudTrack
import com.example.sync.CloudTrackMatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Fallback song list, used for matching only while enrichedSongs is still empty.
     */
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())
    private val dao: TTMp3Dao

    /**
     * Incrementing always yields a new value, so StateFlow emits even though it drops equal
     * values; 3 becomes 4.
     */
    private fun publishCloudMergeResult() {
        _cloudMergeTick.value = _cloudMergeTick.value + 1
    }

    private val _cloudMergeTick = MutableStateFlow(0)

    // Merges a cloud backup snapshot into the local database: playlists, their songs,
    // favourites, pending tracks and radio data. Returns the number of playlists processed.
    private suspend fun applyCloudBackupSnapshot(snapshot: CloudBackupSnapshot): Int {
        // Counts every cloud playlist handled, including ones matched to an existing local
        // playlist.
        var restoredPlaylists = 0
        withContext(Dispatchers.IO) {
            val songs = enrichedSongs.value.ifEmpty { _rawSongs.value }
            // Mutable copy so that playlists created earlier in this loop are found by later ones.
            // Cloud playlists "Rock" and "rock" therefore share one playlist.
            val localPlaylists = dao.getAllPlaylistsList().toMutableList()

            snapshot.musicPlaylists.forEach { cloudPlaylist ->
                val existing = localPlaylists.firstOrNull {
                    it.name.equals(cloudPlaylist.name, ignoreCase = true)
                }
                val playlistId = existing?.id ?: run {
                    val entity = PlaylistEntity(
                        name = cloudPlaylist.name,
                        createdAt = cloudPlaylist.createdAt
                    )
                    val insertedId = dao.insertPlaylist(entity)
                    // Without this, a later case-insensitive duplicate name would insert a second
                    // playlist.
                    localPlaylists.add(PlaylistEntity(insertedId, cloudPlaylist.name, cloudPlaylist.createdAt))
                    insertedId
                }
                restoredPlaylists++

                val existingIds = dao.getSongIdsForPlaylist(playlistId).toMutableSet()
                // existingIds stops a track listed twice, or already present, from adding a
                // duplicate playlist row.
                val pending = mutableListOf<CloudTrack>()
                cloudPlaylist.tracks.forEach { cloudTrack ->
                    val song = CloudTrackMatcher.findMatchingSong(cloudTrack, songs)
                    if (song != null) {
                        if (song.id !in existingIds) {
                            dao.addSongToPlaylist(PlaylistSongEntity(playlistId, song.id))
                            existingIds.add(song.id)
                        }
                    } else {
                        pending.add(cloudTrack)
                    }
                }
                // Keep unmatched tracks pending, de-duplicated by stable key, dropping any that now match a local song
                val mergedPending = (
                    cloudSyncManager.pendingPlaylistTracks.value[playlistId].orEmpty() + pending
                ).distinctBy { it.stableKey }
                // Earlier pending tracks may now match a local song, so they are dropped here, not
                // re-saved.
                cloudSyncManager.setPendingTracksForPlaylist(
                    playlistId,
                    mergedPending.filter { CloudTrackMatcher.findMatchingSong(it, songs) == null }
                )
            }

            val pendingFavorites = mutableListOf<CloudTrack>()
            snapshot.favoriteTracks.forEach { cloudTrack ->
                val song = CloudTrackMatcher.findMatchingSong(cloudTrack, songs)
                if (song != null) {
                    markSongFavoriteInDb(song)
                } else {
                    pendingFavorites.add(cloudTrack)
                }
            }
            // When every favourite matched, the stored pending favourites are left unchanged.
            if (pendingFavorites.isNotEmpty()) {
                cloudSyncManager.setPendingFavoriteTracks(
                    (cloudSyncManager.pendingFavoriteTracks.value + pendingFavorites).distinctBy { it.stableKey }
                        .filter { CloudTrackMatcher.findMatchingSong(it, songs) == null }
                )
            }

            val mergedFavoriteRadios = radioRepository.mergeFavoritesFromCloud(snapshot.favoriteRadios)
            val mergedRadioPlaylists = radioRepository.mergeRadioPlaylistsFromCloud(snapshot.radioPlaylists)
            // Only radio changes trigger the tick; playlist and favourite changes do not.
            if (mergedFavoriteRadios > 0 || mergedRadioPlaylists > 0) {
                // The tick is updated from the main dispatcher, outside the IO context.
                withContext(Dispatchers.Main) { publishCloudMergeResult() }
            }
        }
        // Zero when the snapshot has no music playlists.
        return restoredPlaylists
    }
}
