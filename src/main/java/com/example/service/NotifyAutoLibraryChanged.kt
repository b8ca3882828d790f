/*
 * Tells the media browser that the car root and every car category list changed, then rebuilds one
 * notification: the radio one while a stream is live, otherwise the current song's unless a
 * preview is playing. Any exception is logged and ignored.
 */
package com.example.service

/** Refreshes the Android Auto browse nodes and the active notification. */
internal suspend fun MusicService.notifyAutoLibraryChanged() {
    try {
        notifyChildrenChanged("TT_MP3_CAR_ROOT")
        notifyChildrenChanged("CAR_ID_ALL_SONGS")
        notifyChildrenChanged("CAR_ID_FOLDERS")
        notifyChildrenChanged("CAR_ID_RADIO")
        notifyChildrenChanged("CAR_ID_FAVORITE_RADIOS")
        notifyChildrenChanged("CAR_ID_RADIO_PLAYLISTS")
        notifyChildrenChanged("CAR_ID_RADIO_COUNTRIES")
        notifyChildrenChanged("CAR_ID_PLAYLISTS")
        notifyChildrenChanged("CAR_ID_FAVORITES")
        if (isRadioActive) {
            updateRadioNotification()
        } else if (!isPreviewActive) {
            // With no current song, no notification is updated.
            playerManager.currentSong.value?.let {
                updateNotificationForSong(it, playerManager.isPlaying.value)
            }
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "notifyAutoLibraryChanged skipped: ${e.message}")
    }
}
