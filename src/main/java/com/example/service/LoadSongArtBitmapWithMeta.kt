/*
 * Finds a song's art by trying sources in order: the custom cover, embedded art through the
 * content URI, embedded art through the file path, the album art URI as a file descriptor and then
 * through the generic loader, and finally the app logo. The first bitmap found is returned, and
 * the flag is true only when the logo is the result.
 */
package com.example.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.example.model.Song
import java.io.File
import kotlin.text.isNullOrBlank

/** Returns the song's art and whether it is the fallback logo. */
internal suspend fun MusicService.loadSongArtBitmapWithMeta(
    song: Song,
    maxSize: Int
): Pair<Bitmap?, Boolean> {
    val customUri = song.customCoverUri
    if (!customUri.isNullOrBlank()) {
        // A custom cover that fails to load falls through to embedded art instead of ending the
        // search.
        loadAlbumArtBitmap(customUri, maxSize)?.let { return it to false }
    }
    // Embedded art read through the content URI
    try {
        contentResolver.openFileDescriptor(song.contentUri, "r")?.use { pfd ->
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(pfd.fileDescriptor)
                val bytes = retriever.embeddedPicture
                if (bytes != null && bytes.isNotEmpty()) {
                    // Returning from inside use still closes the descriptor, and the finally block
                    // still releases the retriever.
                    decodeSampledBytes(bytes, maxSize)?.let { return it to false }
                }
            } finally {
                try {
                    retriever.release()
                } catch (_: Exception) {
                }
            }
        }
    } catch (_: Exception) {
    }
    // The raw path is tried next, for when the content URI cannot be opened or has no picture.
    try {
        val raw = song.filePath
        if (raw.isNotBlank()) {
            val f = File(raw)
            if (f.exists() && f.canRead()) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(raw)
                    val bytes = retriever.embeddedPicture
                    if (bytes != null && bytes.isNotEmpty()) {
                        decodeSampledBytes(bytes, maxSize)?.let { return it to false }
                    }
                } finally {
                    try {
                        retriever.release()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    } catch (_: Exception) {
    }
    val albumArt = song.albumArtUri
        ?: return getTTMp3LogoBitmap() to true
    try {
        contentResolver.openFileDescriptor(albumArt, "r")?.use { pfd ->
            val bitmap = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor)
            if (bitmap != null) {
                return scaleBitmapForAuto(bitmap, maxSize) to false
            }
        }
    } catch (_: Exception) {
    }
    // The generic loader retries the same URI, which also covers file, http and other schemes.
    loadAlbumArtBitmap(albumArt.toString(), maxSize)?.let { return it to false }
    return getTTMp3LogoBitmap() to true
}
