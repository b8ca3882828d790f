/*
 * Resolves a track's YouTube video id, title and thumbnail on the IO dispatcher. The id comes from
 * the given id or is parsed from it or the title. Failing that, a YouTube results page is fetched
 * and the first 11-character id in it is used. Titles are tried from fetchOEmbedTitle first, then
 * the search page or resolveTrackByVideoId, then "artist - title". Null is returned only when the
 * search path finds no id or throws.
 */
package com.example.downloader

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun YouTubeDownloader.resolveVideo(
    artist: String,
    title: String,
    existingVideoId: String? = null,
    existingThumbnail: String? = null
): YouTubeVideoMeta? = withContext(Dispatchers.IO) {
    // An 11-character id is used as is; otherwise the id string, then the title, goes through
    // extractYouTubeVideoId, so a full watch URL in existingVideoId still yields its id.
    val videoId = existingVideoId?.takeIf { it.length == 11 }
        ?: existingVideoId?.let { extractYouTubeVideoId(it) }
        ?: extractYouTubeVideoId(title)

    if (videoId.isNullOrBlank()) {
        return@withContext try {
            val encodedQuery = URLEncoder.encode("$artist $title", "UTF-8")
            val searchUrl = "https://www.youtube.com/results?search_query=$encodedQuery"
            val connection = URL(searchUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
            )
            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.9")
            connection.connectTimeout = 8000
            connection.readTimeout = 8000

            val html = connection.inputStream.bufferedReader().use { it.readText() }
            // Takes the first match anywhere in the page, either a JSON videoId field or a
            // /watch?v= link, as exactly 11 letters, digits, underscores or hyphens.
            val extractedVideoId = Regex("""(?:"videoId":\s*"|/watch\?v=)([a-zA-Z0-9_-]{11})""")
                .find(html)?.groupValues?.getOrNull(1)

            if (extractedVideoId.isNullOrBlank()) {
                null
            } else {
                val titleFromSearch = Regex(
                    """"title":\s*\{\s*"runs":\s*\[\s*\{\s*"text":\s*"([^"]+)""""
                )
                    .find(html)?.groupValues?.getOrNull(1)
                    ?.replace("\\u0026", "&")
                val resolvedTitle = fetchOEmbedTitle(extractedVideoId)
                    ?: titleFromSearch
                    ?: "$artist - $title"
                YouTubeVideoMeta(
                    videoId = extractedVideoId,
                    title = resolvedTitle,
                    thumbnailUrl = "https://i.ytimg.com/vi/$extractedVideoId/hqdefault.jpg"
                )
            }
        } catch (e: Exception) {
            Log.e("YouTubeDownloader", "Error resolving YouTube video", e)
            null
        }
    }

    // A caller-supplied thumbnail wins here, whereas the search path always builds the hqdefault
    // URL from the id.
    val thumb = existingThumbnail ?: "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
    val fetchedTitle = fetchOEmbedTitle(videoId)
    if (fetchedTitle != null) {
        YouTubeVideoMeta(videoId = videoId, title = fetchedTitle, thumbnailUrl = thumb)
    } else {
        // Without an oEmbed title, take the title from the full track resolver
        val fallback = resolveTrackByVideoId(videoId)
        YouTubeVideoMeta(
            videoId = videoId,
            title = fallback.title.takeIf { it.isNotBlank() } ?: "$artist - $title",
            thumbnailUrl = thumb
        )
    }
}
