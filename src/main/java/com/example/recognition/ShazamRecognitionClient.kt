/*
 * Asks Shazam's tag endpoint to identify a song from an audio signature URI and turns the JSON
 * reply into a RecognizedTrack. recognize builds a JSON body from the signature, its sample length
 * and fixed location and timezone values, then posts it with a blocking OkHttp call on the IO
 * dispatcher. The reply is read field by field with lenient opt* lookups, so absent optional
 * fields become null instead of errors. Album, year, lyrics and video details come from the typed
 * entries of the track's sections array. Any failure, from network to parsing, ends as null rather
 * than an exception.
 */
package com.example.recognition

import android.util.Log
import com.example.model.RecognizedTrack
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The default client gives up after 15 seconds on connecting or on reading; callers may pass their
 * own client instead.
 */
class ShazamRecognitionClient(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
) {
    companion object {
        private const val TAG = "ShazamClient"
        private const val BASE_URL = "https://amp.shazam.com/discovery/v5/en-US/US/android/-/tag"
    }

    /**
     * Returns null when there is no response body, the HTTP status fails, no track matched, the
     * title is blank or any exception is thrown; sampleMs is sent unchanged as samplems.
     */
    suspend fun recognize(signatureUri: String, sampleMs: Int): RecognizedTrack? = withContext(Dispatchers.IO) {
        try {
            // A new pair of random ids is made on every call and used as two path segments, the
            // first uppercase and the second lowercase.
            val uuid1 = UUID.randomUUID().toString().uppercase(Locale.ROOT)
            val uuid2 = UUID.randomUUID().toString().lowercase(Locale.ROOT)
            val url = "$BASE_URL/$uuid1/$uuid2?sync=true&webv3=true&sampling=true&shazamapiversion=v3&sharehub=true&video=v3"

            // Location and timezone are fixed constants, never read from the device.
            val geolocation = JSONObject().apply {
                put("altitude", 200.0)
                put("latitude", 40.4093)
                put("longitude", 49.8671)
            }
            val signature = JSONObject().apply {
                put("samplems", sampleMs)
                put("timestamp", System.currentTimeMillis())
                put("uri", signatureUri)
            }
            val json = JSONObject().apply {
                put("geolocation", geolocation)
                put("signature", signature)
                // This timestamp is read separately from the one in the signature, so the two can
                // differ by a few milliseconds.
                put("timestamp", System.currentTimeMillis())
                put("timezone", "Asia/Baku")
            }

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = json.toString().toRequestBody(mediaType)
            val request = Request.Builder()
                .url(url)
                .post(body)
                .header("User-Agent", "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.149 Mobile Safari/537.36")
                .header("Content-Type", "application/json")
                .header("Content-Language", "en-US")
                .build()

            // use closes the response on every return path; the body is read before the status
            // check so a failed reply can be logged with its text.
            client.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string() ?: return@withContext null
                if (!response.isSuccessful) {
                    Log.w(TAG, "Recognition unsuccessful: code=${response.code} body=$bodyStr")
                    return@withContext null
                }
                
                val root = JSONObject(bodyStr)
                // A reply without a track key means no match and is not an error.
                if (!root.has("track")) {
                    Log.d(TAG, "No track matched in Shazam response")
                    return@withContext null
                }
                
                val track = root.getJSONObject("track")
                val title = track.optString("title").takeIf { it.isNotBlank() } ?: return@withContext null
                // A blank title drops the whole result, while a blank subtitle only falls back to
                // a fixed artist label.
                val artist = track.optString("subtitle").takeIf { it.isNotBlank() } ?: "Bilinməyən İfaçı"
                
                val images = track.optJSONObject("images")
                // The coverart image is preferred and coverarthq is used only when coverart is
                // absent or blank.
                val coverUrl = images?.optString("coverart")?.takeIf { it.isNotBlank() }
                    ?: images?.optString("coverarthq")?.takeIf { it.isNotBlank() }
                val backgroundUrl = images?.optString("background")?.takeIf { it.isNotBlank() }
                
                val genres = track.optJSONObject("genres")
                val genre = genres?.optString("primary")?.takeIf { it.isNotBlank() }
                
                val share = track.optJSONObject("share")
                val shareUrl = share?.optString("href")?.takeIf { it.isNotBlank() }
                    ?: track.optString("url").takeIf { it.isNotBlank() }
                
                // A missing sections array leaves album, year and the video fields null and the
                // lyrics list empty.
                val sections = track.optJSONArray("sections") ?: JSONArray()
                var album: String? = null
                var year: String? = null
                var lyricsLines = mutableListOf<String>()
                var videoArtworkUrl: String? = null
                var videoTitle: String? = null
                var videoId: String? = null
                
                // Later sections of the same type overwrite album, year and the video fields,
                // while lines from several LYRICS sections are appended in order.
                for (i in 0 until sections.length()) {
                    val section = sections.optJSONObject(i) ?: continue
                    val type = section.optString("type")
                    
                    if (type == "SONG") {
                        val metadata = section.optJSONArray("metadata") ?: JSONArray()
                        for (j in 0 until metadata.length()) {
                            val meta = metadata.optJSONObject(j) ?: continue
                            val titleMeta = meta.optString("title")
                            val textMeta = meta.optString("text")
                            // Metadata titles are matched case-insensitively and all others are
                            // ignored; year keeps the raw Released text.
                            if (titleMeta.equals("Album", ignoreCase = true)) {
                                album = textMeta
                            } else if (titleMeta.equals("Released", ignoreCase = true)) {
                                year = textMeta
                            }
                        }
                    } else if (type == "LYRICS") {
                        val textArray = section.optJSONArray("text") ?: JSONArray()
                        for (j in 0 until textArray.length()) {
                            lyricsLines.add(textArray.optString(j))
                        }
                    } else if (type == "VIDEO") {
                        val youtubeUrl = section.optJSONObject("youtubeurl")
                        if (youtubeUrl != null) {
                            videoTitle = youtubeUrl.optString("caption").takeIf { it.isNotBlank() }
                            // The caption and image are taken even when no action yields an id, so
                            // videoId can stay null while these are set.
                            videoArtworkUrl = youtubeUrl.optJSONObject("image")?.optString("url")?.takeIf { it.isNotBlank() }
                            
                            // The first action whose URI holds a YouTube id decides the video
                            val actions = youtubeUrl.optJSONArray("actions") ?: JSONArray()
                            for (k in 0 until actions.length()) {
                                val action = actions.optJSONObject(k) ?: continue
                                val uri = action.optString("uri")
                                if (uri.isNotBlank()) {
                                    val extractedId = extractYoutubeId(uri)
                                    if (extractedId != null) {
                                        if (videoArtworkUrl == null) {
                                            // A thumbnail URL built from the id is used only when
                                            // the section gave no image of its own.
                                            videoArtworkUrl = "https://i.ytimg.com/vi/$extractedId/hqdefault.jpg"
                                        }
                                        videoId = extractedId
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                
                // With no caption, the title is built from artist and song, e.g. artist A and
                // title B give "A - B".
                val finalVideoTitle = videoTitle ?: "$artist - $title"
                
                RecognizedTrack(
                    title = title,
                    artist = artist,
                    album = album,
                    releaseYear = year,
                    genre = genre,
                    coverArtUrl = coverUrl,
                    backgroundUrl = backgroundUrl,
                    shareUrl = shareUrl,
                    lyrics = lyricsLines,
                    youtubeVideoId = videoId,
                    youtubeThumbnailUrl = videoArtworkUrl,
                    youtubeTitle = finalVideoTitle,
                    timestampMs = System.currentTimeMillis()
                )
            }
        } catch (e: Exception) {
            // Logs the exception with its stack trace and returns null, so callers see failure
            // only as a missing result.
            Log.e(TAG, "Error recognizing song with Shazam API", e)
            null
        }
    }

    private fun extractYoutubeId(uri: String): String? {
        val pattern = """(?:youtu\.be/|v/|u/\w/|embed/|watch\?v=|&v=)([a-zA-Z0-9_-]{11})""".toRegex()
        return pattern.find(uri)?.groupValues?.getOrNull(1)
    }
}
