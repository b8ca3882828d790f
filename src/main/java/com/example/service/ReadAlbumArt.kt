/*
 * Decodes album art into a bitmap near maxSize from one of three kinds of source: a local path or
 * file URI, an HTTP(S) URL fetched with redirects handled by hand, or any other URI read through
 * the content resolver. A missing file, bad status, too many redirects or any exception yields
 * null rather than an error.
 */
package com.example.service

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File

internal suspend fun MusicService.loadAlbumArtBitmap(uriString: String?, maxSize: Int): Bitmap? {
            return try {
                // Null or blank input returns null before any I/O.
                if (uriString.isNullOrBlank()) return null
                if (uriString.startsWith("/") || uriString.startsWith("file://")) {
                    val rawPath = if (uriString.startsWith("file://")) {
                        android.net.Uri.parse(uriString).path ?: uriString
                    } else {
                        uriString
                    }
                    val file = File(rawPath)
                    // Zero-length files count as missing, so an empty file never reaches the
                    // decoder.
                    if (file.exists() && file.length() > 0L) {
                        decodeSampledFile(file.absolutePath, maxSize)
                    } else {
                        null
                    }
                } else {
                    val uri = Uri.parse(uriString)
                    if (uri.scheme.equals("http", ignoreCase = true) ||
                        uri.scheme.equals("https", ignoreCase = true)
                    ) {
                        var current = uriString
                        // Redirects are followed by hand, at most five hops
                        repeat(5) {
                            val conn = java.net.URL(current).openConnection() as java.net.HttpURLConnection
                            conn.requestMethod = "GET"
                            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Android) TTMP3/5.9")
                            conn.connectTimeout = 6000
                            conn.readTimeout = 8000
                            // Automatic redirects are off so that every hop passes through this
                            // loop.
                            conn.instanceFollowRedirects = false
                            try {
                                val code = conn.responseCode
                                if (code in listOf(301, 302, 303, 307, 308)) {
                                    val next = conn.getHeaderField("Location")
                                    if (!next.isNullOrBlank()) {
                                        current = if (!next.startsWith("http://", true) && !next.startsWith("https://", true)) {
                                            java.net.URL(java.net.URL(current), next).toString()
                                        } else next
                                        // This ends only the current iteration, and the next one
                                        // opens the new URL.
                                        return@repeat
                                    }
                                }
                                // A redirect without a Location header falls through to here and,
                                // not being 2xx, returns null.
                                if (code !in 200..299) {
                                    return null
                                }
                                val bytes = conn.inputStream.use { it.readBytes() }
                                if (bytes.isEmpty()) return null
                                return decodeSampledBytes(bytes, maxSize)
                            } finally {
                                conn.disconnect()
                            }
                        }
                        // Reached only after five redirects in a row.
                        null
                    } else if (Build.VERSION.SDK_INT >= 28) {
                        val source = ImageDecoder.createSource(contentResolver, uri)
                        // The decoder scales the longer side down to maxSize while decoding.
                        ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                            decoder.setMutableRequired(true)
                            val scale = maxSize.toFloat() / maxOf(info.size.width, info.size.height)
                            if (scale < 1f) {
                                decoder.setTargetSize((info.size.width * scale).toInt().coerceAtLeast(1), (info.size.height * scale).toInt().coerceAtLeast(1))
                            }
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        val src = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        // Older API levels decode at full size first and then scale down.
                        if (src != null) scaleBitmapForAuto(src, maxSize) else null
                    }
                }
            } catch (_: Exception) {
                null
            }
        }
