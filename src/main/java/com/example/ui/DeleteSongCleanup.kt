/*
 * Removes a song in independent steps: its cached database row, its file on disk when a path is
 * known, and its media entry through the content resolver.
 */
package com.example.ui

import android.app.Application
import android.util.Log
import com.example.model.Song
import kotlinx.coroutines.CoroutineScope
import java.io.File

class DeleteSongCleanup(
    private val model: MainViewModel,
    private val song: Song,
    private val actualFilePath: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed cache delete is only printed, so the file removal still runs.
        try {
            model.dao.deleteCachedSong(song.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (!actualFilePath.isNullOrBlank()) {
                val file = File(actualFilePath)
                // Missing paths and directories are skipped.
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
            // This runs even when no file path was given. Any exception here or in the file step
            // is logged as a warning and not rethrown.
            model.getApplication<Application>().contentResolver.delete(song.uri, null, null)
        } catch (e: Exception) {
            Log.w("MainViewModel", "Could not delete media file: ${e.message}")
        }
    }
}
