/*
 * Describes where a converted file can be downloaded: its URL and optional title, plus a file type
 * and request headers that default to MP3 audio.
 */
package com.example.downloader

/**
 * Only downloadUrl and stockTitle must be supplied; the user agent defaults to a fixed desktop
 * browser string.
 */
data class ConversionResult(
    val downloadUrl: String,
    val stockTitle: String?,
    /** No leading dot (e.g. "mp3"). */
    val fileExtension: String = "mp3",
    val mimeType: String = "audio/mpeg",
    /** User agent sent with the request for [downloadUrl]. */
    val requestUserAgent: String =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36",
    val requestReferer: String? = null
)
