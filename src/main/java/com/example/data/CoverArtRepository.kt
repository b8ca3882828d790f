/*
 * Looks up candidate cover images for a song by querying the Deezer and iTunes search endpoints
 * over HTTP, then merging their hits into one list of OnlineCover and dropping any whose image URL
 * was already seen. There are two entry points. One builds ranked queries from a title and artist
 * with SongQueryOptimizer, stops at the first query that yields anything, and falls back to album
 * searches. The other runs one free-text query against all four endpoints. The four execute
 * helpers share one OkHttpClient; each sends a URL-encoded GET, parses the JSON body with
 * org.json, and returns a list instead of throwing on failure.
 */
package com.example.data

import com.example.util.SongQueryOptimizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The default client has six-second connect and read timeouts, which bound each phase of every
 * request. The searches below send their requests one after another, so a slow endpoint's delay
 * adds up across calls.
 */
class CoverArtRepository(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .build()
) {

    /**
     * Runs on Dispatchers.IO because the helpers block on execute(). It never throws for network
     * trouble, since each helper handles its own errors, and it returns an empty list when nothing
     * matched.
     */
    suspend fun searchCoverArt(title: String, artist: String): List<OnlineCover> = withContext(Dispatchers.IO) {
        val cleanTitle = SongQueryOptimizer.cleanString(title)
        // An artist that the optimizer reports as unknown is blanked, so the search then runs on
        // the cleaned title alone.
        val cleanArtist = if (SongQueryOptimizer.isUnknownArtist(artist)) "" else SongQueryOptimizer.cleanString(artist)

        // With nothing usable to search on, no network call is made.
        if (cleanTitle.isBlank() && cleanArtist.isBlank()) return@withContext emptyList()

        // This list is ordered and free of duplicates; order matters because only its first three
        // entries are ever sent.
        val allQueries = mutableListOf<String>()

        val sharedQueries = SongQueryOptimizer.generateSearchQueries(cleanTitle, cleanArtist)
        for (q in sharedQueries) {
            // Each optimizer query adds up to two entries, with the sanitized form ahead of the
            // raw one. The contains checks keep duplicates out: if sanitizing changes nothing,
            // both forms are equal and only one is kept.
            val sanitized = SongQueryOptimizer.sanitizeForSearchEngine(q)
            if (sanitized.isNotBlank() && !allQueries.contains(sanitized)) {
                allQueries.add(sanitized)
            }
            if (!allQueries.contains(q)) {
                allQueries.add(q)
            }
        }

        if (cleanArtist.isNotBlank() && cleanTitle.isNotBlank()) {
            // The plain "artist title" string is inserted at index 0, ahead of every optimizer
            // query. This happens only when its sanitized form is non-blank and not already in the
            // list; otherwise the order stays as built above.
            val directQ = "$cleanArtist $cleanTitle"
            val sanitized = SongQueryOptimizer.sanitizeForSearchEngine(directQ)
            if (sanitized.isNotBlank() && !allQueries.contains(sanitized)) {
                allQueries.add(0, sanitized)
            }
        }

        val results = mutableListOf<OnlineCover>()
        // Set.add returns false for a URL already collected, and every merge below relies on this
        // to drop duplicate images across providers and queries.
        val seenUrls = mutableSetOf<String>()

        // Tries at most three queries, calling Deezer before iTunes for each. Later queries run
        // only while no image has been found, because the loop breaks after the first query that
        // adds any result.
        for (q in allQueries.take(3)) {
            val deezerResults = executeDeezerSearch(q)
            for (r in deezerResults) {
                if (seenUrls.add(r.imageUrl)) { results.add(r) }
            }

            val itunesResults = executeItunesSearch(q)
            for (r in itunesResults) {
                if (seenUrls.add(r.imageUrl)) { results.add(r) }
            }

            if (results.isNotEmpty()) break
        }

        // This is the last resort when no track search matched. It runs album searches on the
        // first-ranked query only, and asks iTunes only if the Deezer album search also added
        // nothing.
        if (results.isEmpty() && allQueries.isNotEmpty()) {
            val q = allQueries.first()
            val deezerAlbumResults = executeDeezerAlbumSearch(q)
            for (r in deezerAlbumResults) {
                if (seenUrls.add(r.imageUrl)) { results.add(r) }
            }
            if (results.isEmpty()) {
                val itunesAlbumResults = executeItunesAlbumSearch(q)
                for (r in itunesAlbumResults) {
                    if (seenUrls.add(r.imageUrl)) { results.add(r) }
                }
            }
        }

        results
    }

    /**
     * The free-text variant does not stop early. It queries Deezer tracks, Deezer albums, iTunes
     * songs and iTunes albums in that order, and returns their union in that order after URL
     * de-duplication.
     */
    suspend fun searchCoverArt(query: String): List<OnlineCover> = withContext(Dispatchers.IO) {
        val cleanQuery = query.trim()
        if (cleanQuery.isBlank()) return@withContext emptyList()

        val results = mutableListOf<OnlineCover>()
        val seenUrls = mutableSetOf<String>()

        val sanitized = SongQueryOptimizer.sanitizeForSearchEngine(cleanQuery)
        // Falls back to the trimmed input when sanitizing leaves nothing, so a query made only of
        // characters the sanitizer removes is still sent as typed.
        val finalQuery = sanitized.ifBlank { cleanQuery }

        val deezerResults = executeDeezerSearch(finalQuery)
        for (r in deezerResults) {
            if (seenUrls.add(r.imageUrl)) { results.add(r) }
        }

        val deezerAlbumResults = executeDeezerAlbumSearch(finalQuery)
        for (r in deezerAlbumResults) {
            if (seenUrls.add(r.imageUrl)) { results.add(r) }
        }

        val itunesResults = executeItunesSearch(finalQuery)
        for (r in itunesResults) {
            if (seenUrls.add(r.imageUrl)) { results.add(r) }
        }

        val itunesAlbumResults = executeItunesAlbumSearch(finalQuery)
        for (r in itunesAlbumResults) {
            if (seenUrls.add(r.imageUrl)) { results.add(r) }
        }

        // One more Deezer track search with the trimmed original text is tried only if the
        // sanitized query found nothing and differs from it. When the two are equal, repeating the
        // search would send the same request again.
        if (results.isEmpty() && cleanQuery != finalQuery) {
            val deezerOriginal = executeDeezerSearch(cleanQuery)
            for (r in deezerOriginal) {
                if (seenUrls.add(r.imageUrl)) { results.add(r) }
            }
        }

        results
    }

    /**
     * This call blocks, so callers must already be off the main thread, as both searchCoverArt
     * overloads are. A non-successful response, a blank body or a missing data array gives an
     * empty list. An exception is printed and returns whatever hits were collected before it.
     */
    internal fun executeDeezerSearch(q: String): List<OnlineCover> {
        val results = mutableListOf<OnlineCover>()
        try {
            // URLEncoder does form encoding, so a space in q becomes '+'.
            val url = "https://api.deezer.com/search?q=${java.net.URLEncoder.encode(q, "UTF-8")}&limit=15"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:120.0)")
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string()
                if (!bodyStr.isNullOrBlank()) {
                    val json = JSONObject(bodyStr)
                    val dataArray = json.optJSONArray("data") ?: return emptyList()
                    for (i in 0 until dataArray.length()) {
                        val obj = dataArray.getJSONObject(i)
                        // Cover URLs sit on the nested album object; a track without one gets a
                        // null imageUrl below and is skipped.
                        val album = obj.optJSONObject("album")
                        // Prefer the largest available cover size
                        val imageUrl = run {
                            // optString returns an empty string for a missing key, so takeIf makes
                            // each missing or blank size fall through to the next one. If none is
                            // set, the block yields null.
                            album?.optString("cover_xl")
                                ?.takeIf { it.isNotBlank() }?.let { return@run it }
                            album?.optString("cover_big")
                                ?.takeIf { it.isNotBlank() }?.let { return@run it }
                            album?.optString("cover_medium")
                                ?.takeIf { it.isNotBlank() }?.let { return@run it }
                            null
                        }
                        if (imageUrl != null && imageUrl.isNotBlank()) {
                            val artist = obj.optJSONObject("artist")
                            // The title comes from the track itself, the artist from the nested
                            // artist object and the album from the nested album object; each is
                            // blank when absent.
                            results.add(OnlineCover(
                                imageUrl = imageUrl,
                                displayTitle = obj.optString("title"),
                                displayArtist = artist?.optString("name") ?: "",
                                displayAlbum = album?.optString("title") ?: ""
                            ))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results
    }

    /**
     * Follows the same request and parsing flow as the track search but reads album results, at
     * most 10. Cover fields and the title sit directly on each item, so the album title fills both
     * displayTitle and displayAlbum.
     */
    internal fun executeDeezerAlbumSearch(q: String): List<OnlineCover> {
        val results = mutableListOf<OnlineCover>()
        try {
            val url = "https://api.deezer.com/search/album?q=${java.net.URLEncoder.encode(q, "UTF-8")}&limit=10"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:120.0)")
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string()
                if (!bodyStr.isNullOrBlank()) {
                    val json = JSONObject(bodyStr)
                    val dataArray = json.optJSONArray("data") ?: return emptyList()
                    for (i in 0 until dataArray.length()) {
                        val obj = dataArray.getJSONObject(i)
                        val imageUrl = run {
                            // Uses the same largest-first selection as the track search, but obj
                            // is never null here, so takeIf alone decides the fallthrough.
                            obj.optString("cover_xl")
                                .takeIf { it.isNotBlank() }?.let { return@run it }
                            obj.optString("cover_big")
                                .takeIf { it.isNotBlank() }?.let { return@run it }
                            obj.optString("cover_medium")
                                .takeIf { it.isNotBlank() }?.let { return@run it }
                            null
                        }
                        if (imageUrl != null && imageUrl.isNotBlank()) {
                            val artistObj = obj.optJSONObject("artist")
                            results.add(OnlineCover(
                                imageUrl = imageUrl,
                                displayTitle = obj.optString("title"),
                                displayArtist = artistObj?.optString("name") ?: "",
                                displayAlbum = obj.optString("title")
                            ))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results
    }

    /**
     * Song search capped at 10 hits. iTunes puts hits under a results array rather than data, and
     * items without artworkUrl100 are skipped.
     */
    internal fun executeItunesSearch(q: String): List<OnlineCover> {
        val results = mutableListOf<OnlineCover>()
        try {
            val url = "https://itunes.apple.com/search?term=${java.net.URLEncoder.encode(q, "UTF-8")}&entity=song&limit=10"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:120.0)")
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string()
                if (!bodyStr.isNullOrBlank()) {
                    val json = JSONObject(bodyStr)
                    val resultsArray = json.optJSONArray("results") ?: return emptyList()
                    for (i in 0 until resultsArray.length()) {
                        val obj = resultsArray.getJSONObject(i)
                        var artworkUrl = obj.optString("artworkUrl100")
                        // For example, a URL ending in 100x100bb.jpg becomes one ending in
                        // 600x600bb.jpg, while a URL matching none of the three patterns is kept
                        // unchanged.
                        if (artworkUrl.isNotBlank()) {
                            // Request the 600x600 variant instead of the 100x100 thumbnail
                            artworkUrl = artworkUrl
                                .replace("100x100bb.jpg", "600x600bb.jpg")
                                .replace("100x100bb.png", "600x600bb.png")
                                .replace("100x100.jpg", "600x600.jpg")
                            results.add(OnlineCover(
                                imageUrl = artworkUrl,
                                displayTitle = obj.optString("trackName"),
                                displayArtist = obj.optString("artistName"),
                                displayAlbum = obj.optString("collectionName")
                            ))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results
    }

    /**
     * Album variant of the iTunes search, capped at 6 results. Each hit is an album, so
     * collectionName serves as both the displayed title and the album.
     */
    internal fun executeItunesAlbumSearch(q: String): List<OnlineCover> {
        val results = mutableListOf<OnlineCover>()
        try {
            val url = "https://itunes.apple.com/search?term=${java.net.URLEncoder.encode(q, "UTF-8")}&entity=album&limit=6"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:120.0)")
                .build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string()
                if (!bodyStr.isNullOrBlank()) {
                    val json = JSONObject(bodyStr)
                    val resultsArray = json.optJSONArray("results") ?: return emptyList()
                    for (i in 0 until resultsArray.length()) {
                        val obj = resultsArray.getJSONObject(i)
                        var artworkUrl = obj.optString("artworkUrl100")
                        if (artworkUrl.isNotBlank()) {
                            // Applies the same 100-to-600 URL rewrite as the song search, so both
                            // iTunes paths request the same image size.
                            artworkUrl = artworkUrl
                                .replace("100x100bb.jpg", "600x600bb.jpg")
                                .replace("100x100bb.png", "600x600bb.png")
                                .replace("100x100.jpg", "600x600.jpg")
                            results.add(OnlineCover(
                                imageUrl = artworkUrl,
                                displayTitle = obj.optString("collectionName"),
                                displayArtist = obj.optString("artistName"),
                                displayAlbum = obj.optString("collectionName")
                            ))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results
    }
}
