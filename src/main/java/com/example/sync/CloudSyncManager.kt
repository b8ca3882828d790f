/*
 * Google-account cloud backup of playlists, favourites and radio, shared by the whole process
 * (getInstance). Sign-in turns a Google ID token into a session of the backup server
 * (BuildConfig.CLOUD_API_BASE_URL): POST /auth/google, then GET and PUT /backup with
 * "Authorization: Bearer <session>"; every call carries deviceId and premiumCode, and every answer
 * carries the server's VIP verdict. Cloud tracks with no local match wait in the pending lists,
 * which are kept in preferences like the session and the downloaded-video-id map.
 */
package com.example.sync

import android.app.Activity
import android.content.Context
import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * One instance per process is handed out by getInstance. Its state flows mirror what is kept in
 * the "cloud_sync" preferences, so screens that collect them see sign-in, sync and pending-list
 * changes without reading preferences themselves.
 */
class CloudSyncManager private constructor(context: Context) {

    companion object {
        /**
         * KEY_SESSION holds the server session token that call sends as the bearer header, and
         * KEY_USER holds the raw user JSON from the sign-in answer, so the user can be rebuilt at
         * start.
         */
        private const val PREFS = "cloud_sync"
        private const val KEY_SESSION = "session"
        private const val KEY_USER = "user"
        private const val KEY_LAST_SYNC = "last_sync_at"
        private const val KEY_PENDING_PLAYLISTS = "pending_playlists"
        private const val KEY_PENDING_FAVORITES = "pending_favorites"
        private const val KEY_VIDEO_IDS = "video_ids"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees a fully built manager.
         */
        @Volatile
        private var INSTANCE: CloudSyncManager? = null

        fun getInstance(context: Context): CloudSyncManager {
            // Double-checked: the unlocked read serves every call after the first, and the second
            // check inside the lock stops two racing first calls from building two managers. Only
            // the application context is kept, so an Activity passed in here is not retained.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CloudSyncManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Declared before the flows below because Kotlin runs property initializers in declaration
     * order, and those flows read prefs while they are built.
     */
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val baseUrl = com.example.BuildConfig.CLOUD_API_BASE_URL.trimEnd('/')
    /**
     * 15 s to connect and 30 s between reads. A timeout surfaces as an exception, which the public
     * methods catch and turn into an error result.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Rebuilt from the stored user JSON, so a signed-in user is shown at start without a network
     * call.
     */
    private val _currentUser = MutableStateFlow(prefs.getString(KEY_USER, null)?.let { userFromJson(JSONObject(it)) })
    val currentUser: StateFlow<GoogleAccountUser?> = _currentUser.asStateFlow()

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    /**
     * 0 means that no sync has been recorded yet.
     */
    private val _lastSyncAt = MutableStateFlow(prefs.getLong(KEY_LAST_SYNC, 0L))
    val lastSyncAt: StateFlow<Long> = _lastSyncAt.asStateFlow()

    /**
     * Maps a local playlist id to the cloud tracks that have no local match yet.
     */
    private val _pendingPlaylistTracks = MutableStateFlow(loadPendingPlaylists())
    val pendingPlaylistTracks: StateFlow<Map<Long, List<CloudTrack>>> = _pendingPlaylistTracks.asStateFlow()

    private val _pendingFavoriteTracks = MutableStateFlow(tracksFromJson(prefs.getString(KEY_PENDING_FAVORITES, null)))
    val pendingFavoriteTracks: StateFlow<List<CloudTrack>> = _pendingFavoriteTracks.asStateFlow()

    /** True when a user and a server session exist. */
    val isSignedIn: Boolean
        get() = _currentUser.value != null && !prefs.getString(KEY_SESSION, null).isNullOrBlank()

    /**
     * HTTP status plus the body parsed as a JSON object, or null when the body is not one.
     */
    private class Reply(val code: Int, val json: JSONObject?)

    /**
     * Runs the blocking OkHttp call on the IO dispatcher, so callers may suspend from the main
     * thread. Network errors are not caught here; each public method catches them itself.
     */
    private suspend fun call(method: String, path: String, query: Map<String, String?> = emptyMap(), body: JSONObject? = null): Reply =
        withContext(Dispatchers.IO) {
            val url = "$baseUrl$path".toHttpUrl().newBuilder().apply {
                // Null values are skipped, so a null premiumCode is left out of the GET query,
                // whereas request bodies send it as "".
                query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v) }
            }.build()
            val request = Request.Builder().url(url)
                .method(method, body?.toString()?.toRequestBody(JSON))
                .apply { prefs.getString(KEY_SESSION, null)?.let { header("Authorization", "Bearer $it") } }
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The body is parsed only when it begins with "{" after leading whitespace: an
                // HTML error page or a JSON array gives json = null. A body that starts with "{"
                // but is malformed throws, and the caller's catch turns that into an error.
                Reply(response.code, text.takeIf { it.trimStart().startsWith("{") }?.let(::JSONObject))
            }
        }

    /**
     * A missing vip object reads as not VIP, with zero expiry and zero days left.
     */
    private fun vipFromJson(obj: JSONObject?) = CloudSyncVipInfo(
        isVip = obj?.optBoolean("isVip", false) ?: false,
        expiresAt = obj?.optLong("expiresAt", 0L) ?: 0L,
        daysRemaining = obj?.optInt("daysRemaining", 0) ?: 0
    )

    private fun userFromJson(obj: JSONObject) = GoogleAccountUser(
        sub = obj.optString("sub"),
        email = obj.optString("email"),
        name = obj.optString("name"),
        pictureUrl = obj.optString("picture")
    )

    /** A 401 means the session is gone: the user is signed out locally too. */
    private fun dropSession() {
        // apply() writes in the background. The flow is cleared at once so collectors see the
        // sign-out immediately. Pending lists, the last sync time and the video ids stay.
        prefs.edit().remove(KEY_SESSION).remove(KEY_USER).apply()
        _currentUser.value = null
    }

    /**
     * The ID token comes from GoogleSignInStandIn and is exchanged for a server session. The
     * session and user are stored, and the same answer carries the VIP verdict and any backup.
     * Token failures return before isSyncing is set.
     */
    suspend fun signInWithGoogle(activity: Activity, localDeviceId: String, localVipCode: String?): GoogleLoginResult {
        val idToken = when (val outcome = GoogleSignInStandIn.requestIdToken(activity)) {
            is GoogleSignInStandIn.Outcome.Failed -> return outcome.result
            is GoogleSignInStandIn.Outcome.Token -> outcome.idToken
        }
        _isSyncing.value = true
        return try {
            // Removed first so that call sends no stale Authorization header with the exchange. If
            // the exchange then fails, a stored user may remain, but isSignedIn is false because
            // the session is gone.
            prefs.edit().remove(KEY_SESSION).apply()
            val body = JSONObject().put("idToken", idToken).put("deviceId", localDeviceId).put("premiumCode", localVipCode ?: "")
            val reply = call("POST", "/auth/google", body = body)
            val json = reply.json
            val session = json?.optString("session").orEmpty()
            // Example: a 403 with {"error":"denied"} gives Error("denied"), and a 502 with an HTML
            // body gives json = null and Error("HTTP 502"). A 200 without a non-blank session also
            // fails. This early return still runs finally, so isSyncing drops.
            if (reply.code != 200 || json == null || session.isBlank()) {
                return GoogleLoginResult.Error(json?.optString("error")?.takeIf { it.isNotBlank() } ?: "HTTP ${reply.code}")
            }
            // getJSONObject throws when "user" is missing. The catch below turns that into an
            // Error carrying the JSON exception message, and nothing is stored.
            val user = userFromJson(json.getJSONObject("user"))
            prefs.edit().putString(KEY_SESSION, session).putString(KEY_USER, json.getJSONObject("user").toString()).apply()
            _currentUser.value = user
            val backup = json.optJSONObject("backup")?.let(CloudBackupSnapshot::fromJson)
            // hasBackup is true only when the server flags it and the backup object was actually
            // parsed.
            GoogleLoginResult.Success(user, vipFromJson(json.optJSONObject("vip")), json.optBoolean("hasBackup", false) && backup != null, backup)
        } catch (e: Exception) {
            GoogleLoginResult.Error(e.message ?: e.javaClass.simpleName)
        } finally {
            _isSyncing.value = false
        }
    }

    /** Clears the session and the user; pending lists stay. */
    suspend fun signOut() {
        withContext(Dispatchers.IO) { dropSession() }
    }

    suspend fun fetchBackup(deviceId: String, premiumCode: String?): CloudRestoreResult {
        // Without both a user and a session, no request is made and the result is unauthorized.
        if (!isSignedIn) return CloudRestoreResult(ok = false, unauthorized = true)
        _isSyncing.value = true
        return try {
            val reply = call("GET", "/backup", mapOf("deviceId" to deviceId, "premiumCode" to premiumCode))
            val json = reply.json
            when {
                // A 401 means the server no longer accepts the session. Signing out locally makes
                // isSignedIn false, so later calls return unauthorized without touching the
                // network.
                reply.code == 401 -> { dropSession(); CloudRestoreResult(ok = false, unauthorized = true) }
                reply.code != 200 || json == null -> CloudRestoreResult(ok = false, error = json?.optString("error")?.takeIf { it.isNotBlank() } ?: "HTTP ${reply.code}")
                else -> {
                    val backup = json.optJSONObject("backup")?.let(CloudBackupSnapshot::fromJson)
                    // The last sync time follows the backup's own timestamp, not the device clock.
                    // An answer without a backup leaves it unchanged.
                    if (backup != null) setLastSyncAt(backup.updatedAt)
                    CloudRestoreResult(
                        ok = true,
                        vip = vipFromJson(json.optJSONObject("vip")),
                        hasBackup = json.optBoolean("hasBackup", false) && backup != null,
                        backup = backup
                    )
                }
            }
        } catch (e: Exception) {
            CloudRestoreResult(ok = false, error = e.message ?: e.javaClass.simpleName)
        } finally {
            _isSyncing.value = false
        }
    }

    suspend fun uploadBackup(
        deviceId: String,
        premiumCode: String?,
        allPlaylists: List<CloudMusicPlaylist>,
        allTracks: List<CloudTrack>,
        radioPlaylists: List<RadioPlaylist>,
        radioFavorites: List<RadioStation>
    ): CloudBackupResult {
        if (!isSignedIn) return CloudBackupResult(ok = false, unauthorized = true)
        _isSyncing.value = true
        return try {
            // The snapshot carries every list passed in, stamped with the local clock.
            val snapshot = CloudBackupSnapshot(
                updatedAt = System.currentTimeMillis(),
                musicPlaylists = allPlaylists,
                favoriteTracks = allTracks,
                radioPlaylists = radioPlaylists,
                favoriteRadios = radioFavorites
            )
            val body = JSONObject().put("deviceId", deviceId).put("premiumCode", premiumCode ?: "").put("backup", snapshot.toJson())
            val reply = call("PUT", "/backup", body = body)
            val json = reply.json
            when {
                reply.code == 401 -> { dropSession(); CloudBackupResult(ok = false, unauthorized = true) }
                reply.code != 200 || json == null -> CloudBackupResult(ok = false, error = json?.optString("error")?.takeIf { it.isNotBlank() } ?: "HTTP ${reply.code}")
                else -> {
                    // The server's updatedAt wins. If it is absent, the local snapshot time is
                    // recorded, so each successful upload moves lastSyncAt.
                    val updatedAt = json.optLong("updatedAt", snapshot.updatedAt)
                    setLastSyncAt(updatedAt)
                    CloudBackupResult(ok = true, updatedAt = updatedAt, vip = vipFromJson(json.optJSONObject("vip")))
                }
            }
        } catch (e: Exception) {
            CloudBackupResult(ok = false, error = e.message ?: e.javaClass.simpleName)
        } finally {
            _isSyncing.value = false
        }
    }

    private fun setLastSyncAt(value: Long) {
        prefs.edit().putLong(KEY_LAST_SYNC, value).apply()
        _lastSyncAt.value = value
    }

    // ─── Pending cloud tracks (no local match yet) ───

    private fun tracksToJson(tracks: List<CloudTrack>) = JSONArray().apply { tracks.forEach { put(it.toJson()) } }

    /**
     * Null text gives an empty list. Array entries that are not JSON objects are skipped.
     */
    private fun tracksFromJson(text: String?): List<CloudTrack> {
        val array = text?.let(::JSONArray) ?: return emptyList()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(CloudTrack::fromJson) }
    }

    private fun loadPendingPlaylists(): Map<Long, List<CloudTrack>> {
        // Stored as one JSON object keyed by playlist id as a decimal string, e.g. {"42":[...]},
        // and toLong turns "42" back into 42L. Each array is turned back into text and parsed
        // again by tracksFromJson.
        val obj = prefs.getString(KEY_PENDING_PLAYLISTS, null)?.let(::JSONObject) ?: return emptyMap()
        return obj.keys().asSequence().associate { it.toLong() to tracksFromJson(obj.getJSONArray(it).toString()) }
    }

    /**
     * The whole map is rewritten on each change, then published to the flow.
     */
    private fun savePendingPlaylists(map: Map<Long, List<CloudTrack>>) {
        val obj = JSONObject()
        map.forEach { (id, tracks) -> obj.put(id.toString(), tracksToJson(tracks)) }
        prefs.edit().putString(KEY_PENDING_PLAYLISTS, obj.toString()).apply()
        _pendingPlaylistTracks.value = map
    }

    /** Replaces that playlist's pending list; an empty list removes the key. */
    fun setPendingTracksForPlaylist(playlistId: Long, tracks: List<CloudTrack>) {
        // Works on a copy, so the map already published in the flow is never changed in place.
        val map = _pendingPlaylistTracks.value.toMutableMap()
        // Empty lists are never stored, so a key that is present always has tracks pending.
        if (tracks.isEmpty()) map.remove(playlistId) else map[playlistId] = tracks
        savePendingPlaylists(map)
    }

    fun setPendingFavoriteTracks(tracks: List<CloudTrack>) {
        // Unlike the per-playlist map, an empty favourites list is stored as "[]" rather than
        // removed.
        prefs.edit().putString(KEY_PENDING_FAVORITES, tracksToJson(tracks).toString()).apply()
        _pendingFavoriteTracks.value = tracks
    }

    fun removePendingTrackFromPlaylist(playlistId: Long, stableKey: String) {
        val current = _pendingPlaylistTracks.value[playlistId] ?: return
        // A playlist with no entry is left alone. Every track with that stableKey is removed, and
        // if that empties the list, setPendingTracksForPlaylist drops the key.
        setPendingTracksForPlaylist(playlistId, current.filterNot { it.stableKey == stableKey })
    }

    fun removePendingFavoriteTrack(stableKey: String) {
        setPendingFavoriteTracks(_pendingFavoriteTracks.value.filterNot { it.stableKey == stableKey })
    }

    fun clearPendingForPlaylist(playlistId: Long) {
        // Writes only when the playlist actually has an entry, so unrelated ids cause no
        // preference write.
        if (playlistId in _pendingPlaylistTracks.value) setPendingTracksForPlaylist(playlistId, emptyList())
    }

    // ─── Downloaded YouTube ids, so a later batch download skips the search ───

    fun rememberDownloadedVideoId(title: String, artist: String, videoId: String) {
        // A blank id is not stored.
        if (videoId.isBlank()) return
        // Read-modify-write of the whole map. A second download with the same title and artist
        // overwrites the earlier id.
        val obj = prefs.getString(KEY_VIDEO_IDS, null)?.let(::JSONObject) ?: JSONObject()
        // lookupVideoId builds its key with the same buildTrackKey, so a remembered id is found
        // again for the same title and artist.
        obj.put(CloudTrackMatcher.buildTrackKey(title, artist), videoId)
        prefs.edit().putString(KEY_VIDEO_IDS, obj.toString()).apply()
    }

    /** The remembered id, or "" when unknown. */
    fun lookupVideoId(title: String, artist: String): String =
        prefs.getString(KEY_VIDEO_IDS, null)?.let(::JSONObject)
            ?.optString(CloudTrackMatcher.buildTrackKey(title, artist), "").orEmpty()
}
