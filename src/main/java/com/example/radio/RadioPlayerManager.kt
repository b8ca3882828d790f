/*
 * Plays internet radio streams through one ExoPlayer that is built when first needed, and exposes
 * the station, queue, playback state, errors and now-playing text as StateFlows. Public commands
 * switch to the main thread through runOnMain. They then update the flows, handle audio focus and
 * a partial wake lock, and drive the player. The player listener turns ExoPlayer state changes,
 * errors and ICY/ID3/media metadata back into those flows. Every visible state change is sent to
 * MusicService as a start-radio or stop-radio intent. Station name, genre and bitrate read from
 * the live stream override the station's own fields until the next playStation or stopRadio clears
 * them.
 */
package com.example.radio

import android.content.Context
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.example.player.PlayerManager
import com.example.service.MusicService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

/**
 * Radyo akışlarının çalınmasını, ses odağını ve ICY/ID3 meta verilerini yönetir.
 */
class RadioPlayerManager private constructor(private val context: Context) {

    /**
     * Process-wide singleton built with double-checked locking; the volatile field makes a
     * finished instance visible to other threads without taking the lock.
     */
    companion object {
        @Volatile
        private var INSTANCE: RadioPlayerManager? = null

        fun getInstance(context: Context): RadioPlayerManager {
            return INSTANCE ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds an Activity;
                // once INSTANCE exists, later context arguments are ignored.
                INSTANCE ?: RadioPlayerManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Posts work for runOnMain and receives audio focus callbacks on API 26+, so every state
     * change below happens on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * May be null; then requestAudioFocus reports success and abandonAudioFocus does nothing.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    
    /**
     * Built once and reused, because abandonAudioFocusRequest must receive the same request object
     * that was passed to requestAudioFocus.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Set by a transient focus loss while playing or buffering, or by a focus request in
     * playStation that is not granted at once; it decides whether AUDIOFOCUS_GAIN resumes
     * playback, and while it is true STATE_READY is reported as PAUSED.
     */
    @Volatile
    private var wasPlayingBeforeFocusLoss = false

    /**
     * True only between a transient focus loss and either regaining focus or an explicit pause,
     * resume, play or stop.
     */
    private val _isPausedForAudioFocus = MutableStateFlow(false)
    val isPausedForAudioFocus: StateFlow<Boolean> = _isPausedForAudioFocus.asStateFlow()

    private val _currentStation = MutableStateFlow<RadioStation?>(null)
    val currentStation: StateFlow<RadioStation?> = _currentStation.asStateFlow()

    private val _playbackState = MutableStateFlow(RadioPlaybackState.IDLE)
    val playbackState: StateFlow<RadioPlaybackState> = _playbackState.asStateFlow()

    private val _errorType = MutableStateFlow<RadioErrorType?>(null)
    val errorType: StateFlow<RadioErrorType?> = _errorType.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _rdsInfo = MutableStateFlow<RadioRdsInfo?>(null)
    val rdsInfo: StateFlow<RadioRdsInfo?> = _rdsInfo.asStateFlow()

    /**
     * Ordered list used by skipNext and skipPrevious; playStation makes sure the current station
     * is always in it.
     */
    private val _stationQueue = MutableStateFlow<List<RadioStation>>(emptyList())
    val stationQueue: StateFlow<List<RadioStation>> = _stationQueue.asStateFlow()

    /**
     * Views of playbackState and stationQueue under the names the radio sheet reads: playing,
     * buffering, and the queue skipNext/skipPrevious move through. Unconfined collection keeps
     * them in step with playbackState on the thread that changes it.
     */
    val isPlaying: StateFlow<Boolean> = _playbackState.map { it == RadioPlaybackState.PLAYING }
        .stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, false)
    val isLoading: StateFlow<Boolean> = _playbackState.map { it == RadioPlaybackState.BUFFERING }
        .stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, false)
    val upcomingQueue: StateFlow<List<RadioStation>> get() = stationQueue

