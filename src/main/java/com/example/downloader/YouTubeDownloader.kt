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
import android.net.ConnectivityManager
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.io.copyTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object YouTubeDownloader {

    /** An InnerTube client identity: the name/version sent in the request context and its user agent. */
    data class InnerTubeClient(val name: String, val version: String, val id: Int, val userAgent: String)

    val ENGINE_1_ANDROID_VR = InnerTubeClient(
        "ANDROID_VR", "1.60.19", 28,
        "com.google.android.apps.youtube.vr.oculus/1.60.19 (Linux; U; Android 12L; eureka-user Build/SQ3A.220605.009.A1) gzip"
    )
    val ENGINE_2_IOS = InnerTubeClient(
        "IOS", "19.45.4", 5,
        "com.google.ios.youtube/19.45.4 (iPhone16,2; U; CPU iOS 18_1_0 like Mac OS X;)"
    )

    /**
     * Base of the download converter used by engines 3 and 4: `GET <base>/api/convert?videoId=ID&format=mp3`
     * answers `{status: processing|ready|error, progress, url, title, ext, mime}`.
     */
    var converterBaseUrl = "https://converter.example"

    private const val BROWSER_UA =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
    private const val CONSENT_COOKIE = "CONSENT=YES+cb; SOCS=CAESEwgDEgk0ODE3Nzk3MjQaAmVuIAEaBgiA_LyaBg"

    private val VIDEO_ID_REGEX = Regex(
        """(?:youtube\.com/(?:watch\?(?:\S*?&)?v=|shorts/|embed/|live/|v/)|youtu\.be/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])""",
        RegexOption.IGNORE_CASE
    )
    private val PLAYLIST_ID_REGEX = Regex("""(?:youtube\.com|youtu\.be)/\S*?[?&]list=([A-Za-z0-9_-]+)""", RegexOption.IGNORE_CASE)
    private val YOUTUBE_URL_REGEX = Regex("""(?:^|[\s/.])(?:youtube\.com|youtu\.be)/""", RegexOption.IGNORE_CASE)

    fun extractYouTubeVideoId(text: String): String? = VIDEO_ID_REGEX.find(text)?.groupValues?.get(1)

    fun extractYouTubePlaylistId(text: String): String? = PLAYLIST_ID_REGEX.find(text)?.groupValues?.get(1)

    fun isYouTubeUrl(text: String): Boolean = YOUTUBE_URL_REGEX.containsMatchIn(text.trim())

    fun isValidHttpUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val u = URL(url)
            (u.protocol == "http" || u.protocol == "https") && !u.host.isNullOrBlank()
        } catch (e: Exception) {
            false
        }
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    fun sanitizeFileName(name: String): String {
        val clean = name.replace(Regex("""[/\\:*?"<>|\p{Cntrl}]"""), "")
            .replace(Regex("\\s+"), " ")
            .trim()
            .take(120)
            .trim(' ', '.')
        return clean.ifBlank { "ttmp3_audio" }
    }

    fun formatDurationSeconds(sec: Long): String {
        val h = sec / 3600
        val m = sec % 3600 / 60
        val s = sec % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    fun formatFriendlyDownloadError(e: Exception?): String = when (e) {
        null -> "Bu mahnı üçün yükləmə mənbəyi tapılmadı."
        is java.net.SocketTimeoutException -> "Server cavab vermədi. Yenidən cəhd edin."
        is java.net.UnknownHostException, is java.net.ConnectException -> "Serverə qoşulmaq mümkün olmadı. Yenidən cəhd edin."
        else -> "Yükləmə alınmadı: ${e.message ?: e.javaClass.simpleName}"
    }

    /** Returns the brace-balanced JSON object that follows [marker] in [html], skipping braces inside strings. */
    fun extractJsonObject(html: String, marker: String): String? {
        val at = html.indexOf(marker)
        if (at < 0) return null
        val start = html.indexOf('{', at + marker.length)
        if (start < 0) return null
        var depth = 0
        var inString = false
        var escaped = false
        for (i in start until html.length) {
            val c = html[i]
            if (inString) {
                if (escaped) escaped = false
                else if (c == '\\') escaped = true
                else if (c == '"') inString = false
            } else when (c) {
                '"' -> inString = true
                '{' -> depth++
                '}' -> if (--depth == 0) return html.substring(start, i + 1)
            }
        }
        return null
    }

    private fun httpGet(url: String, userAgent: String = BROWSER_UA): String? {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            setRequestProperty("User-Agent", userAgent)
            setRequestProperty("Accept-Language", "en-US,en;q=0.9")
            setRequestProperty("Cookie", CONSENT_COOKIE)
            connectTimeout = 8000
            readTimeout = 8000
        }
        return try {
            if (conn.responseCode in 200..299) conn.inputStream.bufferedReader().use { it.readText() } else null
        } finally {
            conn.disconnect()
        }
    }

    fun fetchOEmbedTitle(videoId: String): String? = try {
        httpGet("https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=$videoId&format=json")
            ?.let { JSONObject(it).optString("title") }
            ?.takeIf { it.isNotBlank() && it != "null" }
    } catch (e: Exception) {
        Log.w("YouTubeDownloader", "oEmbed title failed for $videoId: ${e.message}")
        null
    }

    fun resolveTrackByVideoId(id: String): YouTubeSearchTrack = ResolveTrackByVideoIdBlock(id)()

    fun resolvePlaylistTracks(listId: String): List<YouTubeSearchTrack> {
        val tracks = ArrayList<YouTubeSearchTrack>()
        try {
            val html = httpGet("https://www.youtube.com/playlist?list=$listId&hl=en") ?: return tracks
            val json = extractJsonObject(html, "var ytInitialData = ") ?: extractJsonObject(html, "ytInitialData = ") ?: return tracks
            val renderers = ArrayList<JSONObject>()
            collectRenderers(JSONObject(json), "playlistVideoRenderer", renderers)
            for (r in renderers) {
                val vid = r.optString("videoId")
                if (vid.length != 11 || tracks.any { it.videoId == vid }) continue
                tracks.add(
                    YouTubeSearchTrack(
                        videoId = vid,
                        title = r.optJSONObject("title")?.optJSONArray("runs")?.optJSONObject(0)?.optString("text") ?: "Mahnı",
                        channel = r.optJSONObject("shortBylineText")?.optJSONArray("runs")?.optJSONObject(0)?.optString("text") ?: "",
                        duration = r.optJSONObject("lengthText")?.optString("simpleText") ?: "",
                        thumbnailUrl = "https://i.ytimg.com/vi/$vid/hqdefault.jpg"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("YouTubeDownloader", "Error reading playlist $listId", e)
        }
        return tracks
    }

    private fun collectRenderers(node: Any?, key: String, out: MutableList<JSONObject>) {
        when (node) {
            is JSONObject -> node.keys().forEach { k ->
                val v = node.opt(k)
                if (k == key && v is JSONObject) out.add(v) else collectRenderers(v, key, out)
            }
            is JSONArray -> for (i in 0 until node.length()) collectRenderers(node.opt(i), key, out)
        }
    }

    /** POSTs to the InnerTube player as [client]; null unless the answer is 2xx and playable. */
    fun requestInnerTubePlayer(videoId: String, client: InnerTubeClient, hl: String = "en"): JSONObject? {
        val body = JSONObject()
            .put("context", JSONObject().put("client", JSONObject()
                .put("clientName", client.name)
                .put("clientVersion", client.version)
                .put("hl", hl)
                .put("gl", "US")))
            .put("videoId", videoId)
            .put("contentCheckOk", true)
            .put("racyCheckOk", true)
        val conn = (URL("https://www.youtube.com/youtubei/v1/player?prettyPrint=false").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("User-Agent", client.userAgent)
            setRequestProperty("X-YouTube-Client-Name", client.id.toString())
            setRequestProperty("X-YouTube-Client-Version", client.version)
            connectTimeout = 8000
            readTimeout = 8000
        }
        return try {
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            if (conn.responseCode !in 200..299) return null
            val root = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            root.takeIf { it.optJSONObject("playabilityStatus")?.optString("status") == "OK" }
        } finally {
            conn.disconnect()
        }
    }

    /** Engines 1 and 2: the InnerTube player's best direct audio format. */
    private suspend fun resolveInnerTube(videoId: String, client: InnerTubeClient, hl: String = "en"): ConversionResult? =
        withContext(Dispatchers.IO) {
            val player = requestInnerTubePlayer(videoId, client, hl) ?: return@withContext null
            val formats = player.optJSONObject("streamingData")?.optJSONArray("adaptiveFormats") ?: return@withContext null
            val best = (0 until formats.length()).mapNotNull { formats.optJSONObject(it) }
                .filter { it.optString("mimeType").startsWith("audio/") && isValidHttpUrl(it.optString("url")) }
                .maxByOrNull { it.optLong("bitrate") } ?: return@withContext null
            val mime = best.optString("mimeType").substringBefore(';').trim()
            val ext = when (val sub = mime.substringAfter('/')) { "mp4" -> "m4a"; "mpeg" -> "mp3"; else -> sub }
            ConversionResult(
                downloadUrl = best.optString("url"),
                stockTitle = player.optJSONObject("videoDetails")?.optString("title"),
                fileExtension = ext,
                mimeType = mime,
                requestUserAgent = client.userAgent
            )
        }

    suspend fun resolveEngine1(videoId: String): ConversionResult? = resolveInnerTube(videoId, ENGINE_1_ANDROID_VR)

    suspend fun resolveEngine2(context: Context, videoId: String): ConversionResult? =
        resolveInnerTube(videoId, ENGINE_2_IOS, context.resources.configuration.locales[0].language.ifBlank { "en" })

    /** One converter request; a result only when the conversion is already ready. */
    private fun requestConverter(videoId: String): JSONObject? {
        val url = "$converterBaseUrl/api/convert?videoId=${URLEncoder.encode(videoId, "UTF-8")}&format=mp3"
        return httpGet(url)?.let { JSONObject(it) }
    }

    private fun converterResult(json: JSONObject): ConversionResult? {
        if (json.optString("status") != "ready" || !isValidHttpUrl(json.optString("url"))) return null
        return ConversionResult(
            downloadUrl = json.optString("url"),
            stockTitle = json.optString("title").takeIf { it.isNotBlank() },
            fileExtension = json.optString("ext").ifBlank { "mp3" },
            mimeType = json.optString("mime").ifBlank { "audio/mpeg" },
            requestReferer = converterBaseUrl
        )
    }

    /** Engine 3: the converter, taken only when it has the file ready at once. */
    suspend fun resolveEngine3(videoId: String): ConversionResult? = withContext(Dispatchers.IO) {
        requestConverter(videoId)?.let { converterResult(it) }
    }

    /** Engine 4: the converter, polled while it works, reporting its progress as Preparing. */
    suspend fun resolveEngine4(context: Context, videoId: String, onProgress: (DownloadStatus) -> Unit): ConversionResult? =
        withContext(Dispatchers.IO) {
            repeat(30) {
                if (!isNetworkAvailable(context)) return@withContext null
                val json = requestConverter(videoId) ?: return@withContext null
                when (json.optString("status")) {
                    "ready" -> return@withContext converterResult(json)
                    "processing" -> onProgress(DownloadStatus.Preparing("MP3 hazırlanır... ${json.optInt("progress")}%"))
                    else -> return@withContext null
                }
                delay(1000)
            }
            null
        }

    /** Streams [downloadUrl] into [file], reporting Downloading progress; throws IOException on a non-2xx answer. */
    suspend fun downloadSingleStream(
        downloadUrl: String,
        requestUserAgent: String,
        requestReferer: String?,
        file: File,
        onProgress: (DownloadStatus) -> Unit
    ) = withContext(Dispatchers.IO) {
        val conn = (URL(downloadUrl).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = true
            setRequestProperty("User-Agent", requestUserAgent)
            requestReferer?.let { setRequestProperty("Referer", it) }
            connectTimeout = 10000
            readTimeout = 15000
        }
        try {
            val code = conn.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            val total = conn.contentLengthLong
            var done = 0L
            var lastPercent = -1
            conn.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buf = ByteArray(64 * 1024)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val n = input.read(buf)
                        if (n < 0) break
                        output.write(buf, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            onProgress(DownloadStatus.Downloading(percent, done, total))
                        }
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
    }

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
