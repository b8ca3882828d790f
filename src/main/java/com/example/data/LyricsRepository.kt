/*
 * Finds lyrics for a track by querying LRCLIB, NetEase and lyrics.ovh in a fixed priority order
 * over one shared OkHttp client, with all network work moved to the IO dispatcher. fetchLyrics
 * walks the candidate (artist, title) pairs from SongQueryOptimizer through the three services in
 * turn. It returns the first time-synced result, and otherwise the first plain text it set aside
 * along the way. searchLyrics expands a free-text query into variants and returns the first
 * non-empty list from searchLyricsInternal, which merges hits from all three services, drops
 * repeats by lowercased title and artist, and sorts synced entries first. Every network or parse
 * failure is caught, so a failing source is simply skipped.
 */
package com.example.data

import com.example.model.LyricsResult
import com.example.model.LyricsSearchResult
import com.example.util.SongQueryOptimizer
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The client can be injected. The default bounds each request with a 6-second connect timeout and
 * a 6-second read timeout, but calls run one after another, so the total time grows with the
 * number of pairs and URLs tried.
 */
class LyricsRepository(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .build()
) {

    /**
     * Never throws for network or JSON problems; it always ends in a LyricsResult, either with
     * lyrics or with only an error message. The duration is whole seconds by integer division, so
     * 215999 ms becomes 215.
     */
    suspend fun fetchLyrics(title: String, artist: String, durationMs: Long): LyricsResult = withContext(Dispatchers.IO) {
        // The order of the pairs decides which spelling is tried first in every phase.
        val pairs = parseCandidatePairs(title, artist)
        val durationSec = (durationMs / 1000).toInt()
        // The first non-empty plain text from any phase is stored here and never overwritten, so
        // the earliest source wins; fallbackSource is always set together with it.
        var fallbackPlain: String? = null
        var fallbackSource: String? = null

        // Faz 1: LRCLIB (exact + search), plainLyrics varsa da alıp sakla.
        for ((cleanedArtist, cleanedTrackName) in pairs) {
            // A blank title is skipped, but a blank artist is allowed and only limits which URLs
            // are built.
            if (cleanedTrackName.isBlank()) continue
            val encodedTrackName = URLEncoder.encode(cleanedTrackName, "UTF-8")
            val encodedArtistName = URLEncoder.encode(cleanedArtist, "UTF-8")

            // 1) Exact endpoint (get / duration)
            if (cleanedArtist.isNotBlank()) {
                val exactUrls = mutableListOf<String>()
                // The duration is sent only when it is above 10 seconds; for example, 9999 ms
                // gives 9, so only the duration-free URL is tried. Otherwise the stricter duration
                // match is tried first, then the same lookup without it.
                if (durationSec > 10) {
                    exactUrls.add("https://lrclib.net/api/get?artist_name=$encodedArtistName&track_name=$encodedTrackName&duration=$durationSec")
                }
                exactUrls.add("https://lrclib.net/api/get?artist_name=$encodedArtistName&track_name=$encodedTrackName")

                for (url in exactUrls) {
                    // These are reset for each URL, so text from an earlier response never carries
                    // over to the next one.
                    var syncedText = ""
                    var syncedSize = 0
                    var localPlain = ""
                    try {
                        val request = Request.Builder()
                            .url(url)
                            .header("User-Agent", "TT-MP3-Player-Android/1.0")
                            .build()
                        val response = client.newCall(request).execute()
                        if (!response.isSuccessful) response.close()
                        if (response.isSuccessful) {
                            // A missing or blank body skips straight to the next exact URL. A
                            // failed status leaves syncedSize at 0 and localPlain empty, so
                            // nothing is recorded for that URL.
                            val bodyStr = response.body?.string() ?: continue
                            if (bodyStr.isBlank()) continue
                            val obj = JSONObject(bodyStr)
                            // optString yields an empty string for a missing field, which the size
                            // and emptiness checks below rely on.
                            syncedText = obj.optString("syncedLyrics").trim()
                            localPlain = obj.optString("plainLyrics").trim()
                            syncedSize = syncedText.length
                        }
                    } catch (e: Exception) {
                        continue
                    }

                    // Returns at once when the synced text parses into at least one line, carrying
                    // the plain text along if any. If the parse gives no lines, the code falls
                    // through and may keep the plain text.
                    if (syncedSize > 0) {
                        try {
                            val parsedLines = LyricsResult.parseLrc(syncedText)
                            if (parsedLines.isNotEmpty()) {
                                return@withContext LyricsResult(
                                    syncedLyrics = parsedLines,
                                    plainLyrics = localPlain.ifEmpty { null },
                                    isSynced = true,
                                    source = "LRCLIB"
                                )
                            }
                        } catch (e: Exception) {
                            // When parsing throws, the code moves on without recording this
                            // response's plain text as a fallback.
                            continue
                        }
                    }
                    if (localPlain.isNotEmpty() && fallbackPlain == null) {
                        fallbackPlain = localPlain
                        fallbackSource = "LRCLIB"
                    }
                }
            }

            // 2) Track + artist araması
            val searchAttempts = mutableListOf<String>()
            // With an artist, up to three searches run: the field-specific one, a combined
            // free-text query, and a sanitized combined query. Without an artist, only the title
            // is searched as free text.
            if (cleanedArtist.isNotBlank()) {
                searchAttempts.add("https://lrclib.net/api/search?track_name=$encodedTrackName&artist_name=$encodedArtistName")
                val combinedQuery = URLEncoder.encode("$cleanedTrackName $cleanedArtist", "UTF-8")
                searchAttempts.add("https://lrclib.net/api/search?q=$combinedQuery")
                val sanitizedQuery = URLEncoder.encode(SongQueryOptimizer.sanitizeForSearchEngine("$cleanedTrackName $cleanedArtist"), "UTF-8")
                // The encoded forms are compared so that sanitizing that changes nothing does not
                // cost a duplicate request.
                if (sanitizedQuery != combinedQuery) {
                    searchAttempts.add("https://lrclib.net/api/search?q=$sanitizedQuery")
                }
            } else {
                searchAttempts.add("https://lrclib.net/api/search?q=$encodedTrackName")
            }

            for (searchUrl in searchAttempts) {
                try {
                    val searchReq = Request.Builder()
                        .url(searchUrl)
                        .header("User-Agent", "TT-MP3-Player-Android/1.0")
                        .build()
                    val searchResp = client.newCall(searchReq).execute()
                    if (!searchResp.isSuccessful) { searchResp.close(); continue }
                    val bodyStr = searchResp.body?.string() ?: continue
                    // The search endpoint is read as a JSON array. Any body not starting with '['
                    // is skipped before JSONArray could throw on it.
                    if (bodyStr.isBlank() || !bodyStr.startsWith("[")) continue

                    val searchArray = JSONArray(bodyStr)
                    // Only the first five hits are inspected, in the service's order. The first
                    // one whose synced text parses into lines wins, even if a later hit matches
                    // better.
                    val limit = searchArray.length().coerceAtMost(5)
                    for (i in 0 until limit) {
                        val item = searchArray.getJSONObject(i)
                        val syncedText = item.optString("syncedLyrics").trim()
                        val localPlain = item.optString("plainLyrics").trim()
                        if (syncedText.isNotEmpty()) {
                            val parsedLines = LyricsResult.parseLrc(syncedText)
                            if (parsedLines.isNotEmpty()) {
                                return@withContext LyricsResult(
                                    syncedLyrics = parsedLines,
                                    plainLyrics = localPlain.ifEmpty { null },
                                    isSynced = true,
                                    source = "LRCLIB"
                                )
                            }
                        }
                        if (localPlain.isNotEmpty() && fallbackPlain == null) {
                            fallbackPlain = localPlain
                            fallbackSource = "LRCLIB"
                        }
                    }
                } catch (e: Exception) {
                    // A malformed item aborts the rest of this URL's items, but the next search
                    // URL is still tried.
                    continue
                }
            }
        }

        // Faz 2: NetEase — senkronlu dene; yalnızca uzun düz metin varsa ilgili blokta döndür.
        for ((cleanedArtist, cleanedTrackName) in pairs) {
            // NetEase is reached only when no LRCLIB request returned parsable synced lyrics for
            // any pair.
            if (cleanedTrackName.isBlank()) continue
            // The query is "title artist", or just the title when there is no artist. The
            // sanitized variant costs a second call only when the first returns null and
            // sanitizing actually changed the text.
            val primary = if (cleanedArtist.isNotBlank()) "$cleanedTrackName $cleanedArtist" else cleanedTrackName
            val modified = SongQueryOptimizer.sanitizeForSearchEngine(primary)
            var neteaseRes = fetchNetEaseLyrics(primary)
            if (neteaseRes == null && modified != primary) {
                neteaseRes = fetchNetEaseLyrics(modified)
            }
            if (neteaseRes != null) {
                // A synced NetEase result wins outright. Its plain text is adopted only when
                // LRCLIB gave none, so LRCLIB plain text outranks NetEase plain text.
                if (neteaseRes.isSynced) return@withContext neteaseRes
                if (fallbackPlain == null) {
                    val plain = neteaseRes.plainLyrics
                    if (!plain.isNullOrBlank()) {
                        fallbackPlain = neteaseRes.plainLyrics
                        fallbackSource = "NetEase"
                    }
                }
            }
        }

        // Stored plain text is returned here, before lyrics.ovh is ever contacted.
        if (!fallbackPlain.isNullOrBlank()) {
            return@withContext LyricsResult(syncedLyrics = emptyList(), plainLyrics = fallbackPlain, isSynced = false, source = fallbackSource ?: "İnternet")
        }

        // Faz 3: Yalnızca düz sözler (zamanlama yok) — en son.
        for ((cleanedArtist, cleanedTrackName) in pairs) {
            // lyrics.ovh needs both the artist and the title as path segments, so pairs missing
            // either are skipped.
            if (cleanedArtist.isBlank() || cleanedTrackName.isBlank()) continue
            try {
                val encodedArtist = URLEncoder.encode(cleanedArtist, "UTF-8")
                val encodedTrack = URLEncoder.encode(cleanedTrackName, "UTF-8")
                val url = "https://api.lyrics.ovh/v1/$encodedArtist/$encodedTrack"
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", "TT-MP3-Player-Android/1.0")
                    .build()
                val response = client.newCall(request).execute()
                // Any failed status, empty body or parse error moves on to the next pair; only
                // non-empty lyrics end the loop.
                if (!response.isSuccessful) { response.close(); continue }
                val body = response.body?.string() ?: continue
                if (body.isBlank()) continue
                val ovhLyrics = JSONObject(body).optString("lyrics").trim()
                if (ovhLyrics.isNotEmpty()) {
                    return@withContext LyricsResult(syncedLyrics = emptyList(), plainLyrics = ovhLyrics, isSynced = false, source = "Lyrics.ovh")
                }
            } catch (e: Exception) {
                continue
            }
        }

        // Reached only when every source and pair came up empty. The result carries just a
        // user-facing message.
        LyricsResult(
            error = "Mahnı sözləri heç bir mənbədə tapılmadı. Zəhmət olmasa 'Sözləri Axtar' və ya 'Əllə Yaz' düyməsindən istifadə edin."
        )
    }

    /**
     * Works in two steps. First it POSTs a search form limited to three songs, then it requests
     * lyrics by each song id in order. It returns the first usable result, or null on no match or
     * any exception. The query is sanitized again here; if that leaves it blank, the raw query is
     * sent.
     */
    private fun fetchNetEaseLyrics(query: String): LyricsResult? {
        return try {
            val cleaned = SongQueryOptimizer.sanitizeForSearchEngine(query)
            val searchForm = FormBody.Builder()
                .add("s", if (cleaned.isBlank()) query else cleaned)
                .add("type", "1")
                .add("offset", "0")
                .add("limit", "3")
                .build()

            val searchRequest = Request.Builder()
                .url("https://music.163.com/api/search/get")
                .post(searchForm)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                .build()
            val searchResponse = client.newCall(searchRequest).execute()
            if (!searchResponse.isSuccessful) { searchResponse.close(); return null }
            // A missing body returns null from the whole function through the elvis return.
            val searchJson = JSONObject(searchResponse.body?.string() ?: return null)
            val resultObj = searchJson.optJSONObject("result") ?: return null
            val songsArr = resultObj.optJSONArray("songs") ?: return null

            // Take the first song whose lyrics can be fetched
            for (j in 0 until songsArr.length()) {
                val songObj = songsArr.getJSONObject(j)
                val id = songObj.optLong("id")
                // optLong gives 0 when the id is absent, so such songs are skipped without a lyric
                // request.
                if (id <= 0) continue

                // 2. NetEase Lyrics
                val lyricUrl = "https://music.163.com/api/song/lyric?id=$id&lv=1&kv=1&tv=-1"
                // The lyric request keeps the same browser-like User-Agent as the search request.
                val lyricRequest = Request.Builder()
                    .url(lyricUrl)
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                    .build()

                val lyricRes = client.newCall(lyricRequest).execute()
                if (!lyricRes.isSuccessful) lyricRes.close()
                if (lyricRes.isSuccessful) {
                    val lyricBody = lyricRes.body?.string()
                    if (!lyricBody.isNullOrBlank()) {
                        val jsonLyrics = JSONObject(lyricBody)
                        val lrcObj = jsonLyrics.optJSONObject("lrc")
                        val syncedLrc = lrcObj?.optString("lyric")?.trim() ?: ""
                        // Text that parses into lines is returned as synced. Unparsable text
                        // longer than 20 characters is returned as plain. Shorter text, for
                        // example 15 characters, falls through to the next song.
                        if (syncedLrc.isNotEmpty()) {
                            val parsedLines = LyricsResult.parseLrc(syncedLrc)
                            if (parsedLines.isNotEmpty()) {
                                return LyricsResult(syncedLyrics = parsedLines, plainLyrics = null, isSynced = true, source = "NetEase")
                            } else if (syncedLrc.length > 20) {
                                return LyricsResult(syncedLyrics = emptyList(), plainLyrics = syncedLrc, isSynced = false, source = "NetEase")
                            }
                        }
                    }
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds an ordered, duplicate-free list of query variants, tries at most the first eight, and
     * returns the first non-empty result list. A blank query returns an empty list without any
     * request.
     */
    suspend fun searchLyrics(query: String): List<LyricsSearchResult> = withContext(Dispatchers.IO) {
        val extractedQueries = mutableListOf<String>()
        val cleanedFull = query.trim()
        if (cleanedFull.isBlank()) return@withContext emptyList()

        val sanitizedFull = SongQueryOptimizer.sanitizeForSearchEngine(cleanedFull)
        val generatedQueries = SongQueryOptimizer.generateSearchQueries(cleanedFull)

        val allQueries = mutableListOf<String>()
        // The resulting order is: sanitized query, ampersand variant, dash-stripped variant, raw
        // query, then each generated query in its sanitized form followed by its raw form.
        if (sanitizedFull.isNotBlank()) allQueries.add(sanitizedFull)
        if (cleanedFull.contains('&')) {
            // For example, "Tom & Jerry" becomes "Tom and Jerry"; the regex collapses the doubled
            // spaces the replacement creates.
            val ampQuery = cleanedFull.replace("&", " and ").replace(Regex("\\s+"), " ").trim()
            if (ampQuery.isNotBlank() && !allQueries.contains(ampQuery)) {
                allQueries.add(ampQuery)
            }
        }
        if (cleanedFull.contains('-') || cleanedFull.contains('–')) {
            // Removes hyphens, en and em dashes and all whitespace, so "Jay-Z" becomes "JayZ".
            // Only a hyphen or en dash triggers this step, and results shorter than 3 characters
            // are dropped.
            val dashQuery = cleanedFull.replace(Regex("[\\-\u2013\u2014\\s]"), "")
            if (dashQuery.length >= 3 && !allQueries.contains(dashQuery)) {
                allQueries.add(dashQuery)
            }
        }
        if (!allQueries.contains(cleanedFull)) allQueries.add(cleanedFull)
        for (q in generatedQueries) {
            val sanitized = SongQueryOptimizer.sanitizeForSearchEngine(q)
            if (sanitized.isNotBlank() && !allQueries.contains(sanitized)) allQueries.add(sanitized)
            if (!allQueries.contains(q)) allQueries.add(q)
        }
        extractedQueries.addAll(allQueries)

        // The cap matters because each searchLyricsInternal call can make more than twenty
        // requests.
        for (q in extractedQueries.take(8)) {
            val results = searchLyricsInternal(q)
            if (results.isNotEmpty()) {
                return@withContext results
            }
        }
        emptyList()
    }

    /**
     * Queries the three services one after another, each in its own try, so one failing source
     * does not discard the others' results. The seen set, keyed by lowercased title and artist,
     * keeps later sources from repeating a song already listed.
     */
    internal suspend fun searchLyricsInternal(query: String): List<LyricsSearchResult> = withContext(Dispatchers.IO) {
        val cleanedQuery = cleanString(query)
        if (cleanedQuery.isBlank()) return@withContext emptyList()

        // The sanitized query is used for LRCLIB and NetEase, falling back to the cleaned text
        // when sanitizing empties it; lyrics.ovh always gets the cleaned text.
        val sanitizedQuery = SongQueryOptimizer.sanitizeForSearchEngine(cleanedQuery).ifBlank { cleanedQuery }
        val results = mutableListOf<LyricsSearchResult>()
        val seen = mutableSetOf<String>()

        // 1. LRCLIB
        try {
            val encodedQuery = URLEncoder.encode(sanitizedQuery, "UTF-8")
            val req = Request.Builder()
                .url("https://lrclib.net/api/search?q=$encodedQuery")
                .header("User-Agent", "TT-MP3-Player-Android/1.0")
                .build()
            val res = client.newCall(req).execute()
            if (!res.isSuccessful) res.close()
            if (res.isSuccessful) {
                val body = res.body?.string()
                if (!body.isNullOrBlank() && body.startsWith("[")) {
                    val arr = JSONArray(body)
                    // Up to ten LRCLIB hits are taken, and hits with neither synced nor plain text
                    // are dropped. LRCLIB entries only fill the seen set; they are not checked
                    // against it.
                    val limit = arr.length().coerceAtMost(10)
                    for (i in 0 until limit) {
                        val obj = arr.getJSONObject(i)
                        val id = obj.optLong("id")
                        val trackName = obj.optString("trackName")
                        val artistName = obj.optString("artistName")
                        val albumName = obj.optString("albumName")
                        val duration = obj.optInt("duration")
                        val syncedRaw = obj.optString("syncedLyrics").trim()
                        val synced = syncedRaw.ifEmpty { null }
                        val plainRaw = obj.optString("plainLyrics").trim()
                        val plain = plainRaw.ifEmpty { null }

                        if (synced != null || plain != null) {
                            // The key is lowercased title and artist joined by an underscore, for
                            // example "hello_adele".
                            val key = "${trackName.lowercase()}_${artistName.lowercase()}"
                            seen.add(key)
                            results.add(
                                LyricsSearchResult(
                                    id = id,
                                    trackName = trackName,
                                    artistName = artistName,
                                    albumName = albumName,
                                    durationSec = duration,
                                    hasSyncedLyrics = synced != null,
                                    syncedLyrics = synced,
                                    plainLyrics = plain,
                                    source = "LRCLIB"
                                )
                            )
                        }
                    }
                }
            }
        } catch (_: Exception) {}

        // 2. NetEase
        try {
            val searchForm = FormBody.Builder()
                .add("s", sanitizedQuery.ifBlank { cleanedQuery })
                .add("type", "1")
                .add("offset", "0")
                .add("limit", "5")
                .build()
            val req = Request.Builder()
                .url("https://music.163.com/api/search/get")
                .post(searchForm)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                .build()
            val res = client.newCall(req).execute()
            if (!res.isSuccessful) res.close()
            if (res.isSuccessful) {
                val body = res.body?.string()
                if (!body.isNullOrBlank()) {
                    val jsonObj = JSONObject(body)
                    val resObj = jsonObj.optJSONObject("result")
                    val songsArr = resObj?.optJSONArray("songs")
                    if (songsArr != null) {
                        // Each NetEase song not already seen costs one extra lyric request, up to
                        // the five the search asked for.
                        for (i in 0 until songsArr.length()) {
                            val songObj = songsArr.getJSONObject(i)
                            val id = songObj.optLong("id")
                            val name = songObj.optString("name")
                            // Only the first listed artist is used; an absent or empty artists
                            // array gives an empty name.
                            val artistName = songObj.optJSONArray("artists")?.let { arr ->
                                if (arr.length() > 0) arr.getJSONObject(0).optString("name") else ""
                            } ?: ""
                            val albumName = songObj.optJSONObject("album")?.optString("name") ?: ""
                            // Integer division by 1000, so 215400 becomes 215.
                            val duration = (songObj.optLong("duration") / 1000).toInt()

                            val key = "${name.lowercase()}_${artistName.lowercase()}"
                            if (!seen.contains(key)) {
                                // Fetch syncedLyrics for NetEase
                                val lyricRequest = Request.Builder()
                                    .url("https://music.163.com/api/song/lyric?id=${id}&lv=1&kv=1&tv=-1")
                                    .header("User-Agent", "Mozilla/5.0")
                                    .build()
                                val lyRes = client.newCall(lyricRequest).execute()
                                if (!lyRes.isSuccessful) lyRes.close()
                                if (lyRes.isSuccessful) {
                                    val lyBody = lyRes.body?.string()
                                    if (!lyBody.isNullOrBlank()) {
                                        val lyJson = JSONObject(lyBody)
                                        val lrcObj = lyJson.optJSONObject("lrc")
                                        val synced = lrcObj?.optString("lyric")?.trim() ?: ""
                                        if (synced.isNotEmpty()) {
                                            // Counts as synced whenever both brackets appear,
                                            // without parsing. The text goes to either
                                            // syncedLyrics or plainLyrics, never both.
                                            val isRealSync = synced.contains("[") && synced.contains("]")
                                            seen.add(key)
                                            results.add(
                                                LyricsSearchResult(
                                                    id = id,
                                                    trackName = name,
                                                    artistName = artistName,
                                                    albumName = albumName,
                                                    durationSec = duration,
                                                    hasSyncedLyrics = isRealSync,
                                                    syncedLyrics = if (isRealSync) synced else null,
                                                    plainLyrics = if (!isRealSync) synced else null,
                                                    source = "NetEase"
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {}

        // 3. lyrics.ovh (Suggest but up to 4)
        try {
            val encodedQuery = URLEncoder.encode(cleanedQuery, "UTF-8")
            val req = Request.Builder()
                .url("https://api.lyrics.ovh/suggest/$encodedQuery")
                .header("User-Agent", "TT-MP3-Player-Android/1.0")
                .build()
            val res = client.newCall(req).execute()
            if (!res.isSuccessful) res.close()
            if (res.isSuccessful) {
                val body = res.body?.string()
                if (!body.isNullOrBlank()) {
                    val jsonObj = JSONObject(body)
                    val dataArr = jsonObj.optJSONArray("data")
                    if (dataArr != null) {
                        // At most four suggestions are used. Each unseen one needs its own lyrics
                        // request, and only those returning non-empty lyrics are added.
                        val dataLimit = dataArr.length().coerceAtMost(4)
                        for (i in 0 until dataLimit) {
                            val obj = dataArr.getJSONObject(i)
                            val trackName = obj.optString("title")
                            val artistName = obj.optJSONObject("artist")?.optString("name") ?: ""
                            val albumName = obj.optJSONObject("album")?.optString("title") ?: ""
                            val duration = obj.optInt("duration")

                            val key = "${trackName.lowercase()}_${artistName.lowercase()}"
                            if (!seen.contains(key)) {
                                // Try to get plain lyrics directly from ovh
                                val lyRequest = Request.Builder()
                                    .url("https://api.lyrics.ovh/v1/${URLEncoder.encode(artistName, "UTF-8")}/${URLEncoder.encode(trackName, "UTF-8")}")
                                    .header("User-Agent", "TT-MP3-Player-Android/1.0")
                                    .build()
                                val lyRes = client.newCall(lyRequest).execute()
                                if (!lyRes.isSuccessful) lyRes.close()
                                if (lyRes.isSuccessful) {
                                    val lyBody = lyRes.body?.string()
                                    if (!lyBody.isNullOrBlank()) {
                                        val lyJson = JSONObject(lyBody)
                                        val lyrics = lyJson.optString("lyrics").trim()
                                        if (lyrics.isNotEmpty()) {
                                            seen.add(key)
                                            results.add(
                                                LyricsSearchResult(
                                                    id = obj.optLong("id"),
                                                    trackName = trackName,
                                                    artistName = artistName,
                                                    albumName = albumName,
                                                    durationSec = duration,
                                                    hasSyncedLyrics = false,
                                                    syncedLyrics = null,
                                                    plainLyrics = lyrics,
                                                    source = "Lyrics.ovh"
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {}

        // Descending on the Boolean puts synced entries first, then titles sort in case-sensitive
        // ascending order. The sort is stable, so equal titles keep source order: LRCLIB, then
        // NetEase, then lyrics.ovh.
        results.sortedWith(compareByDescending<LyricsSearchResult> { it.hasSyncedLyrics }.thenBy { it.trackName })
    }

    /**
     * Candidate generation lives entirely in SongQueryOptimizer; its order drives every phase of
     * fetchLyrics.
     */
    fun parseCandidatePairs(rawTitle: String, rawArtist: String): List<Pair<String, String>> {
        return SongQueryOptimizer.generateCandidatePairs(rawTitle, rawArtist)
    }

    /**
     * Maps Azerbaijani and Turkish letters to plain Latin ones, one character each, so the output
     * has the input's length; for example, "Şəki" becomes "Seki". Characters not in the map pass
     * through unchanged.
     */
    private fun transliterateAz(text: String): String {
        val map = mapOf(
            'ə' to 'e', 'Ə' to 'E',
            'ı' to 'i', 'I' to 'I', 'İ' to 'I',
            'ğ' to 'g', 'Ğ' to 'G',
            'ü' to 'u', 'Ü' to 'U',
            'ö' to 'o', 'Ö' to 'O',
            'ş' to 's', 'Ş' to 'S',
            'ç' to 'c', 'Ç' to 'C'
        )
        val sb = StringBuilder(text.length)
        for (i in text.indices) {
            val c = text[i]
            sb.append(map[c] ?: c)
        }
        return sb.toString()
    }

    /**
     * Used by searchLyricsInternal before any sanitizing, so a blank result there means no request
     * is made.
     */
    fun cleanString(input: String): String = SongQueryOptimizer.cleanString(input)
}
