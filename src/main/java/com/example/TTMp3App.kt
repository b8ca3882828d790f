/*
 * Starts app-wide services when the process starts: it opens the database, creates the playback
 * notification channel, and gives Coil one shared image loader.
 */
package com.example

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.example.data.TTMp3Database

class TTMp3App : Application(), ImageLoaderFactory {
    /**
     * Assigned only in onCreate, so reading it before Application.onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: TTMp3Database
        private set

    override fun onCreate() {
        super.onCreate()
        database = TTMp3Database.getDatabase(this)
        createNotificationChannel()
    }

    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .memoryCache {
                // Lets decoded images use up to a quarter of the app's available memory.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizeBytes(100 * 1024 * 1024) // 100 MB Hard-Disk Cache
                    .build()
            }
            .crossfade(true)
            .allowHardware(true)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                PLAYBACK_CHANNEL_ID,
                "TT MP3 Musiqi İdarəetməsi",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Musiqi oxutma idarəetmə düymələri və məlumatları"
                setShowBadge(false)
                // Shows the full playback notification content on the lock screen.
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Re-creating an existing channel id does not duplicate it, so running this on every
            // launch is harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * Playback notifications must post with this id to land in the channel created above.
         */
        const val PLAYBACK_CHANNEL_ID = "tt_mp3_playback_channel"
    }
}
