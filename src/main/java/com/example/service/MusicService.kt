/*
 * The playback service: a MediaBrowserServiceCompat with one MediaSessionCompat. It shows the
 * playback notification on TTMp3App.PLAYBACK_CHANNEL_ID for the current song (from the shared
 * PlayerManager) or for the radio (START_RADIO / STOP_RADIO from RadioPlayerManager), routes the
 * session's transport controls (lock screen, Bluetooth, notification buttons, Android Auto) to the
 * one that is active, and serves the Android Auto browse tree (service/MusicServiceChildren.kt)
 * and play-from-media-id. Its helpers live in the other service/ files as extensions.
 */
package com.example.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.example.R
import com.example.TTMp3App
import com.example.data.AudioScanner
import com.example.data.toSong
import com.example.model.Song
import com.example.player.PlayerManager
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioStation
import com.example.ui.enrichedSongs
import com.example.util.AppLanguage
import com.example.util.AppStrings
import com.example.util.getAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Song playback and the radio share one notification, one media session and one art cache (artKey,
 * artBitmap, artJob), so whichever of the two posted last owns what lock screen, Bluetooth and
 * Android Auto show. The radio fields below are what onStartCommand fills and what
 * updateRadioNotification renders, while isRadioActive alone decides which player every session
 * command reaches.
 */
class MusicService : MediaBrowserServiceCompat() {

    companion object {
        /**
         * Used for startForeground, notify and cancel alike, so a radio notification replaces a
         * song notification in place instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 1001
        /**
         * Largest side in pixels passed to the art loaders: 512 for the notification and session
         * artwork, 96 for the small bitmaps in Auto lists.
         */
        private const val ART_SIZE = 512
        private const val AUTO_ART_SIZE = 96

        /**
         * Set at the end of onCreate and cleared first in onDestroy; the companion reads it from
         * any thread, so it must see the latest write.
         */
        @Volatile
        private var instance: MusicService? = null

        /** Refreshes Android Auto's lists and the notification after a library change; no-op without a running service. */
        fun notifyAutoLibraryChanged() {
            val service = instance ?: return
            // Dropping the cache first makes the next getSongsForAuto read the database again
            // instead of returning the old list.
            service.autoSongsCache = null
            // The call resolves to the service's own notifyAutoLibraryChanged, not this companion
            // function, and runs on the service scope.
            service.serviceScope.launch { service.notifyAutoLibraryChanged() }
        }
    }

    /**
     * Main.immediate runs a launch made from the main thread at once, up to its first suspension.
     * Cancelling this scope in onDestroy ends the flow collectors, art loads and pending browse
     * loads together; it is internal so the helpers in the other service files can launch on it.
     */
    internal val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    lateinit var playerManager: PlayerManager
    lateinit var radioPlayerManager: RadioPlayerManager
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * START_RADIO sets this to true and STOP_RADIO sets it to false; while it is true, song
     * updates leave the radio notification in place.
     */
    var isRadioActive = false
    var isPreviewActive = false
    var radioTitle = ""
    var radioSubtitle = ""
    var radioFavicon = ""
    var isRadioPlaying = false

    /** Stations listed to Auto, by uuid, with the list each was shown in (browse calls can overlap). */
    val autoRadioStationById: MutableMap<String, RadioStation> = ConcurrentHashMap()
    /**
     * Holds, for each station uuid, the list it was browsed in, so playing a station from Auto can
     * give the radio a queue for next and previous.
     */
    val autoRadioQueueById: MutableMap<String, List<RadioStation>> = ConcurrentHashMap()

    /**
     * Written on an IO thread in getSongsForAuto and cleared from the companion, hence volatile.
     */
    @Volatile
    private var autoSongsCache: List<Song>? = null

