/*
 * Suspend block that stores a song's cover permanently through CoverStorageHelper, keyed by song
 * id and using the application context. It returns the helper's nullable string result.
 */
package com.example.ui

import android.app.Application
import com.example.model.Song
import com.example.util.CoverStorageHelper
import kotlinx.coroutines.CoroutineScope

class PermanentCoverPathSaver(
    private val model: MainViewModel,
    private val song: Song,
    private val coverUri: String
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        return CoverStorageHelper.saveCoverPermanently(model.getApplication<Application>(), song.id, coverUri)
    }
}
