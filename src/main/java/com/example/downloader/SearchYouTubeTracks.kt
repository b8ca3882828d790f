/*
 * Searches YouTube for tracks one page at a time by scraping the HTML results page. A query
 * holding a video id or a playlist id skips the search and gives that track or that playlist's
 * tracks, on page 1 only. Other queries go to a results URL whose query text depends on the page.
 * parseSearchHtml then fills a shared list and id set, first from the embedded ytInitialData JSON
 * and then from a regex over the raw HTML. Network or parse failures are logged, and whatever was
 * collected before the failure is still returned.
 */
package com.example.downloader

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun YouTubeDownloader.searchYouTube(query: String, page: Int): List<YouTubeSearchTrack> =
    withContext(Dispatchers.IO) {
        val clean = query.trim()
        if (clean.isBlank()) return@withContext emptyList()

        val videoId = extractYouTubeVideoId(clean)
        if (videoId != null) {
            // Pages after the first are empty, so a paging caller stops after the single result.
            return@withContext if (page == 1) listOf(resolveTrackByVideoId(videoId)) else emptyList()
        }

        // YouTube playlist URL → playlist track-ları birbaşa qaytar
        val playlistId = extractYouTubePlaylistId(clean)
        if (playlistId != null) {
            return@withContext if (page == 1) resolvePlaylistTracks(playlistId) else emptyList()
        }

        val tracks = ArrayList<YouTubeSearchTrack>()
        val seen = LinkedHashSet<String>()

        try {
            // Pages 2 to 5 add a fixed word so each page asks a different query; for example, page
            // 3 of "abc" searches "abc mp3". Any other page number, including 0 or negative ones,
            // is appended as text, as in "abc 7".
            val qForPage = when (page) {
                1 -> clean
                2 -> "$clean audio"
                3 -> "$clean mp3"
                4 -> "$clean official"
                5 -> "$clean remix"
                else -> "$clean $page"
            }
            val encodedQuery = URLEncoder.encode(qForPage, "UTF-8")
            // The page parameter is added to the URL for every page except the first.
            val searchUrl = if (page == 1) {
                "https://www.youtube.com/results?search_query=$encodedQuery"
            } else {
                "https://www.youtube.com/results?search_query=$encodedQuery&page=$page"
            }
            val connection = (URL(searchUrl).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
                )
                setRequestProperty("Accept-Language", "az,tr,en-US,en;q=0.9")
                setRequestProperty("Cookie", "CONSENT=YES+cb; SOCS=CAESEwgDEgk0ODE3Nzk3MjQaAmVuIAEaBgiA_LyaBg")
                connectTimeout = 8000
                readTimeout = 8000
            }
            // disconnect sits in finally so the connection is released even when reading fails;
            // the exception still reaches the outer catch.
            val html = try {
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
            // seen and tracks are filled in place, so tracks added before a parse error are still
            // returned.
            parseSearchHtml(seen, tracks, html)
        } catch (e: Exception) {
            Log.e("YouTubeDownloader", "Error searching YouTube songs (page $page)", e)
        }

        tracks
    }

/**
 * Appends tracks in page order, skipping any id already in seen. Tracks come from two passes: the
 * ytInitialData JSON first, then a regex over the raw HTML.
 */
private fun parseSearchHtml(
    seen: MutableSet<String>,
    tracks: MutableList<YouTubeSearchTrack>,
    html: String
) {
    // ytInitialData JSON-u
    val ytInitialJson = YouTubeDownloader.extractJsonObject(html, "var ytInitialData = ")
        ?: YouTubeDownloader.extractJsonObject(html, "ytInitialData = ")

    // Both assignment spellings are tried; when neither is found, the JSON pass is skipped and
    // only the regex pass runs.
    if (ytInitialJson != null) {
        try {
            val data = JSONObject(ytInitialJson)
            val contentsArray = data.optJSONObject("contents")
                ?.optJSONObject("twoColumnSearchResultsRenderer")
                ?.optJSONObject("primaryContents")
                ?.optJSONObject("sectionListRenderer")
                ?.optJSONArray("contents")
            if (contentsArray != null) {
                for (i in 0 until contentsArray.length()) {
                    val sectionList = contentsArray.optJSONObject(i)
                        ?.optJSONObject("itemSectionRenderer")
                        ?.optJSONArray("contents") ?: continue
                    for (j in 0 until sectionList.length()) {
                        val item = sectionList.optJSONObject(j)
                            ?.optJSONObject("videoRenderer") ?: continue

                        val vid = item.optString("videoId")
                        // seen.add returns false for an id already collected, so each id is kept
                        // once across both passes. Ids that are not exactly 11 characters are
                        // dropped, including the empty string optString gives when videoId is
                        // absent.
                        if (vid.length != 11 || !seen.add(vid)) continue

                        // When the title object or its runs are missing, headline.simpleText is
                        // used, then the fixed default title.
                        val rawTitle = item.optJSONObject("title")
                            ?.optJSONArray("runs")
                            ?.optJSONObject(0)
                            ?.optString("text")
                            ?: item.optJSONObject("headline")
                                ?.optString("simpleText")
                            ?: "Mahnı"

                        val uploader = item.optJSONObject("ownerText")
                            ?.optJSONArray("runs")
                            ?.optJSONObject(0)
                            ?.optString("text")
                            ?: ""

                        // Duration stays as the display text, and is empty when lengthText is
                        // absent.
                        val rawDuration = item.optJSONObject("lengthText")
                            ?.optString("simpleText") ?: ""

                        val thumbnail = "https://i.ytimg.com/vi/$vid/hqdefault.jpg"

                        tracks.add(
                            YouTubeSearchTrack(
                                videoId = vid,
                                title = rawTitle.replace("\\u0026", "&"),
                                channel = uploader,
                                duration = rawDuration,
                                thumbnailUrl = thumbnail
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed JSON still lets the regex pass below run.
            Log.e("YouTubeDownloader", "Error parsing ytInitialData", e)
        }
    }

    // Regex fallback — ytInitialData-da tapılmayan nəticələr üçün
    val fallbackMatcher = Regex(
        """(?:"videoId":\s*"|/watch\?v=)([a-zA-Z0-9_-]{11})(?:(?!"videoId"|/watch\?v=).)*?"title":\s*\{\s*"runs":\s*\[\s*\{\s*"text":\s*"([^"]+)""""
    ).findAll(html)

    // The lazy gap cannot cross another id, so each id is paired only with a runs-text title
    // before the next id. Ids already taken from ytInitialData are skipped through seen.
    for (match in fallbackMatcher) {
        val vid = match.groupValues.getOrNull(1) ?: continue
        if (!seen.add(vid)) continue
        val title = match.groupValues.getOrNull(2) ?: "Mahnı"
        // Regex results carry no channel or duration, and the thumbnail URL is built from the id
        // alone.
        tracks.add(
            YouTubeSearchTrack(
                videoId = vid,
                title = title.replace("\\u0026", "&"),
                channel = "",
                duration = "",
                thumbnailUrl = "https://i.ytimg.com/vi/$vid/hqdefault.jpg"
            )
        )
    }
}
