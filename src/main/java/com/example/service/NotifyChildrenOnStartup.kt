/*
 * Tells connected media browsers that the car root and its all-songs, favorites and playlists
 * nodes changed, so they reload them. A failure is logged and swallowed.
 */
package com.example.service

import android.util.Log

internal suspend fun MusicService.notifyChildrenOnStartup() {
        try {
            notifyChildrenChanged("TT_MP3_CAR_ROOT")
            notifyChildrenChanged("CAR_ID_ALL_SONGS")
            notifyChildrenChanged("CAR_ID_FAVORITES")
            notifyChildrenChanged("CAR_ID_PLAYLISTS")
        } catch (e: Exception) {
            Log.w("MusicService", "Failed to notify children changed on startup: ${e.message}")
        }
    }
