/*
 * Matches tracks waiting in cloud sync against the local library, adding found songs to playlists
 * and favorites and shrinking the pending lists. Path-linked entries are matched first by
 * case-insensitive file path, then pending playlist tracks and pending favorites through
 * CloudTrackMatcher. Each pending store is written back only when something in it matched.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import com.example.model.Song
import com.example.sync.CloudTrack
import com.example.sync.CloudTrackMatcher

internal suspend fun MainViewModel.reconcilePendingCloudTracksWithLibrary(
    pathLinks: List<Map.Entry<String, Pair<Long?, Boolean>>>,
    localSongs: List<Song>,
    pendingByPlaylist: Map<Long, List<CloudTrack>>,
    pendingFavs: List<CloudTrack>
) {
    // Resolve tracks previously tied to a filesystem path — once the song
    // exists in our library by path, link it and stop reconciling it.
    for ((filePath, info) in pathLinks) {
        val match = localSongs.firstOrNull { it.filePath.equals(filePath, true) }
        if (match != null) {
            val (pId, isFav) = info
            if (pId != null) {
                dao.addSongToPlaylist(PlaylistSongEntity(playlistId = pId, songId = match.id))
            }
            if (isFav) {
                markSongFavoriteInDb(match)
            }
            // The path entry leaves pendingFileReconciliation only when the matched song has a
            // content URI; otherwise it stays pending even though it was linked.
            if (match.contentUri.scheme == "content") {
                pendingFileReconciliation.remove(filePath)
            }
        }
    }

    // Resolve pending playlist entries against the library. Matches are
    // added locally and removed from pending.
    for ((playlistId, cloudTracks) in pendingByPlaylist) {
        var changed = false
        // The filter keeps the unmatched tracks and adds each matched one to the playlist as a
        // side effect.
        val unmatched = cloudTracks.filter { cloud ->
            val match = CloudTrackMatcher.findMatchingSong(cloud, localSongs)
            if (match != null) {
                dao.addSongToPlaylist(
                    PlaylistSongEntity(playlistId = playlistId, songId = match.id)
                )
                changed = true
                false
            } else true
        }
        // If every track matched, the playlist's pending list is set to an empty list.
        if (changed) cloudSyncManager.setPendingTracksForPlaylist(playlistId, unmatched)
    }
    if (pendingFavs.isNotEmpty()) {
        var changed = false
        val unmatchedFavs = pendingFavs.filter { cloud ->
            val match = CloudTrackMatcher.findMatchingSong(cloud, localSongs)
            if (match != null) {
                markSongFavoriteInDb(match)
                changed = true
                false
            } else true
        }
        if (changed) cloudSyncManager.setPendingFavoriteTracks(unmatchedFavs)
    }
}
