/*
 * Resolves a YouTube video id into a YouTubeSearchTrack by trying up to three metadata sources in
 * order: the oEmbed endpoint, the HTML watch page, and InnerTube player requests. Each source
 * fills only the fields still missing, and the local variables title, channel, thumbnail and
 * durationText carry those results from one source to the next. A failing source is logged and
 * skipped, never rethrown. Anything still unresolved at the end gets a placeholder derived from
 * the id.
 */
package com.example.downloader

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * invoke makes blocking HttpURLConnection calls, so on Android it must run off the main thread, or
 * the platform throws NetworkOnMainThreadException.
 */
internal class ResolveTrackByVideoIdBlock(private val videoId: String) {

    operator fun invoke(): YouTubeSearchTrack {
        var title: String? = null
        var channel: String? = null
        // Starts as the id-based image URL, so the thumbnail stays non-blank even when every
        // source fails.
        var thumbnail: String = "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
        var durationText: String = ""

        // Source 1: oEmbed
        try {
            val oembedUrl = URL("https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=$videoId&format=json")
            val oembedConn = oembedUrl.openConnection() as HttpURLConnection
            oembedConn.requestMethod = "GET"
            oembedConn.setRequestProperty("User-Agent", USER_AGENT)
            oembedConn.connectTimeout = 6000
            oembedConn.readTimeout = 6000
            try {
                // A non-2xx status skips parsing without logging; only thrown exceptions reach the
                // warning below.
                if (oembedConn.responseCode in 200..299) {
                    val respText = oembedConn.inputStream.reader(Charsets.UTF_8).buffered().use { it.readText() }
                    val json = JSONObject(respText)
                    // optString yields "" for a missing key and the text "null" for a JSON null,
                    // so both are turned into Kotlin null here.
                    title = json.optString("title").takeIf { it.isNotBlank() && it != "null" }
                    channel = json.optString("author_name").takeIf { it.isNotBlank() && it != "null" }
                    val thumb = json.optString("thumbnail_url")
                    // If the helper rejects the oEmbed thumbnail, the id-based default from above
                    // is kept.
                    if (YouTubeDownloader.isValidHttpUrl(thumb)) {
                        thumbnail = thumb
                    }
                }
            } finally {
                oembedConn.disconnect()
            }
        } catch (e: Exception) {
            Log.w("YouTubeDownloader", "oEmbed failed for $videoId: ${e.message}")
        }

        // Source 2: HTML /watch page (ytInitialPlayerResponse, then og:title)
        if (title.isNullOrBlank() || durationText.isBlank()) {
            try {
                val watchUrl = URL("https://www.youtube.com/watch?v=$videoId&hl=en")
                val watchConn = watchUrl.openConnection() as HttpURLConnection
                watchConn.requestMethod = "GET"
                watchConn.setRequestProperty("User-Agent", USER_AGENT)
                watchConn.setRequestProperty("Accept-Language", "en-US,en;q=0.9")
                watchConn.setRequestProperty(
                    "Cookie",
                    "CONSENT=YES+cb; SOCS=CAESEwgDEgk0ODE3Nzk3MjQaAmVuIAEaBgiA_LyaBg"
                )
                watchConn.connectTimeout = 8000
                watchConn.readTimeout = 8000
                try {
                    if (watchConn.responseCode in 200..299) {
                        val html = watchConn.inputStream.reader(Charsets.UTF_8).buffered().use { it.readText() }
                        // Tries the prefix with "var " first and falls back to the bare assignment
                        // only when that returns null.
                        val playerJsonStr = YouTubeDownloader.extractJsonObject(html, "var ytInitialPlayerResponse = ")
                            ?: YouTubeDownloader.extractJsonObject(html, "ytInitialPlayerResponse = ")
                        if (playerJsonStr != null) {
                            val root = JSONObject(playerJsonStr)
                            val videoDetails = root.optJSONObject("videoDetails")
                            if (videoDetails != null) {
                                // Values already taken from oEmbed win; videoDetails fills only
                                // blanks.
                                title = title.takeUnless { it.isNullOrBlank() } ?: videoDetails.optString("title").takeIf { it.isNotBlank() && it != "null" }
                                channel = channel.takeUnless { it.isNullOrBlank() } ?: videoDetails.optString("author").takeIf { it.isNotBlank() && it != "null" }
                                // A missing or non-numeric lengthSeconds becomes 0, which leaves
                                // durationText empty. A value of "215" is passed on as 215L.
                                val lengthSec = videoDetails.optString("lengthSeconds").toLongOrNull() ?: 0L
                                if (lengthSec > 0L) {
                                    durationText = YouTubeDownloader.formatDurationSeconds(lengthSec)
                                }
                            }
                        }
                        // Used only when neither oEmbed nor the player JSON gave a title. Just
                        // three entities are decoded, so "Tom &amp; Jerry" becomes "Tom & Jerry",
                        // while other entities pass through unchanged.
                        if (title.isNullOrBlank()) {
                            val ogTitleMatch = Regex("<meta\\s+property=\"og:title\"\\s+content=\"([^\"]+)\"").find(html)
                            val ogTitle = ogTitleMatch?.groupValues?.getOrNull(1)?.replace("&amp;", "&")?.replace("&#39;", "'")?.replace("&quot;", "\"")
                            if (!ogTitle.isNullOrBlank()) {
                                title = ogTitle
                            }
                        }
                    }
                } finally {
                    watchConn.disconnect()
                }
            } catch (e: Exception) {
                Log.w("YouTubeDownloader", "Watch page metadata fetch failed for $videoId: ${e.message}")
            }
        }

        // Source 3: InnerTube player (Android VR, then iOS)
        if (title.isNullOrBlank()) {
            try {
                // The iOS request is made only when the Android VR request returns null. An
                // exception from the first request jumps to the catch, so iOS is not tried in that
                // case.
                val data = YouTubeDownloader.requestInnerTubePlayer(videoId, YouTubeDownloader.ENGINE_1_ANDROID_VR)
                    ?: YouTubeDownloader.requestInnerTubePlayer(videoId, YouTubeDownloader.ENGINE_2_IOS)
                val videoDetails = data?.optJSONObject("videoDetails")
                if (videoDetails != null) {
                    // Assigned directly, because title is known to be blank on this path.
                    title = videoDetails.optString("title").takeIf { it.isNotBlank() && it != "null" }
                    channel = channel.takeUnless { it.isNullOrBlank() } ?: videoDetails.optString("author").takeIf { it.isNotBlank() && it != "null" }
                    val lengthSec = videoDetails.optString("lengthSeconds").toLongOrNull() ?: 0L
                    if (lengthSec > 0L && durationText.isBlank()) {
                        durationText = YouTubeDownloader.formatDurationSeconds(lengthSec)
                    }
                }
            } catch (e: Exception) {
                Log.w("YouTubeDownloader", "InnerTube metadata fallback failed for $videoId: ${e.message}")
            }
        }

        return YouTubeSearchTrack(
            videoId = videoId,
            title = title?.replace("\\u0026", "&") ?: "YouTube Video ($videoId)",
            channel = channel?.replace("\\u0026", "&") ?: "YouTube",
            duration = durationText,
            thumbnailUrl = thumbnail.takeIf(String::isNotBlank) ?: "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
        )
    }

    /**
     * Sent by both the oEmbed and the watch-page requests.
     */
    private companion object {
        const val USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
    }
}
