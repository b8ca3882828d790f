/*
 * Downloads a YouTube video's audio into the public Downloads/ttmp3 folder by trying a fixed
 * sequence of URL resolvers until one yields an http(s) URL whose stream downloads successfully.
 * Progress and the final outcome go to the caller through onProgress as DownloadStatus values, and
 * the same outcome comes back as a Result. Each download is written to a .download temp file,
 * size-checked, renamed to a unique final name and passed to the media scanner. Network
 * availability is checked again between steps, so going offline stops the chain and reports a
 * connectivity message instead of the last engine error.
 */
package com.example.downloader

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.io.copyTo
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object YouTubeDownloader {

    /**
     * Downloads audio for the given YouTube videoId, naming it from stockTitle or artist/title,
     * resolving through 4 engines in chain, and saving to Downloads/ttmp3/.
     */
    suspend fun downloadMp3(
        context: Context,
        onProgress: (DownloadStatus) -> Unit,
        stockTitle: String?,
        artist: String,
        title: String,
        videoId: String
    ): Result<File> = withContext(coroutineContext) {
        // Partial download that is removed when the whole operation fails
        var pendingTempFile: File? = null
        try {
            // Checked before any work, so a cancelled caller gets a CancellationException before
            // any network check or progress callback.
            currentCoroutineContext().ensureActive()
            // Early network check with immediate error feedback
            if (!isNetworkAvailable(context)) {
                val msg = "İnternet bağlantısı yoxdur. Yenidən cəhd edin."
                onProgress(DownloadStatus.Error(msg))
                // Returns before the output folder is touched; the same text is sent to onProgress
                // and wrapped in the IOException.
                return@withContext Result.failure(IOException(msg))
            }

            onProgress(DownloadStatus.Preparing("MP3 hazırlanır..."))

            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val outDir = File(downloadsDir, "ttmp3")
            if (!outDir.exists()) outDir.mkdirs()

            // Ordered list of engines
            val enginesChain = listOf(
                "Engine 1" to suspend { resolveEngine1(videoId) },
                "Engine 2" to suspend { resolveEngine2(context, videoId) },
                "Engine 3" to suspend { resolveEngine3(videoId) },
                "Engine 4" to suspend { resolveEngine4(context, videoId, onProgress) }
            )

            // Holds the most recent resolver or stream failure, so the final message and Result
            // reflect the last engine that threw.
            var lastException: Exception? = null
            var wasNetworkLost = false

            // Engines run strictly in list order; the first whose result downloads successfully
            // returns, and later engines are never called.
            for ((name, extractor) in enginesChain) {
                currentCoroutineContext().ensureActive()

                // Stop the chain while completely offline
                if (!isNetworkAvailable(context)) {
                    wasNetworkLost = true
                    break
                }
                
                onProgress(DownloadStatus.Preparing("MP3 axtarılır ($name)..."))
                val found: ConversionResult? = try {
                    extractor()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is never treated as an ordinary engine
                    // failure and never triggers failover.
                    throw e
                } catch (e: Exception) {
                    Log.w("YouTubeDownloader", "$name resolve failed, auto-switching to next engine: ${e.message}")
                    lastException = e
                    null
                }
                // A null result or a non-http URL counts as a miss and moves on to the next engine
                // without changing lastException.
                if (found != null && isValidHttpUrl(found.downloadUrl)) {
                    // Final file naming and collision rules
                    val naming = stockTitle?.takeIf { it.isNotBlank() } 
                        ?: found.stockTitle?.takeIf { it.isNotBlank() && it != "null" }?.replace(Regex("\\.(mp3|m4a|webm|opus)$", RegexOption.IGNORE_CASE), "") 
                        ?: if (!artist.isNullOrBlank() && !title.isNullOrBlank()) "$artist - $title"
                        else title?.takeIf { it.isNotBlank() } ?: "youtube_$videoId"

                    // Name priority is the caller's stockTitle, then the engine's stockTitle, then
                    // "artist - title", then title, then youtube_ plus the videoId. The engine's
                    // title is skipped if it is the literal "null", and a trailing audio extension
                    // is stripped, so "Song.M4A" becomes "Song".
                    val safeFileName = sanitizeFileName(naming)
                    val extension = found.fileExtension.takeIf { it.isNotBlank() } ?: "mp3"
                    
                    var targetFile = File(outDir, "$safeFileName.$extension")
                    var counter = 1
                    // Probes for a free name: if "Song.mp3" and "Song (1).mp3" exist, the loop
                    // ends on "Song (2).mp3".
                    while (targetFile.exists()) {
                        targetFile = File(outDir, "$safeFileName ($counter).$extension")
                        counter++
                    }

                    // Use a temporary file when downloading
                    val tempFile = File(outDir, "${targetFile.name}.download")
                    // Recorded so the outer handlers can delete the partial file if an exception
                    // escapes this engine's own handling.
                    pendingTempFile = tempFile
                    if (tempFile.exists()) tempFile.delete()

                    try {
                        downloadSingleStream(
                            downloadUrl = found.downloadUrl,
                            requestUserAgent = found.requestUserAgent,
                            requestReferer = found.requestReferer,
                            file = tempFile,
                            onProgress = onProgress
                        )

                        // Reject empty or truncated output
                        if (!tempFile.exists() || tempFile.length() < 16384) {
                            // Anything under 16384 bytes is treated as truncated and becomes an
                            // engine failure, which leads to failover.
                            tempFile.delete()
                            throw IOException("Yüklənmiş fayl boş və ya yarımçıqdır")
                        }

                        // Move the downloaded file to its final name
                        if (targetFile.exists()) targetFile.delete()
                        // renameTo can return false, for example across filesystems, so a
                        // copy-then-delete fallback still puts the file under its final name.
                        if (!tempFile.renameTo(targetFile)) {
                            tempFile.copyTo(targetFile, overwrite = true)
                            tempFile.delete()
                        }
                        // Cleared because the temp file no longer needs cleanup once the final
                        // file exists.
                        pendingTempFile = null

                        // Media Scanner indexation
                        try {
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(targetFile.absolutePath),
                                arrayOf(found.mimeType),
                                null
                            )
                        } catch (e: Exception) {
                            // A scanner failure is only logged; the file is already saved, so the
                            // download still counts as a success.
                            Log.w("YouTubeDownloader", "MediaScanner error", e)
                        }

                        onProgress(DownloadStatus.Success(targetFile, "Mahnı 'Download/ttmp3' qovluğuna yükləndi!"))
                        return@withContext Result.success(targetFile)
                    } catch (e: CancellationException) {
                        // The partial temp file is removed before cancellation propagates.
                        tempFile.delete()
                        throw e
                    } catch (e: Exception) {
                        Log.w("YouTubeDownloader", "$name stream download failed, checking network before failover: ${e.message}")
                        tempFile.delete()
                        lastException = e
                        // Switch to the next engine only while the network is up
                        if (!isNetworkAvailable(context)) {
                            wasNetworkLost = true
                            break
                        }
                    }
                } else if (!isNetworkAvailable(context)) {
                    wasNetworkLost = true
                    break
                }
            }

            // A connection loss seen during the loop, or being offline now, replaces the engine
            // error with the connectivity message.
            val erMsg = if (wasNetworkLost || !isNetworkAvailable(context)) {
                "İnternet bağlantısı kəsildi. Yenidən cəhd edin."
            } else {
                formatFriendlyDownloadError(lastException)
            }
            onProgress(DownloadStatus.Error(erMsg))
            // When every engine missed without throwing, lastException is null and the failure
            // wraps the user-facing message instead.
            return@withContext Result.failure(lastException ?: Exception(erMsg))

        } catch (e: CancellationException) {
            pendingTempFile?.delete()
            throw e
        } catch (e: Exception) {
            // Reached for failures outside the per-engine handling, such as output folder setup or
            // file naming.
            pendingTempFile?.delete()
            Log.e("YouTubeDownloader", "Download failed", e)
            val errMsg = if (!isNetworkAvailable(context)) {
                "İnternet bağlantısı kəsildi. Yenidən cəhd edin."
            } else {
                formatFriendlyDownloadError(e)
            }
            onProgress(DownloadStatus.Error(errMsg))
            Result.failure(e)
        }
    }

}