    /** A start through startForegroundService must reach startForeground even while paused. */
    private var mustStartForeground = false
    /**
     * The art that artBitmap belongs to: "songId|customCover|albumArt" for a song, "radio|favicon"
     * for the radio. A change of key throws the old bitmap away.
     */
    private var artKey: String? = null
    private var artBitmap: Bitmap? = null
    private var artJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        // Both players are process-wide singletons shared with the UI, so the service only
        // observes and commands them and never creates its own.
        playerManager = PlayerManager.getInstance(this)
        radioPlayerManager = RadioPlayerManager.getInstance(this)
        mediaSession = MediaSessionCompat(this, "TTMp3MusicService").apply {
            setCallback(sessionCallback)
            setSessionActivity(contentIntent())
            isActive = true
        }
        // Browser clients such as Android Auto connect through this token, so it must be set
        // before onCreate returns.
        sessionToken = mediaSession.sessionToken
        instance = this

        serviceScope.launch {
            // This emits when the song, the play state or the duration changes. Position alone
            // never triggers a re-post; the notification reads the position only when one of these
            // three changes.
            combine(playerManager.currentSong, playerManager.isPlaying, playerManager.duration) { song, playing, duration ->
                songWithPlayingState(song, playing, duration)
            }.collect { updateSongNotification(it) }
        }
        serviceScope.launch {
            combine(
                radioPlayerManager.currentStation,
                radioPlayerManager.playbackState,
                radioPlayerManager.rdsInfo,
                radioPlayerManager.stationQueue
            ) { station, state, rds, queue -> radioStateTriple(station, state, rds, queue) }
                .collect { updateRadioState(it) }
        }
        serviceScope.launch { notifyChildrenOnStartup() }
    }

    /**
     * For the whole command, mustStartForeground makes postNotification call startForeground even
     * when paused. A service started with startForegroundService, as PlayerManager does, must
     * reach startForeground.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mustStartForeground = true
        when (intent?.action) {
            "com.example.action.START_RADIO" -> {
                isRadioActive = true
                isPreviewActive = false
                // Missing extras become empty strings, so a station without a favicon gets the key
                // "radio|" and then the app logo.
                radioTitle = intent.getStringExtra("extra_radio_title").orEmpty()
                radioSubtitle = intent.getStringExtra("extra_radio_subtitle").orEmpty()
                radioFavicon = intent.getStringExtra("extra_radio_favicon").orEmpty()
                isRadioPlaying = intent.getBooleanExtra("extra_radio_is_playing", false)
                updateRadioNotification()
            }
            "com.example.action.STOP_RADIO" -> {
                isRadioActive = false
                isRadioPlaying = false
                // Hands the notification back to the song. With no song, updateNotificationForSong
                // briefly posts the app label to meet the foreground start, then removes the
                // notification.
                updateNotificationForSong(playerManager.currentSong.value, playerManager.isPlaying.value)
            }
            else -> {
                // Started for playback or by a media button: the notification answers the start first.
                if (isRadioActive) updateRadioNotification()
                else updateNotificationForSong(playerManager.currentSong.value, playerManager.isPlaying.value)
                // The notification is posted first; only then does handleIntent turn the media
                // button key event into a call on sessionCallback.
                if (intent?.action == Intent.ACTION_MEDIA_BUTTON) MediaButtonReceiver.handleIntent(mediaSession, intent)
            }
        }
        // Reset so that later flow-driven updates while paused no longer promote the service to
        // the foreground.
        mustStartForeground = false
        // After the system kills it, the service is not restarted; the next playback start starts
        // it again.
        return START_NOT_STICKY
    }

    /**
     * Every client gets the same root id, the parentId from which loadChildren builds the browse
     * tree.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot("TT_MP3_CAR_ROOT", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // The result is sent later from a coroutine, so it must be detached before onLoadChildren
        // returns, and loadChildren must then send it exactly once.
        result.detach()
        serviceScope.launch { loadChildren(parentId, result) }
    }

    override fun onDestroy() {
        // Cleared before the scope is cancelled, so a concurrent notifyAutoLibraryChanged finds no
        // service and does not launch into a dead scope.
        instance = null
        serviceScope.cancel()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        mediaSession.isActive = false
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * This property is initialized when the object is constructed, before onCreate passes it to
     * the session.
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            if (isRadioActive) radioPlayerManager.resume() else playerManager.play()
        }

        override fun onPause() {
            if (isRadioActive) radioPlayerManager.pause() else playerManager.pause()
        }

        override fun onSkipToNext() {
            if (isRadioActive) radioPlayerManager.skipNext() else playerManager.skipNext()
        }

        override fun onSkipToPrevious() {
            if (isRadioActive) radioPlayerManager.skipPrevious() else playerManager.skipPrevious()
        }

        override fun onSeekTo(pos: Long) {
            // Radio streams cannot seek, which matches the radio playback state not offering
            // ACTION_SEEK_TO.
            if (!isRadioActive) playerManager.seekTo(pos)
        }

        override fun onStop() {
            // Local playback only pauses and keeps its queue. The notification's delete intent
            // sends ACTION_STOP, so swiping away a paused song notification lands here.
            if (isRadioActive) radioPlayerManager.stopRadio() else playerManager.pause()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            val id = mediaId ?: return
            serviceScope.launch {
                // Ids prefixed CAR_RADIO_ carry a station uuid; any other id must parse as a
                // numeric song id, or it is ignored.
                if (id.startsWith("CAR_RADIO_")) playRadioFromMediaId(id.removePrefix("CAR_RADIO_"))
                else id.toLongOrNull()?.let { playFromMediaId(it) }
            }
        }
    }

    /**
     * The library as the app shows it: the cached scan (or a fresh one), without excluded folders
     * and deleted songs, with favourites, covers and tags from song_custom.
     */
    suspend fun getSongsForAuto(forceRefresh: Boolean = false): List<Song> = withContext(Dispatchers.IO) {
        // Returns the cached list unless a refresh is forced; the cache is filled at the end of
        // this same method.
        autoSongsCache?.takeIf { !forceRefresh }?.let { return@withContext it }
        val dao = (applicationContext as TTMp3App).database.dao()
        val songs = dao.getAllCachedSongs().map { it.toSong() }
            .ifEmpty { AudioScanner(applicationContext).scanDeviceAudio().first }
        val excluded = dao.getExcludedFoldersList().map { it.folderPath }.toSet()
        val prefs = getSharedPreferences("tt_mp3_prefs", MODE_PRIVATE)
        val deletedIds = prefs.getStringSet("deleted_song_ids", emptySet()).orEmpty()
        val deletedPaths = prefs.getStringSet("deleted_song_paths", emptySet()).orEmpty()
        // Deleted ids are kept in preferences as strings, so each song id is compared in its
        // string form.
        val visible = songs.filter {
            !AudioScanner.isPathExcluded(it.folderPath, excluded) &&
                it.id.toString() !in deletedIds && it.filePath !in deletedPaths
        }
        enrichedSongs(visible, dao.getAllCustomSongsList()).also { autoSongsCache = it }
    }

    /** The app's language as the app chose it (saved by the user, else the device's). */
    private fun appLanguage(): AppLanguage {
        val prefs = getSharedPreferences("tt_mp3_prefs", MODE_PRIVATE)
        val saved = prefs.getString("app_language", null)
        // The saved code is used only when the user chose a language and the saved value is not
        // blank; otherwise the device default applies.
        return if (prefs.getBoolean("user_set_custom_language", false) && !saved.isNullOrBlank()) {
            AppLanguage.fromCode(saved)
        } else {
            AppLanguage.getSystemDefaultOrFallback()
        }
    }

    fun appStrings(): AppStrings = getAppStrings(appLanguage())

    /**
     * forLanguageTag expects hyphens, so a code such as "pt_BR" becomes "pt-BR".
     */
    fun appLocale(): Locale = Locale.forLanguageTag(appLanguage().code.replace('_', '-'))

    fun getAutoArtworkUri(song: Song): Uri? =
        song.customCoverUri?.takeIf { it.startsWith("http") || it.startsWith("content:") }?.let(Uri::parse)
            ?: song.albumArtUri

    /** Small art for Auto lists; null when the song has none of its own. */
    suspend fun loadSongArtForAuto(song: Song): Bitmap? = withContext(Dispatchers.IO) {
        // isLogo marks the fallback app logo, which Auto lists replace with no art at all.
        loadSongArtBitmapWithMeta(song, AUTO_ART_SIZE).let { (bitmap, isLogo) -> if (isLogo) null else bitmap }
    }

    suspend fun loadRadioArtForAuto(favicon: String): Bitmap? = withContext(Dispatchers.IO) {
        loadAlbumArtBitmap(favicon, AUTO_ART_SIZE)
    }

    private fun sampleOptions(width: Int, height: Int, maxSize: Int) = BitmapFactory.Options().apply {
        var sample = 1
        // Halves while both halves still reach maxSize. With 2000x1500 and 512, 1000x750 passes
        // and sample becomes 2; 500x375 fails, so the image decodes at 1000x750.
        while (width / (sample * 2) >= maxSize && height / (sample * 2) >= maxSize) sample *= 2
        inSampleSize = sample
    }

    fun decodeSampledBytes(bytes: ByteArray, maxSize: Int): Bitmap? {
        // The first pass reads only the size, allocating no pixels; input that is not an image
        // leaves the size at 0 and returns null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, sampleOptions(bounds.outWidth, bounds.outHeight, maxSize))
        return bitmap?.let { scaleBitmapForAuto(it, maxSize) }
    }

    fun decodeSampledFile(path: String, maxSize: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val bitmap = BitmapFactory.decodeFile(path, sampleOptions(bounds.outWidth, bounds.outHeight, maxSize))
        return bitmap?.let { scaleBitmapForAuto(it, maxSize) }
    }

    /** Scales down so the longer side is maxSize, keeping the aspect ratio. */
    fun scaleBitmapForAuto(bitmap: Bitmap, maxSize: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSize) return bitmap
        // Continuing the example, 1000x750 gives a scale of 512/1000, which yields 512x384.
        // coerceAtLeast(1) keeps very thin images from reaching a zero side.
        val scale = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt().coerceAtLeast(1),
            (bitmap.height * scale).toInt().coerceAtLeast(1),
            true
        )
    }

    fun getTTMp3LogoBitmap(): Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.ic_tt_logo)

    /** Posts (or removes, for no song) the song notification and session state; art is loaded once per cover. */
    fun updateNotificationForSong(song: Song?, isPlaying: Boolean) {
        if (song == null) {
            // While the radio is active, a missing song must not remove the radio notification or
            // reset the session.
            if (!isRadioActive) {
                mediaSession.setPlaybackState(playbackState(PlaybackStateCompat.STATE_STOPPED, 0L))
                if (mustStartForeground) postNotification(applicationInfo.loadLabel(packageManager).toString(), "", null, false)
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                getSystemService(NotificationManager::class.java)?.cancel(NOTIFICATION_ID)
            }
            return
        }
        // Edited titles or tags keep the key, so they re-post at once without reloading the art; a
        // new song or cover reloads it.
        val key = "${song.id}|${song.customCoverUri}|${song.albumArtUri}"
        if (key != artKey) {
            artKey = key
            // Until the new art arrives, the notification shows none rather than the previous
            // song's cover.
            artBitmap = null
            artJob?.cancel()
            artJob = serviceScope.launch {
                val art = withContext(Dispatchers.IO) { loadSongArtBitmapWithMeta(song, ART_SIZE).first }
                // A load that finishes after another song or the radio took over is discarded.
                if (artKey == key && !isRadioActive) {
                    artBitmap = art
                    // Re-posting with the same key starts no new load, so this refresh happens
                    // once per cover.
                    playerManager.currentSong.value?.let { updateNotificationForSong(it, playerManager.isPlaying.value) }
                }
            }
        }
        // The player reports no usable duration before the item is prepared, so the song's stored
        // duration is used until then.
        val duration = playerManager.duration.value.takeIf { it > 0 } ?: song.durationMs
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artBitmap)
                .build()
        )
        mediaSession.setPlaybackState(
            playbackState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                playerManager.currentPosition.value,
                PlaybackStateCompat.ACTION_SEEK_TO
            )
        )
        postNotification(song.title, song.artist, artBitmap, isPlaying)
    }

    /** Posts the radio notification from radioTitle, radioSubtitle, radioFavicon and isRadioPlaying. */
    fun updateRadioNotification() {
        val key = "radio|$radioFavicon"
        if (key != artKey) {
            artKey = key
            artBitmap = null
            artJob?.cancel()
            // Captured so a later change to radioFavicon cannot alter the load already running.
            val favicon = radioFavicon
            artJob = serviceScope.launch {
                // A missing or undecodable favicon falls back to the app logo, so the radio
                // notification is never left without art once loading finishes.
                val art = withContext(Dispatchers.IO) { loadAlbumArtBitmap(favicon, ART_SIZE) ?: getTTMp3LogoBitmap() }
                if (artKey == key && isRadioActive) {
                    artBitmap = art
                    updateRadioNotification()
                }
            }
        }
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, radioTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, radioSubtitle)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artBitmap)
                .build()
        )
        mediaSession.setPlaybackState(
            playbackState(if (isRadioPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, 0L)
        )
        postNotification(radioTitle, radioSubtitle, artBitmap, isRadioPlaying)
    }

    /**
     * Playing states carry the speed so that controllers advance the shown position on their own;
     * paused states use 0 so the position holds still.
     */
    private fun playbackState(state: Int, position: Long, extraActions: Long = 0L) =
        PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or extraActions
            )
            .setState(state, position, if (state == PlaybackStateCompat.STATE_PLAYING) playerManager.playbackSpeed.value else 0f)
            .build()

    /**
     * FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; without a launch
     * intent, an empty Intent is used.
     */
    private fun contentIntent(): PendingIntent = PendingIntent.getActivity(
        this, 0,
        (packageManager.getLaunchIntentForPackage(packageName) ?: Intent()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /** Foreground while playing (or when a foreground start must be answered); a paused notification stays, dismissable. */
    private fun postNotification(title: String, text: String, art: Bitmap?, isPlaying: Boolean) {
        // Each button sends a media-button broadcast that comes back through onStartCommand as
        // ACTION_MEDIA_BUTTON and reaches sessionCallback.
        val action = { icon: Int, label: String, command: Long ->
            NotificationCompat.Action(icon, label, MediaButtonReceiver.buildMediaButtonPendingIntent(this, command))
        }
        val notification = NotificationCompat.Builder(this, TTMp3App.PLAYBACK_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_tt)
            .setContentTitle(title)
            .setContentText(text)
            .setLargeIcon(art)
            .setContentIntent(contentIntent())
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setOngoing(isPlaying)
            .addAction(action(android.R.drawable.ic_media_previous, "Previous", PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
            .addAction(
                if (isPlaying) action(android.R.drawable.ic_media_pause, "Pause", PlaybackStateCompat.ACTION_PAUSE)
                else action(android.R.drawable.ic_media_play, "Play", PlaybackStateCompat.ACTION_PLAY)
            )
            .addAction(action(android.R.drawable.ic_media_next, "Next", PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .build()
        // A refusal by the platform is logged and not rethrown, so a failed promotion does not
        // crash the service.
        if (isPlaying || mustStartForeground) {
            try {
                ServiceCompat.startForeground(
                    this, NOTIFICATION_ID, notification,
                    if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0
                )
            } catch (e: Exception) {
                android.util.Log.w("MusicService", "startForeground refused: ${e.message}")
            }
        }
        if (!isPlaying) {
            // DETACH keeps the notification on screen but no longer ties it to the foreground;
            // notify then refreshes it, and since it is not ongoing the user can swipe it away.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
        }
    }
}
