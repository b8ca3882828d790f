/*
 * Turns stored playlist rows into Playlist models, counting each playlist's song links and taking
 * cover art from its first linked song in the library.
 */
package com.example.ui

import com.example.data.PlaylistEntity
import com.example.data.PlaylistSongEntity
import com.example.model.Playlist
import com.example.model.Song

internal fun combinePlaylists(
    playlists: List<PlaylistEntity>,
    playlistSongs: List<PlaylistSongEntity>,
    songs: List<Song>
): List<Playlist> {
    val songsByPlaylist = playlistSongs.groupBy { it.playlistId }
    val songCountsByPlaylist = songsByPlaylist.mapValues { it.value.size }
    val songMap = songs.associateBy { it.id }
    
    return playlists.map { entity ->
        val firstTrackInPlaylist = playlistSongs.firstOrNull { it.playlistId == entity.id }
        val coverSong = firstTrackInPlaylist?.songId?.let { songMap[it] }
        Playlist(
            id = entity.id,
            name = entity.name,
            songCount = songCountsByPlaylist[entity.id] ?: 0,
            coverModel = coverSong?.displayCover,
            createdAt = entity.createdAt
        )
    }
}
