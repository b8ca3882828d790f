/*
 * Applies a finished cloud batch download to a song already in the library. It can link the song
 * to the target playlist and mark it favorite, clearing the matching pending cloud entry after
 * each local write.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import com.example.model.Song
import com.example.sync.CloudTrack

internal class CloudBatchDownloadTrackJob(
    private val targetPlaylistId: Long?,
    private val model: MainViewModel,
    private val existingLocal: Song,
    private val track: CloudTrack,
    private val markAsFavorite: Boolean
) {
    suspend fun invoke() {
        // A null targetPlaylistId skips the playlist step; the favorite step still runs.
        targetPlaylistId?.let { pid ->
            model.dao.addSongToPlaylist(PlaylistSongEntity(playlistId = pid, songId = existingLocal.id))
            // Pending entries are keyed by the track's stableKey, not by the local song id.
            model.cloudSyncManager.removePendingTrackFromPlaylist(pid, track.stableKey)
        }
        if (markAsFavorite) {
            model.markSongFavoriteInDb(existingLocal)
            model.cloudSyncManager.removePendingFavoriteTrack(track.stableKey)
        }
    }
}
