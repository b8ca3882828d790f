/*
 * Maps playlist entries to songs in playlist order and drops entries whose song id is unknown.
 */
package com.example.ui

import com.example.data.PlaylistSongEntity
import com.example.model.Song

internal fun songsForPlaylist(songs: List<Song>, playlistSongs: List<PlaylistSongEntity>): List<Song> {
    val songById = songs.associateBy { it.id }
    return playlistSongs.mapNotNull { songById[it.songId] }
}