    /**
     * Created on demand by getOrCreateExoPlayer and set back to null after stopRadio releases it,
     * so the next playStation builds a fresh player.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Created once; playStation and resume acquire it with a 30-minute timeout, and it is released
     * by pause, onPlayerError or stopRadio.
     */
    private var wakeLock: PowerManager.WakeLock? = run {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        pm?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TTMp3:RadioWakeLock")
    }

    /**
     * Values filled from stream headers or media metadata; blank or 0 means the station's own
     * name, genre or bitrate is used instead.
     */
    private var liveStationName: String = ""
    private var liveGenre: String = ""
    private var liveBitrateKbps: Int = 0

    // Radyo çalmaya başlarken müzik oynatıcısını duraklatır
    var onPlayRadioRequested: (() -> Unit)? = {
        try { PlayerManager.getInstance(context).pause() } catch (_: Exception) {}
    }

    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            // Permanent loss clears the resume flag so a later GAIN does not restart playback, and
            // the plain pause() call also gives up focus.
            AudioManager.AUDIOFOCUS_LOSS -> {
                wasPlayingBeforeFocusLoss = false
                _isPausedForAudioFocus.value = false
                pause()
            }
            // Both transient kinds pause, because the request sets setWillPauseWhenDucked(true).
            // The resume flag is set only when audio was actually playing or buffering, so a
            // stream the user paused stays paused on GAIN. keepAudioFocus keeps the request
            // registered so GAIN can still arrive.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (_playbackState.value == RadioPlaybackState.PLAYING ||
                    _playbackState.value == RadioPlaybackState.BUFFERING) {
                    wasPlayingBeforeFocusLoss = true
                    _isPausedForAudioFocus.value = true
                    pause(keepAudioFocus = true)
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (wasPlayingBeforeFocusLoss) {
                    wasPlayingBeforeFocusLoss = false
                    _isPausedForAudioFocus.value = false
                    // fromAudioFocusGain stops resume from asking for focus again, since focus was
                    // just granted.
                    resume(fromAudioFocusGain = true)
                }
            }
        }
    }

    /**
     * Returns true when there is no AudioManager or focus is granted at once; a delayed grant
     * returns false, and focus then arrives later as AUDIOFOCUS_GAIN through the listener.
     */
    private fun requestAudioFocus(): Boolean {
        val am = audioManager ?: return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = audioFocusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
                .setWillPauseWhenDucked(true)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusChangeListener, mainHandler)
                .build().also { audioFocusRequest = it }
            return am.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        // Before API 26 the deprecated listener-based call is used, and abandonAudioFocus must
        // pass the same listener to release it.
        @Suppress("DEPRECATION")
        return am.requestAudioFocus(
            audioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonAudioFocus() {
        val am = audioManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { am.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            am.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs the block at once on the main thread; from any other thread it is posted, so the
        // caller returns before the state changes and posted blocks run in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Every callback returns early when no station is current, so late events after
            // stopRadio cannot change the flows again.
            val station = _currentStation.value ?: return
            when (playbackState) {
                Player.STATE_BUFFERING -> _playbackState.value = RadioPlaybackState.BUFFERING
                Player.STATE_READY -> {
                    // Example: after a transient focus loss during buffering, the player can still
                    // reach READY; because the flag is true, the state becomes PAUSED instead of
                    // PLAYING.
                    val isPlaying = exoPlayer?.playWhenReady == true && !wasPlayingBeforeFocusLoss
                    _playbackState.value = if (isPlaying) RadioPlaybackState.PLAYING else RadioPlaybackState.PAUSED
                    startRadioService(station, isPlaying)
                }
                // A live stream that ends is treated as paused, not idle, so togglePlayPause then
                // calls resume, which seeks back to the default position from STATE_ENDED.
                Player.STATE_ENDED -> {
                    _playbackState.value = RadioPlaybackState.PAUSED
                    startRadioService(station, false)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val station = _currentStation.value ?: return
            if (isPlaying) {
                _playbackState.value = RadioPlaybackState.PLAYING
                // Actual playback clears any earlier error message.
                _errorType.value = null
                _errorMessage.value = null
                startRadioService(station, true)
            } else if (_playbackState.value == RadioPlaybackState.PLAYING && exoPlayer?.playbackState == Player.STATE_READY) {
                _playbackState.value = RadioPlaybackState.PAUSED
                startRadioService(station, false)
            }
        }

        override fun onMetadata(metadata: Metadata) {
            val station = _currentStation.value ?: return
            var streamTitle: String? = null
            var id3Title: String? = null
            var id3Artist: String? = null

            // Scans one metadata batch. An ICY stream title wins over ID3 frames, and header
            // values build up across batches.
            for (i in 0 until metadata.length()) {
                val entry = metadata[i]
                when (entry) {
                    is IcyHeaders -> {
                        // Blank header fields keep the earlier live value. For bitrate, a header
                        // value of 128000 becomes 128 kbps, while 128 is kept as it is.
                        if (!entry.name.isNullOrBlank()) liveStationName = entry.name!!
                        if (!entry.genre.isNullOrBlank()) liveGenre = entry.genre!!
                        // 1000'den büyük değerler bps kabul edilip kbps'e çevrilir
                        if (entry.bitrate > 0) liveBitrateKbps = if (entry.bitrate > 1000) entry.bitrate / 1000 else entry.bitrate
                    }
                    is IcyInfo -> {
                        if (!entry.title.isNullOrBlank()) streamTitle = entry.title
                    }
                    is TextInformationFrame -> {
                        // Only the first trimmed value of each text frame is used. TIT2 is the ID3
                        // title frame and TPE1 the lead artist frame.
                        val textValue = entry.values.firstOrNull()?.trim()
                        if (!textValue.isNullOrBlank()) {
                            when (entry.id.uppercase(Locale.ROOT)) {
                                "TIT2" -> id3Title = textValue
                                "TPE1" -> id3Artist = textValue
                            }
                        }
                    }
                }
            }

            // Each field uses the live value when there is one and otherwise the station's own
            // data.
            val effectiveName = liveStationName.ifBlank { station.name }
            val effectiveGenre = liveGenre.ifBlank { station.displayGenre }
            val effectiveBitrate = if (liveBitrateKbps > 0) liveBitrateKbps else station.bitrate

            var resolvedRds: RadioRdsInfo? = null
            if (!streamTitle.isNullOrBlank()) {
                // parseStreamTitle can return null; in that case the ID3 fields are tried next.
                resolvedRds = RadioRdsInfo.parseStreamTitle(streamTitle, effectiveName, effectiveGenre, effectiveBitrate)
            }
            if (resolvedRds == null && !id3Title.isNullOrBlank()) {
                // Example: artist "A" and title "B" give "A - B"; with no artist, only "B" is
                // parsed.
                val fullText = if (!id3Artist.isNullOrBlank()) "$id3Artist - $id3Title" else id3Title
                resolvedRds = RadioRdsInfo.parseStreamTitle(fullText, effectiveName, effectiveGenre, effectiveBitrate)
            }
            // When nothing can be parsed, the previous now-playing info stays as it is.
            if (resolvedRds != null) {
                updateRdsInfo(resolvedRds)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            val station = _currentStation.value ?: return
            val rawTitle = mediaMetadata.title?.toString()?.trim()
            val rawArtist = mediaMetadata.artist?.toString()?.trim()
            val rawStationName = mediaMetadata.station?.toString()?.trim()

            // The media-metadata station name only fills an empty live name, so a name from the
            // ICY header takes priority.
            if (!rawStationName.isNullOrBlank() && liveStationName.isBlank()) liveStationName = rawStationName
            if (rawTitle.isNullOrBlank()) return

            // The artist is added only when the title has no " - " yet. For example, title "A - B"
            // with artist "A" stays "A - B" and does not become "A - A - B".
            val fullText = if (!rawArtist.isNullOrBlank() && !rawTitle.contains(" - ")) "$rawArtist - $rawTitle" else rawTitle
            val effectiveName = liveStationName.ifBlank { station.name }
            val effectiveGenre = liveGenre.ifBlank { station.displayGenre }
            val effectiveBitrate = if (liveBitrateKbps > 0) liveBitrateKbps else station.bitrate

            val rds = RadioRdsInfo.parseStreamTitle(fullText, effectiveName, effectiveGenre, effectiveBitrate)
            if (rds != null) updateRdsInfo(rds)
        }

        // Any player error is reported as STREAM_OFFLINE. The player is not released; resume and
        // togglePlayPause see ERROR and restart through playStation.
        override fun onPlayerError(error: PlaybackException) {
            _playbackState.value = RadioPlaybackState.ERROR
            _errorType.value = RadioErrorType.STREAM_OFFLINE
            _errorMessage.value = error.localizedMessage ?: "Stream offline"
            try {
                wakeLock?.let { if (it.isHeld) it.release() }
            } catch (_: Exception) {}
        }
    }

    private fun getOrCreateExoPlayer(): ExoPlayer {
        exoPlayer?.let { return it }

        // The "Icy-MetaData: 1" request header asks the server to send ICY metadata inside the
        // stream, which reaches onMetadata as IcyInfo. Cross-protocol redirects let a stream move
        // between http and https.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("TT-MP3-Player/2.0 (ExoPlayer; ICY-RDS)")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(10_000)
            .setReadTimeoutMs(15_000)
            .setDefaultRequestProperties(mapOf("Icy-MetaData" to "1"))

        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(httpDataSourceFactory)

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
            .apply {
                // handleAudioFocus is false because this class manages focus itself; passing true
                // as well would make two focus owners compete.
                setAudioAttributes(audioAttributes, false)
                addListener(playerListener)
            }

        exoPlayer = player
        return player
    }

    private fun updateRdsInfo(rds: RadioRdsInfo) {
        // Leaves the flow alone when the parsed info equals the current value; StateFlow also
        // skips equal values.
        if (_rdsInfo.value == rds) return
        _rdsInfo.value = rds
    }

    /**
     * Runs in order: set up the queue, reset state and live metadata, pause the music player, ask
     * for focus, check the URL, take the wake lock, notify the service, then start the player.
     */
    fun playStation(station: RadioStation, queue: List<RadioStation> = emptyList()) {
        runOnMain {
            if (queue.isNotEmpty()) {
                // Example: with queue [B, C], playing A gives [A, B, C]; playing B keeps [B, C]
                // unchanged.
                val normalizedQueue = if (queue.any { it.stationuuid == station.stationuuid }) queue else listOf(station) + queue
                _stationQueue.value = normalizedQueue
            } else if (_stationQueue.value.none { it.stationuuid == station.stationuuid }) {
                _stationQueue.value = listOf(station) + _stationQueue.value
            }

            _currentStation.value = station
            _errorType.value = null
            _errorMessage.value = null
            _rdsInfo.value = null
            // Live header values are cleared so the previous station's name, genre or bitrate does
            // not carry over.
            liveStationName = ""
            liveGenre = ""
            liveBitrateKbps = 0
            _playbackState.value = RadioPlaybackState.BUFFERING

            onPlayRadioRequested?.invoke()

            _isPausedForAudioFocus.value = false
            // A delayed or denied request holds playback back until AUDIOFOCUS_GAIN resumes it.
            val hasFocus = requestAudioFocus()
            wasPlayingBeforeFocusLoss = !hasFocus

            val url = station.streamUrl
            // A blank URL ends in ERROR; by then the queue, current station and focus request have
            // already been updated.
            if (url.isBlank()) {
                _playbackState.value = RadioPlaybackState.ERROR
                _errorType.value = RadioErrorType.NO_STREAM_URL
                _errorMessage.value = "No stream URL"
                return@runOnMain
            }

            try {
                // Acquires only when the lock is not held, so switching stations does not extend
                // the 30-minute timeout.
                wakeLock?.let { if (!it.isHeld) it.acquire(30 * 60 * 1000L) }
            } catch (_: Exception) {}

            // The service is told "playing" before the player is prepared, so the notification
            // shows the station while it is still buffering.
            startRadioService(station, true)

            try {
                val player = getOrCreateExoPlayer()
                // Stopping and clearing first makes sure the old stream stops before the new item
                // is prepared.
                player.stop()
                player.clearMediaItems()
                player.setMediaItem(MediaItem.fromUri(url))
                player.playWhenReady = hasFocus
                player.prepare()
            } catch (e: Exception) {
                e.printStackTrace()
                _playbackState.value = RadioPlaybackState.ERROR
                _errorType.value = RadioErrorType.PLAYBACK_FAILED
                _errorMessage.value = e.localizedMessage ?: "Error"
            }
        }
    }

    /**
     * Reads the flows on the calling thread and then hands off to playStation. The index wraps
     * around: with 3 stations, index 2 moves to 0. If the current station is not found, the first
     * station plays.
     */
    fun skipNext() {
        val queue = _stationQueue.value
        val currentStation = _currentStation.value ?: return
        if (queue.size <= 1) return
        val currentIndex = queue.indexOfFirst { it.stationuuid == currentStation.stationuuid }
        val nextIndex = if (currentIndex >= 0) (currentIndex + 1) % queue.size else 0
        playStation(queue[nextIndex], queue)
    }

    /**
     * An index of 0, or a station that is not found, moves to the last station. Example: index 0
     * of 3 moves to 2.
     */
    fun skipPrevious() {
        val queue = _stationQueue.value
        val currentStation = _currentStation.value ?: return
        if (queue.size <= 1) return
        val currentIndex = queue.indexOfFirst { it.stationuuid == currentStation.stationuuid }
        val previousIndex = if (currentIndex > 0) currentIndex - 1 else queue.lastIndex
        playStation(queue[previousIndex], queue)
    }

    fun togglePlayPause() {
        runOnMain {
            val station = _currentStation.value ?: return@runOnMain
            when (_playbackState.value) {
                RadioPlaybackState.PLAYING, RadioPlaybackState.BUFFERING -> pause()
                RadioPlaybackState.PAUSED -> resume()
                else -> playStation(station, _stationQueue.value)
            }
        }
    }

    fun resume(fromAudioFocusGain: Boolean = false) {
        runOnMain {
            val station = _currentStation.value ?: return@runOnMain
            val player = exoPlayer

            // With no player, or any state other than PAUSED, the station is restarted unless it
            // is already PLAYING. This means BUFFERING and ERROR both go through a full
            // playStation.
            if (player == null || _playbackState.value != RadioPlaybackState.PAUSED) {
                if (_playbackState.value != RadioPlaybackState.PLAYING) playStation(station, _stationQueue.value)
                return@runOnMain
            }

            try {
                onPlayRadioRequested?.invoke()
                wasPlayingBeforeFocusLoss = false
                _isPausedForAudioFocus.value = false
                if (!fromAudioFocusGain) requestAudioFocus()
                try {
                    wakeLock?.let { if (!it.isHeld) it.acquire(30 * 60 * 1000L) }
                } catch (_: Exception) {}

                // A player that is IDLE must be prepared again, and one that is ENDED moved back
                // to its default position, before play() produces sound.
                if (player.playbackState == Player.STATE_IDLE) {
                    player.prepare()
                } else if (player.playbackState == Player.STATE_ENDED) {
                    player.seekToDefaultPosition()
                }
                player.playWhenReady = true
                player.play()
                // This is only a first guess; the listener corrects it when the player reports
                // READY or starts playing.
                _playbackState.value = if (player.playbackState == Player.STATE_READY) RadioPlaybackState.PLAYING else RadioPlaybackState.BUFFERING
                startRadioService(station, true)
            } catch (e: Exception) {
                // If resuming fails, a full restart is tried instead.
                playStation(station, _stationQueue.value)
            }
        }
    }

    /**
     * keepAudioFocus is used only for a transient focus loss; it keeps the resume flag and the
     * focus request so GAIN can resume playback.
     */
    fun pause(keepAudioFocus: Boolean = false) {
        runOnMain {
            // Focus is given up even when no player exists yet.
            if (!keepAudioFocus) {
                wasPlayingBeforeFocusLoss = false
                _isPausedForAudioFocus.value = false
                abandonAudioFocus()
            }

            val player = exoPlayer ?: return@runOnMain
            val station = _currentStation.value ?: return@runOnMain
            // Only PLAYING or BUFFERING are paused, so IDLE, PAUSED and ERROR are left alone and
            // no service update is sent.
            if (_playbackState.value == RadioPlaybackState.PLAYING || _playbackState.value == RadioPlaybackState.BUFFERING) {
                try {
                    player.playWhenReady = false
                    player.pause()
                    _playbackState.value = RadioPlaybackState.PAUSED
                    startRadioService(station, false)
                    wakeLock?.let { if (it.isHeld) it.release() }
                } catch (_: Exception) {}
            }
        }
    }

    fun stopRadio() {
        runOnMain {
            // When everything is already stopped, nothing happens, so repeated calls do not send
            // extra stop intents.
            if (_playbackState.value == RadioPlaybackState.IDLE && _currentStation.value == null && exoPlayer == null) return@runOnMain

            wasPlayingBeforeFocusLoss = false
            _isPausedForAudioFocus.value = false
            abandonAudioFocus()

            try {
                exoPlayer?.stop()
                exoPlayer?.clearMediaItems()
                exoPlayer?.release()
            } catch (_: Exception) {}
            // The released player cannot be used again, so the field is cleared and
            // getOrCreateExoPlayer builds a new one next time.
            exoPlayer = null

            _playbackState.value = RadioPlaybackState.IDLE
            _currentStation.value = null
            _rdsInfo.value = null
            _errorType.value = null
            _errorMessage.value = null

            liveStationName = ""
            liveGenre = ""
            liveBitrateKbps = 0

            try {
                wakeLock?.let { if (it.isHeld) it.release() }
            } catch (_: Exception) {}

            stopRadioService()
        }
    }

    private fun startRadioService(station: RadioStation, isPlaying: Boolean) {
        val rds = _rdsInfo.value
        // Example: with now-playing info, the subtitle is its text after a note icon; without it,
        // "genre • bitrate". RDS updates alone do not call this, so the notification text changes
        // only on the next state change.
        val subtitle = if (rds != null) {
            "🎵 ${rds.displayText}"
        } else {
            "${station.displayGenre} • ${station.displayBitrate}"
        }

        val intent = Intent(context, MusicService::class.java).apply {
            action = "com.example.action.START_RADIO"
            putExtra("extra_radio_title", station.name)
            putExtra("extra_radio_subtitle", subtitle)
            putExtra("extra_radio_favicon", station.favicon)
            putExtra("extra_radio_is_playing", isPlaying)
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ the intent is sent with startForegroundService; Android then requires
                // the service to call startForeground soon after.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stopping is sent as a STOP_RADIO command through startService, not through stopService.
     */
    private fun stopRadioService() {
        val intent = Intent(context, MusicService::class.java).apply {
            action = "com.example.action.STOP_RADIO"
        }
        try {
            context.startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
