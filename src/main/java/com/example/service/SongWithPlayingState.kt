/*
 * Pairs a song with its playing flag, the shape updateSongNotification takes.
 */
package com.example.service

import com.example.model.Song

internal suspend fun MusicService.songWithPlayingState(song: Song?, isPlaying: Boolean, durationMs: Long) = Pair(song, isPlaying)
