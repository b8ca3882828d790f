/*
 * Delivers browsed media items to a MediaBrowserServiceCompat result and logs any exception as an
 * error instead of letting it escape.
 */
package com.example.service

import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat

internal suspend fun sendLoadChildrenResult(result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>, mediaItems: MutableList<MediaBrowserCompat.MediaItem>) {
        try {
            // A Result can be sent only once, so a second send throws and ends up in the catch.
            result.sendResult(mediaItems)
        } catch (e: Exception) {
            Log.e("MusicService", "Error sending result to Auto: ${e.message}", e)
        }
    }
