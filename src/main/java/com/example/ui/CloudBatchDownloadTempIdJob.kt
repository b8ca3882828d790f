/*
 * Runs the same playlist and favorite steps for a song known only by tempId, with no pending cloud
 * entries to clear.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity

internal class CloudBatchDownloadTempIdJob(
    private val targetPlaylistId: Long?,
    private val model: MainViewModel,
    private val tempId: Long,
    private val markAsFavorite: Boolean
) {
    suspend fun invoke() {
        targetPlaylistId?.let { pid ->
            model.dao.addSongToPlaylist(PlaylistSongEntity(playlistId = pid, songId = tempId))
        }
        if (markAsFavorite) {
            // The song is marked only if _rawSongs currently holds one with tempId; otherwise
            // nothing happens.
            model._rawSongs.value.find { it.id == tempId }?.let { model.markSongFavoriteInDb(it) }
        }
    }
}
