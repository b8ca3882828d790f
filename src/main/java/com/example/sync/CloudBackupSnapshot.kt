/*
 * Holds one backed-up state, music playlists, favorite tracks, radio playlists and favorite
 * radios, each empty by default, with updatedAt defaulting to zero.
 */
package com.example.sync

import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation

data class CloudBackupSnapshot(
    val updatedAt: Long = 0L,
    val musicPlaylists: List<CloudMusicPlaylist> = emptyList(),
    val favoriteTracks: List<CloudTrack> = emptyList(),
    val radioPlaylists: List<RadioPlaylist> = emptyList(),
    val favoriteRadios: List<RadioStation> = emptyList()
)
