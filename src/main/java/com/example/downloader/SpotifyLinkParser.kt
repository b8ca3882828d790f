/*
 * Turns pasted Spotify share text into track metadata by scraping public pages, with no API
 * credentials. Input first goes through the regexes. extractEntityRef pulls out a type and id
 * directly, while extractShortUrl and followShortUrl handle redirector links that carry no id.
 * resolveSpotifyLink then moves to Dispatchers.IO, fetches an embed page with fetchUrlText, cuts
 * out the __NEXT_DATA__ blob and hands it to the track or collection JSON parser. Single tracks go
 * through resolveTrackById's three sources in order, and each later source fills only fields that
 * are still blank. Network and parse failures are logged and mapped to null or an empty list
 * instead of being thrown.
 */
package com.example.downloader

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Resolves Spotify track, playlist and album links (share URL, embed URL,
 * short-redirection URL or spotify: URI) into a list of [SpotifyTrackInfo].
 *
 * Metadata is fetched WITHOUT any Spotify Web API credentials:
 *  1. Spotify's public embed page  (https://open.spotify.com/embed/<type>/<id>),
 *     which ships the metadata inside a `__NEXT_DATA__` JSON blob.
 *  2. For single tracks, fallbacks to Spotify's public oEmbed endpoint
 *     (https://open.spotify.com/oembed?url=...) and to the OpenGraph
 *     <meta> tags of the regular track page.
 */
object SpotifyLinkParser {

    private const val TAG = "SpotifyLinkParser"

    /**
     * Desktop-browser User-Agent sent with every request made by both followShortUrl and
     * fetchUrlText.
     */
    private const val USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"

    // Matches open.spotify.com/... or play.spotify.com/... URLs for a specific entity
    // (track, playlist, album), capturing the entity type (1) and its id (2).
    private val ENTITY_URL_REGEX = Regex(
        """(?:https?://)?(?:open|play)\.spotify\.com/(?:intl-[a-zA-Z-]+/)?(track|playlist|album)/([a-zA-Z0-9]{22})(?:[?&#/\s]|$)""",
        RegexOption.IGNORE_CASE
    )
    // Same as above but for the `spotify:<type>:<id>` URI form.
    private val SPOTIFY_URI_REGEX = Regex(
        """spotify:(track|playlist|album):([a-zA-Z0-9]{22})(?:[?&#/\s]|$)""",
        RegexOption.IGNORE_CASE
    )
    // Matches Spotify short-redirection URLs (spotify.link, spoti.fi, spotify.app.link)
    // which must be followed before an entity id can be extracted. Kept separate from
    // ENTITY_URL_REGEX: a short URL contains no entity id, so it can't be turned into a
    // SpotifyEntityRef directly.
    private val SHORT_URL_REGEX = Regex(
        """(https?://(?:spotify\.link|spoti\.fi|spotify\.app\.link)/[^\s]+)""",
        RegexOption.IGNORE_CASE
    )
    // Same short-URL patterns, but for share text that drops the scheme entirely
    // (e.g. "spotify.link/E6gY5e0Io0"). Only consulted when SHORT_URL_REGEX finds
    // nothing, so URLs that already carry their own scheme are captured by the
    // scheme-prefixed regex.
    private val BARE_SHORT_URL_REGEX = Regex(
        """(?:^|\s)((?:spotify\.link|spoti\.fi|spotify\.app\.link)/[^\s]+)""",
        RegexOption.IGNORE_CASE
    )
    // Extracts the `__NEXT_DATA__` JSON blob from an embed page.
    private val NEXT_DATA_REGEX =
        Regex(
            """<script\s+id="__NEXT_DATA__"\s+type="application/json"[^>]*>(.*?)</script>""",
            setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)
        )

    // OpenGraph <meta> tags of the regular track page, used as a fallback when
    // the embed page's __NEXT_DATA__ can't be used.
    private val OG_TITLE_REGEX =
        Regex("""<meta\s+property="og:title"\s+content="([^"]+)"""", RegexOption.IGNORE_CASE)
    /**
     * The pattern needs property to come directly before content, with only whitespace between
     * them, so a tag whose attributes are in another order is not matched and that field stays
     * blank.
     */
    private val OG_DESC_REGEX =
        Regex("""<meta\s+property="og:description"\s+content="([^"]+)"""", RegexOption.IGNORE_CASE)
    /**
     * The captured value is still HTML-escaped, which is why the caller runs it through
     * decodeHtmlEntities before checking the http prefix.
     */
    private val OG_IMAGE_REGEX =
        Regex("""<meta\s+property="og:image"\s+content="([^"]+)"""", RegexOption.IGNORE_CASE)

    /** True if [rawInput] looks like a supported Spotify link, URI or short URL. */
    fun isSpotifyUrl(rawInput: String): Boolean {
        val text = rawInput.trim()
        if (text.isBlank()) return false
        // A short URL counts as supported even though its target is only checked once
        // resolveSpotifyLink follows it, so true does not promise that resolution yields tracks.
        return extractEntityRef(text) != null || extractShortUrl(text) != null
    }

    /**
     * Extracts the Spotify entity type and id from a share URL, embed URL, or
     * `spotify:` URI. Returns null if no supported entity id can be found.
     */
    fun extractEntityRef(rawInput: String): SpotifyEntityRef? {
        val text = rawInput.trim()
        if (text.isBlank()) return null
        // The web URL form is tried before the spotify: URI, so text containing both yields the
        // web URL's entity. An optional intl-xx/ locale segment is skipped, and the id must be
        // followed by ?, &, #, /, whitespace or the end of text, so a longer alphanumeric run is
        // not cut down to 22 characters.
        val match = ENTITY_URL_REGEX.find(text) ?: SPOTIFY_URI_REGEX.find(text) ?: return null
        // Because of IGNORE_CASE, "TRACK" or "Album" can be captured, so the group is lowercased
        // before mapping.
        val type = when (match.groupValues.getOrNull(1)?.lowercase()) {
            "track" -> SpotifyEntityType.TRACK
            "playlist" -> SpotifyEntityType.PLAYLIST
            "album" -> SpotifyEntityType.ALBUM
            else -> return null
        }
        val id = match.groupValues.getOrNull(2) ?: return null
        // Both regexes capture exactly 22 characters, so a match they produce always passes this
        // check.
        if (id.length != 22) return null
        return SpotifyEntityRef(type, id)
    }

    /** Extracts a single-track id, or null for playlist/album URLs and invalid input. */
    fun extractTrackId(rawInput: String): String? {
        val ref = extractEntityRef(rawInput) ?: return null
        // Playlist and album refs map to null, so callers cannot tell them apart from unparseable
        // input.
        return if (ref.type == SpotifyEntityType.TRACK) ref.id else null
    }

    /**
     * Returns the first Spotify short-redirection URL found in [rawInput] —
     * either already carrying an `https://` scheme, or a scheme-less `spotify.link/…`
     * style snippet with the `https://` prefix re-applied (see [BARE_SHORT_URL_REGEX])
     * — or null if none. Note: a short URL is an opaque redirector and does NOT itself
     * contain an entity id; callers must follow it (see [followShortUrl]) and then
     * extract an id from the redirect target (see [resolveSpotifyLink]).
     */
    internal fun extractShortUrl(rawInput: String): String? {
        val text = rawInput.trim()
        // The scheme-prefixed form wins. Its group runs up to the first whitespace, so a trailing
        // query string or punctuation stays part of the returned URL.
        SHORT_URL_REGEX.find(text)?.groupValues?.getOrNull(1)?.let { return it }
        BARE_SHORT_URL_REGEX.find(text)?.groupValues?.getOrNull(1)?.let { return "https://$it" }
        return null
    }

    /** Decodes just enough HTML entities for song/artist display text from previews. */
    private fun decodeHtmlEntities(value: String): String {
        // Only these six entities are handled, and other numeric or named entities pass through
        // unchanged. Since &amp; is replaced first, "&amp;quot;" ends up as a literal quote
        // character. The result is also trimmed.
        return value
            .replace("&amp;", "&")
            .replace("&#39;", "'")
            .replace("&#x27;", "'")
            .replace("&quot;", "\"")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .trim()
    }

    /**
     * Walks the known `props.pageProps.state.data.entity` JSON path of Spotify's
     * embed page and returns a track name plus a comma-joined artist list.
     * Returns null if the structure is missing or unparseable.
     */
    internal fun parseEmbedTrackJson(jsonStr: String): SpotifyTrackInfo? {
        // Any JSON exception, including one from a malformed jsonStr, is caught below and mapped
        // to null, the same result as a missing path.
        return try {
            val root = JSONObject(jsonStr)
            // optJSONObject returns null for a missing or non-object key, so the chain stops at
            // the first gap and the function returns null without throwing.
            val entity = root.optJSONObject("props")
                ?.optJSONObject("pageProps")
                ?.optJSONObject("state")
                ?.optJSONObject("data")
                ?.optJSONObject("entity")
                ?: return null

            // "name" is preferred and "title" is used only when it is blank. optString yields ""
            // for absent keys, so a missing entry reads as blank.
            val name = (entity.optString("name").ifBlank { entity.optString("title") }).trim()
            if (name.isBlank()) return null

            val artists = buildList {
                val artistsArr = entity.optJSONArray("artists")
                if (artistsArr != null) {
                    for (i in 0 until artistsArr.length()) {
                        // Artist entries without a usable name are skipped rather than ending the
                        // loop, so [{name:"A"},{},{name:"B"}] gives "A, B".
                        val artistName = artistsArr.optJSONObject(i)?.optString("name")?.trim()
                        if (!artistName.isNullOrBlank()) add(artistName)
                    }
                }
            }
            val artistStr = if (artists.isNotEmpty()) {
                artists.joinToString(", ")
            } else {
                // With no artist names found, the entity's subtitle is used as-is. It may be
                // empty, and an empty artist still produces a result.
                entity.optString("subtitle").trim()
            }

            // Album art: prefer `visualIdentity.image[0].url`, then fall back to
            // `coverArt.sources[0].url`.
            var coverUrl: String? = null
            // takeIf drops values not starting with "http" (any case), so a blank or relative url
            // leaves coverUrl null and the coverArt path is tried next.
            entity.optJSONObject("visualIdentity")
                ?.optJSONArray("image")
                ?.optJSONObject(0)
                ?.optString("url")
                ?.takeIf { it.startsWith("http", ignoreCase = true) }
                ?.let { coverUrl = it }
            if (coverUrl == null) {
                coverUrl = entity.optJSONObject("coverArt")
                    ?.optJSONArray("sources")
                    ?.optJSONObject(0)
                    ?.optString("url")
                    ?.takeIf { it.startsWith("http", ignoreCase = true) }
            }

            // coverUrl may still be null here when neither image path held an http URL.
            SpotifyTrackInfo(title = name, artist = artistStr, coverUrl = coverUrl)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse Spotify embed track JSON: ${e.message}")
            null
        }
    }

    /**
     * Walks the known `props.pageProps.state.data.entity` JSON path of a Spotify
     * embed page and returns the entity's (bounded) track list, all sharing the
     * entity's `visualIdentity.image[0].url` album art. Returns an empty list if
     * the structure is missing or unparseable.
     */
    internal fun parseEmbedCollectionJson(
        jsonStr: String,
        maxTracks: Int = 15
    ): List<SpotifyTrackInfo> {
        return try {
            val root = JSONObject(jsonStr)
            val entity = root.optJSONObject("props")
                ?.optJSONObject("pageProps")
                ?.optJSONObject("state")
                ?.optJSONObject("data")
                ?.optJSONObject("entity")
                ?: return emptyList()

            // Cover art is read once from the entity, not per track. Unlike parseEmbedTrackJson,
            // there is no coverArt fallback, so every track gets this URL or null.
            var coverUrl: String? = null
            entity.optJSONObject("visualIdentity")
                ?.optJSONArray("image")
                ?.optJSONObject(0)
                ?.optString("url")
                ?.takeIf { it.startsWith("http", ignoreCase = true) }
                ?.let { coverUrl = it }

            // A missing trackList yields an empty list, which resolveSpotifyLink treats the same
            // as a failed fetch.
            val trackList = entity.optJSONArray("trackList") ?: return emptyList()
            val result = mutableListOf<SpotifyTrackInfo>()
            // maxTracks bounds how many entries are examined, not how many are returned. With
            // maxTracks 15 and three unnamed entries among the first 15, only 12 tracks come back.
            // A zero or negative maxTracks gives an empty range and an empty list.
            val count = minOf(trackList.length(), maxTracks)
            for (i in 0 until count) {
                // Entries that are not JSON objects are skipped without counting against the
                // result.
                val trackObj = trackList.optJSONObject(i) ?: continue
                // Here "title" is preferred over "name", the reverse of parseEmbedTrackJson's
                // order.
                val name = (trackObj.optString("title").ifBlank { trackObj.optString("name") }).trim()
                if (name.isBlank()) continue
                // The embed page's `trackList` carries artists in the per-track
                // `subtitle` field. Normalize non-breaking spaces (U+00A0) to
                // regular spaces.
                val artist = trackObj.optString("subtitle")
                    .replace('\u00A0', ' ')
                    .trim()
                result.add(SpotifyTrackInfo(title = name, artist = artist, coverUrl = coverUrl))
            }
            result
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse Spotify embed collection JSON: ${e.message}")
            emptyList()
        }
    }

    /**
     * Extracts the artist from an `og:description`, skipping any text up to
     * "on Spotify." and ignoring generic "Song"/"Track" labels.
     */
    internal fun parseArtistFromOgDescription(ogDescription: String): String {
        val clean = decodeHtmlEntities(ogDescription)
        if (clean.isBlank()) return ""
        // contains ignores case but substringAfter does not. If only a differently cased "on
        // spotify." is present, substringAfter returns the whole text, the same as the else
        // branch.
        val afterOnSpotify = if (clean.contains("on Spotify.", ignoreCase = true)) {
            clean.substringAfter("on Spotify.").trim()
        } else {
            clean
        }
        // Example: "Listen to X on Spotify. Band · Song" keeps "Band · Song", splits on the middle
        // dot and returns "Band". If the first segment is itself just "Song" or "Track", "" is
        // returned; the next segment is not tried.
        return afterOnSpotify
            .split('·', '•', '|')
            .firstOrNull()
            ?.trim()
            .orEmpty()
            .takeUnless { it.equals("Song", ignoreCase = true) || it.equals("Track", ignoreCase = true) }
            .orEmpty()
    }

    /**
     * Follows a Spotify short-redirection URL (spotify.link, spoti.fi, spotify.app.link)
     * for up to 8 redirect hops until it reaches an `open.spotify.com` (or
     * `play.spotify.com`) entity URL, returning that URL. If a hop answers with 2xx, the
     * body is scanned for an entity URL instead. Otherwise the last URL reached is
     * returned.
     */
    @Throws(IOException::class)
    private fun followShortUrl(shortUrl: String): String {
        var currentUrl = shortUrl
        // At most 8 requests are made. If every one redirects without reaching an entity URL, the
        // loop ends and the last Location seen is returned.
        repeat(8) {
            val conn = (URL(currentUrl).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("User-Agent", USER_AGENT)
                setRequestProperty("Accept", "text/html,application/xhtml+xml")
                connectTimeout = 8000
                readTimeout = 8000
                // Redirects are handled by hand so each hop's Location can be checked for an
                // entity URL before another request is made.
                instanceFollowRedirects = false
            }
            try {
                val code = conn.responseCode
                // Only these five codes count as redirects. Any other non-2xx code, 300 and 304
                // included, ends the walk with the current URL.
                if (code in listOf(301, 302, 303, 307, 308)) {
                    // A redirect without a Location header returns the URL that produced it.
                    val loc = conn.getHeaderField("Location") ?: return currentUrl
                    // Absolute http or https Location values are used unchanged. Others, such as
                    // "/track/abc", are resolved against the current hop by java.net.URL.
                    val hopUrl = if (loc.startsWith("http://", ignoreCase = true) ||
                        loc.startsWith("https://", ignoreCase = true)
                    ) {
                        loc
                    } else {
                        // Relative Location — resolve against the current hop.
                        URL(URL(currentUrl), loc).toString()
                    }
                    currentUrl = hopUrl
                    // Keep following redirects until an actual Spotify entity URL is reached.
                    if (extractEntityRef(hopUrl) != null) {
                        return hopUrl
                    }
                } else if (code in 200..299) {
                    // The body is read whole as UTF-8, Kotlin's default for bufferedReader. The
                    // matched value can include the trailing separator character, and
                    // extractEntityRef later re-parses it.
                    val body = conn.inputStream.bufferedReader().use { it.readText() }
                    return ENTITY_URL_REGEX.find(body)?.value ?: currentUrl
                } else {
                    return currentUrl
                }
            } finally {
                // Runs on every exit path, early returns included, so each hop's connection is
                // released before the next request or before returning.
                conn.disconnect()
            }
        }
        return currentUrl
    }

    /**
     * Returns a page's text, or null for any non-2xx status. Connection and read errors propagate
     * as IOException, which every caller catches and logs. Unlike followShortUrl, redirects are
     * followed automatically here, and an English Accept-Language is sent.
     */
    @Throws(IOException::class)
    private fun fetchUrlText(url: String, timeoutMs: Int = 8000): String? {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            setRequestProperty("User-Agent", USER_AGENT)
            setRequestProperty("Accept-Language", "en-US,en;q=0.9")
            connectTimeout = timeoutMs
            readTimeout = timeoutMs
            instanceFollowRedirects = true
        }

        return try {
            val code = conn.responseCode
            if (code !in 200..299) return null
            // Decoded as UTF-8 whatever charset the response declares.
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Resolves any supported Spotify track/playlist/album link into a list of tracks.
     * Short-redirection URLs (spotify.link, spoti.fi, spotify.app.link) are followed
     * first to reach an open.spotify.com URL carrying the actual entity id. For a
     * single-track link, falls back to oEmbed / OpenGraph metadata if the richer
     * `__NEXT_DATA__` embed payload isn't available.
     */
    suspend fun resolveSpotifyLink(
        rawInput: String,
        maxCollectionTracks: Int = 15,
    ): List<SpotifyTrackInfo> = withContext(Dispatchers.IO) {
        val text = rawInput.trim()
        if (text.isBlank()) return@withContext emptyList()

        // A direct id is tried first, so a short URL is followed only when the text holds no
        // entity URL or URI of its own.
        val ref = extractEntityRef(text) ?: run {
            // No entity id in the text - might be an opaque short-redirection URL.
            val shortUrl = extractShortUrl(text) ?: return@withContext emptyList()
            // Failures while following the short URL are logged and become an empty list rather
            // than an exception to the caller.
            val finalUrl = try {
                followShortUrl(shortUrl)
            } catch (e: Exception) {
                Log.w(TAG, "Failed to follow Spotify short URL $shortUrl: ${e.message}")
                null
            } ?: return@withContext emptyList()
            // The URL reached must itself parse as an entity. A redirect chain ending anywhere
            // else gives an empty list.
            extractEntityRef(finalUrl) ?: return@withContext emptyList()
        }

        when (ref.type) {
            SpotifyEntityType.TRACK -> {
                // resolveTrackById blocks on network I/O, which is acceptable here because this
                // block runs on Dispatchers.IO.
                val single = resolveTrackById(ref.id)
                listOfNotNull(single)
            }
            SpotifyEntityType.PLAYLIST, SpotifyEntityType.ALBUM -> {
                // Maps the ref type to the path segment of the embed URL.
                val pathType = if (ref.type == SpotifyEntityType.PLAYLIST) "playlist" else "album"
                try {
                    val html = fetchUrlText("https://open.spotify.com/embed/$pathType/${ref.id}")
                    val jsonStr =
                        html?.let { NEXT_DATA_REGEX.find(it) }?.groupValues?.getOrNull(1)
                    if (!jsonStr.isNullOrBlank()) {
                        val tracks = parseEmbedCollectionJson(jsonStr, maxCollectionTracks)
                        // Only a non-empty parse returns here. A missing blob, an empty trackList
                        // or an exception all fall through to the empty list below, and
                        // collections have no oEmbed or OpenGraph fallback.
                        if (tracks.isNotEmpty()) return@withContext tracks
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Spotify embed $pathType fetch failed: ${e.message}")
                }
                emptyList()
            }
        }
    }

    /**
     * Tries the embed page, then oEmbed, then the track page's OpenGraph tags. Later steps fill
     * only fields still blank, so an oEmbed title is kept even if og:title differs. Returns null
     * only when no source produced a non-blank name; the artist may be empty.
     */
    private fun resolveTrackById(trackId: String): SpotifyTrackInfo? {
        // 1) Primary path: embed page + __NEXT_DATA__
        try {
            val embedUrl = "https://open.spotify.com/embed/track/$trackId"
            val html = fetchUrlText(embedUrl)
            val jsonStr =
                html?.let { NEXT_DATA_REGEX.find(it) }?.groupValues?.getOrNull(1)

            // A parse returning null, from a missing entity or a blank name, falls through to the
            // fallbacks just like a failed fetch.
            if (!jsonStr.isNullOrBlank()) {
                val primary = parseEmbedTrackJson(jsonStr)
                if (primary != null) return primary
            }
        } catch (e: Exception) {
            Log.w(TAG, "Spotify embed track fetch failed for $trackId: ${e.message}")
        }

        // These three values carry over from the oEmbed step into the OpenGraph step.
        var trackName = ""
        var artistName = ""
        var coverUrl: String? = null

        // 2) oEmbed fallback: `title` plus `thumbnail_url` cover art
        try {
            // The track page URL is percent-encoded as the url query parameter, becoming
            // https%3A%2F%2Fopen.spotify.com%2Ftrack%2F followed by the id.
            val oembedUrl = "https://open.spotify.com/oembed?url=" +
                    URLEncoder.encode("https://open.spotify.com/track/$trackId", "UTF-8")
            // Uses a shorter 6-second timeout than the default 8 seconds used for page fetches.
            val jsonStr = fetchUrlText(oembedUrl, timeoutMs = 6000)
            if (!jsonStr.isNullOrBlank()) {
                // Malformed JSON throws here and is caught below, leaving all three values as they
                // were.
                val json = JSONObject(jsonStr)
                trackName = json.optString("title").trim()
                coverUrl = json.optString("thumbnail_url").takeIf { it.startsWith("http", ignoreCase = true) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Spotify oEmbed failed for $trackId: ${e.message}")
        }
        if (trackName.isNotBlank() && artistName.isNotBlank()) {
            return SpotifyTrackInfo(title = trackName, artist = artistName, coverUrl = coverUrl)
        }

        // 3) OpenGraph <meta> fallback on the regular (non-embed) track page.
        try {
            val html = fetchUrlText("https://open.spotify.com/track/$trackId")
            if (!html.isNullOrBlank()) {
                // The title is taken from og:title only if oEmbed gave none.
                if (trackName.isBlank()) {
                    OG_TITLE_REGEX.find(html)?.groupValues?.getOrNull(1)?.let {
                        trackName = decodeHtmlEntities(it)
                    }
                }
                if (artistName.isBlank()) {
                    // The artist can come only from og:description, since no earlier step fills
                    // it.
                    OG_DESC_REGEX.find(html)?.groupValues?.getOrNull(1)?.let {
                        artistName = parseArtistFromOgDescription(it)
                    }
                }
                if (coverUrl.isNullOrBlank()) {
                    OG_IMAGE_REGEX.find(html)?.groupValues?.getOrNull(1)?.let {
                        // The image URL is decoded before the http check, because escaped entities
                        // such as &amp; may appear in its query string.
                        coverUrl = decodeHtmlEntities(it).takeIf { url -> url.startsWith("http", ignoreCase = true) }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Spotify track page OpenGraph fallback failed for $trackId: ${e.message}")
        }

        // A name alone is enough to produce a result; the artist may be "" and the cover null.
        return if (trackName.isNotBlank()) {
            SpotifyTrackInfo(title = trackName, artist = artistName, coverUrl = coverUrl)
        } else {
            null
        }
    }
}
