/*
 * Copies a cover image from a content URI, an HTTP(S) URL or a local file into a custom_covers
 * folder under the app's private files directory, and deletes covers stored there.
 * saveCoverPermanently runs on the IO dispatcher and returns the new file's absolute path when a
 * copy branch completes. On an unsupported source, a missing input or any exception it returns the
 * input string unchanged, so callers can always store whatever it returns. cleanOldCover deletes
 * only files whose parent is that same folder, so a string returned unchanged by a failed save
 * never deletes a file outside it.
 */
package com.example.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object CoverStorageHelper {
    /**
     * Built on the first download only; a connect stall over 15 seconds or a read stall over 20
     * seconds throws, which the catch below turns into returning the source string.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Saves the given image source (URI, URL, or file path) to internal app storage permanently.
     * Returns the absolute file path if successful, or the original source string otherwise.
     */
    suspend fun saveCoverPermanently(context: Context, songId: Long, sourceUriString: String): String = withContext(Dispatchers.IO) {
        // A blank source is returned as is, before any folder is created.
        if (sourceUriString.isBlank()) return@withContext sourceUriString

        try {
            val targetDir = File(context.filesDir, "custom_covers")
            if (!targetDir.exists()) targetDir.mkdirs()

            // The millisecond timestamp gives each save for the same song a distinct name, such as
            // cover_42_<millis>.jpg; the .jpg extension is fixed whatever the source format.
            val targetFile = File(targetDir, "cover_${songId}_${System.currentTimeMillis()}.jpg")
            val uri = Uri.parse(sourceUriString)
            // A source with no scheme gets an empty scheme, so it reaches the file branch only if
            // it starts with a slash.
            val scheme = uri.scheme?.lowercase() ?: ""

            when {
                // 1. Content URI
                scheme == "content" -> {
                    // A null stream ends the call with the source string before the target file is
                    // created.
                    val inputStream = context.contentResolver.openInputStream(uri) ?: return@withContext sourceUriString
                    inputStream.use { input ->
                        targetFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    targetFile.absolutePath
                }
                // 2. Remote HTTP / HTTPS URL
                scheme == "http" || scheme == "https" -> {
                    val request = Request.Builder().url(sourceUriString).build()
                    // The blocking execute call is acceptable here because the whole body runs on
                    // the IO dispatcher.
                    val response = httpClient.newCall(request).execute()
                    if (!response.isSuccessful) {
                        response.close()
                        return@withContext sourceUriString
                    }
                    
                    response.body?.byteStream()?.use { input ->
                        targetFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    targetFile.absolutePath
                }
                // 3. file:// URI or absolute file path
                scheme == "file" || sourceUriString.startsWith("/") -> {
                    val pathStr = if (scheme == "file") uri.path ?: sourceUriString else sourceUriString
                    val sourceFile = File(pathStr)
                    if (!sourceFile.exists()) return@withContext sourceUriString

                    sourceFile.inputStream().use { input ->
                        targetFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    targetFile.absolutePath
                }
                else -> {
                    // Fallback to input
                    sourceUriString
                }
            }
        } catch (e: Exception) {
            // This also catches the exception Request.Builder throws for a malformed URL.
            e.printStackTrace()
            sourceUriString
        }
    }

    /**
     * Removes an old file if it lies directly in the custom_covers directory.
     */
    fun cleanOldCover(context: Context, oldPath: String?) {
        if (oldPath.isNullOrBlank()) return
        try {
            val customDir = File(context.filesDir, "custom_covers")
            val oldFile = File(oldPath)
            // The parent-path comparison limits deletion to files directly inside custom_covers;
            // nested files, outside paths and missing files are skipped.
            if (oldFile.exists() && oldFile.parentFile?.absolutePath == customDir.absolutePath) {
                oldFile.delete()
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
