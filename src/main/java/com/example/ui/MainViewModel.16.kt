/*
 * Builds the playlists and favourites that are sent to cloud sync, using the songs held in two
 * flows and the playlist rows read through the DAO. Each local song becomes a cloud track with a
 * video id looked up by title and artist. Tracks the sync manager holds as pending are then merged
 * in, and duplicates are removed by stable key. DAO reads suspend, so the build must run in a
 * coroutine.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.data.TTMp3Dao
import com.example.model.Song
import com.example.sync.CloudMusicPlaylist
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: TTMp3Dao = MainApplication.instance.database.ttMp3Dao()
    private val cloudSyncManager = CloudSyncManager()
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())
    private val enrichedSongs: StateFlow<List<Song>> = MutableStateFlow<List<Song>>(emptyList())

    // Builds the local music payload for cloud sync: pairs the local playlists and favourites
    // with their tracks (merged with pending cloud tracks) and returns them together.
    private suspend fun buildLocalMusicCloudPayload(): Pair<List<CloudMusicPlaylist>, List<CloudTrack>> {
        // Uses the enriched list when it has songs and falls back to the raw list when it is
        // empty.
        val allSongs = enrichedSongs.value.ifEmpty { _rawSongs.value }
        // associateBy keeps the last song for a repeated id.
        val songsById = allSongs.associateBy { it.id }
        val pendingPlaylistTracks = cloudSyncManager.pendingPlaylistTracks.value

        // Playlist song ids are converted with toLong to match Song.id, and mapNotNull drops ids
        // with no matching song. distinctBy keeps the first track for each key, so local tracks
        // win over pending ones: local [A, B] plus pending [B', C], where B' shares B's key, gives
        // [A, B, C].
        val playlists = dao.getAllPlaylistsList().map { playlist ->
            val tracks = dao.getSongIdsForPlaylist(playlist.id)
                .mapNotNull { songsById[it.toLong()] }
                .map { song ->
                    CloudTrack(
                        title = song.title,
                        artist = song.artist,
                        album = song.album,
                        durationMs = song.durationMs,
                        videoId = cloudSyncManager.lookupVideoId(song.title, song.artist)
                    )
                }
                .plus(pendingPlaylistTracks[playlist.id].orEmpty())
                .distinctBy { it.stableKey }

            CloudMusicPlaylist(
                name = playlist.name,
                createdAt = playlist.createdAt,
                tracks = tracks
            )
        }

        // Same merge rule as playlists: local favourites come first, and pending favourites with a
        // stable key already present are dropped.
        val favorites = allSongs
            .filter { it.isFavorite }
            .map { song ->
                CloudTrack(
                    title = song.title,
                    artist = song.artist,
                    album = song.album,
                    durationMs = song.durationMs,
                    videoId = cloudSyncManager.lookupVideoId(song.title, song.artist)
                )
            }
            .plus(cloudSyncManager.pendingFavoriteTracks.value)
            .distinctBy { it.stableKey }

        // The first element holds the playlists and the second holds the favourites.
        return playlists to favorites
    }
}
