/*
 * Plays the local library through one Media3 ExoPlayer per process, shared by the ViewModel,
 * MusicService and RadioPlayerManager. The queue is the player's own playlist (so next, previous,
 * shuffle and repeat are the player's), mirrored in playlist; currentSong follows the player's
 * current item, with the custom fields the callers patch in. It also holds what the full player
 * shows: position and duration, lyrics of the current song, the sleep timer, playback speed, the
 * A-B loop and the equalizer on the player's audio session. When playback starts it starts
 * MusicService, which posts the notification.
 */
package com.example.player

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import com.example.data.LyricsRepository
import com.example.model.LyricsResult
import com.example.model.Song
import com.example.service.MusicService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayerManager private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: PlayerManager? = null

        fun getInstance(context: Context): PlayerManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PlayerManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val lyricsRepository = LyricsRepository()

    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        // The player takes audio focus, so a radio stream taking it pauses local playback.
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
            true
        )
        .setHandleAudioBecomingNoisy(true)
        .build()

    /** Equalizer, bass boost and virtualizer on this player's audio session. */
    val equalizer = EqualizerController(context)

    private val _currentSong = MutableStateFlow<Song?>(null)
    val currentSong: StateFlow<Song?> = _currentSong.asStateFlow()

    private val _playlist = MutableStateFlow<List<Song>>(emptyList())
    val playlist: StateFlow<List<Song>> = _playlist.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    private val _shuffleEnabled = MutableStateFlow(false)
    val shuffleEnabled: StateFlow<Boolean> = _shuffleEnabled.asStateFlow()

    /** Player.REPEAT_MODE_OFF, REPEAT_MODE_ALL or REPEAT_MODE_ONE. */
    private val _repeatMode = MutableStateFlow(Player.REPEAT_MODE_OFF)
    val repeatMode: StateFlow<Int> = _repeatMode.asStateFlow()

    private val _playbackSpeed = MutableStateFlow(1f)
    val playbackSpeed: StateFlow<Float> = _playbackSpeed.asStateFlow()

    private val _abLoop = MutableStateFlow(AbLoopState())
    val abLoop: StateFlow<AbLoopState> = _abLoop.asStateFlow()

    /** Lyrics of the current song; null while none are loaded. */
    private val _lyrics = MutableStateFlow<LyricsResult?>(null)
    val lyrics: StateFlow<LyricsResult?> = _lyrics.asStateFlow()

    private val _isLyricsLoading = MutableStateFlow(false)
    val isLyricsLoading: StateFlow<Boolean> = _isLyricsLoading.asStateFlow()

    /** Shift applied to synced lyric times ("-0.5s / 0s / +0.5s"); reset for each song. */
    private val _lyricsOffsetMs = MutableStateFlow(0L)
    val lyricsOffsetMs: StateFlow<Long> = _lyricsOffsetMs.asStateFlow()

    /** Milliseconds left on the sleep timer; 0 when no timed sleep is set. */
    private val _sleepTimerRemainingMs = MutableStateFlow(0L)
    val sleepTimerRemainingMs: StateFlow<Long> = _sleepTimerRemainingMs.asStateFlow()

    private val _sleepAtEndOfTrack = MutableStateFlow(false)
    val sleepAtEndOfTrack: StateFlow<Boolean> = _sleepAtEndOfTrack.asStateFlow()

    private var sleepTimerJob: Job? = null
    private var sleepTimerEndAt = 0L
    private var lyricsJob: Job? = null
    private var positionJob: Job? = null
    private var loopMessage: PlayerMessage? = null

    init {
        player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                syncCurrentSong()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _isPlaying.value = isPlaying
                if (isPlaying) {
                    startService()
                    startPositionUpdates()
                }
                updatePosition()
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // An end-of-track sleep pauses once, at the end of the song it was set on.
                if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) cancelSleepTimer()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                updatePosition()
            }

            override fun onAudioSessionIdChanged(audioSessionId: Int) {
                equalizer.attachToAudioSession(audioSessionId)
            }
        })
        equalizer.attachToAudioSession(player.audioSessionId)
    }

    /**
     * Replaces the queue. With a start index the song at that index starts playing; without one
     * only the queue is replaced and the caller picks the song with playSong.
     */
    fun setPlaylist(songs: List<Song>, startIndex: Int = -1) {
        _playlist.value = songs
        player.setMediaItems(songs.map { it.toMediaItem() }, startIndex.coerceAtLeast(0), 0L)
        syncCurrentSong()
        player.prepare()
        if (startIndex >= 0 && songs.isNotEmpty()) player.play()
    }

    /** Plays song, after making queue the playlist when given (or when the song is not in it). */
    fun playSong(song: Song, queue: List<Song>? = null) {
        if (queue != null) setPlaylist(queue)
        val index = _playlist.value.indexOfFirst { it.id == song.id }
        if (index < 0) {
            setPlaylist(listOf(song), 0)
            return
        }
        player.seekTo(index, 0L)
        player.prepare()
        player.play()
    }

    fun play() {
        if (player.mediaItemCount == 0) return
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
        player.play()
    }

    fun pause() {
        player.pause()
    }

    fun togglePlayPause() {
        if (player.isPlaying || player.playWhenReady && player.playbackState == Player.STATE_BUFFERING) pause() else play()
    }

    fun skipNext() {
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
            play()
        }
    }

    /** Restarts the song after its first 3 seconds, else goes to the previous one. */
    fun skipPrevious() {
        player.seekToPrevious()
        play()
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs.coerceAtLeast(0L))
        updatePosition()
    }

    /** Stops playback and clears the current song (for example after it was deleted). */
    fun stop() {
        _playlist.value = emptyList()
        player.stop()
        player.clearMediaItems()
        syncCurrentSong()
        updatePosition()
    }

    fun toggleShuffle() {
        player.shuffleModeEnabled = !player.shuffleModeEnabled
        _shuffleEnabled.value = player.shuffleModeEnabled
    }

    /** Cycles repeat off, all, one. */
    fun toggleRepeatMode() {
        player.repeatMode = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
        _repeatMode.value = player.repeatMode
    }

    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed.coerceIn(0.25f, 3f))
        _playbackSpeed.value = player.playbackParameters.speed
    }

    /** Pauses playback after the given minutes; 0 turns the timer off. */
    fun setSleepTimer(minutes: Int) {
        cancelSleepTimer()
        if (minutes <= 0) return
        startSleepTimer(SystemClock.elapsedRealtime() + minutes * 60_000L)
    }

    /** Adds minutes to a running timer, or starts one. */
    fun addSleepTimerMinutes(minutes: Int) {
        val base = if (sleepTimerJob?.isActive == true) sleepTimerEndAt else SystemClock.elapsedRealtime()
        cancelSleepTimer()
        startSleepTimer(base + minutes * 60_000L)
    }

    /** Pauses when the current song ends. */
    fun setSleepTimerEndOfTrack() {
        cancelSleepTimer()
        player.pauseAtEndOfMediaItems = true
        _sleepAtEndOfTrack.value = true
    }

    fun cancelSleepTimer() {
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        _sleepTimerRemainingMs.value = 0L
        player.pauseAtEndOfMediaItems = false
        _sleepAtEndOfTrack.value = false
    }

    private fun startSleepTimer(endAt: Long) {
        sleepTimerEndAt = endAt
        sleepTimerJob = scope.launch {
            while (isActive) {
                val left = sleepTimerEndAt - SystemClock.elapsedRealtime()
                if (left <= 0L) {
                    pause()
                    _sleepTimerRemainingMs.value = 0L
                    sleepTimerJob = null
                    break
                }
                _sleepTimerRemainingMs.value = left
                delay(minOf(left, 1000L))
            }
        }
    }

    /** Sets A at the current position and starts a new loop. */
    fun setPointA() {
        _abLoop.value = AbLoopState(pointA = player.currentPosition)
    }

    /**
     * Sets B at the current position; a B after A turns the loop on and goes back to A. The player
     * delivers a message each time playback passes B, which seeks back to A.
     */
    fun setPointB() {
        val a = _abLoop.value.pointA ?: return
        val b = player.currentPosition
        if (b <= a) return
        _abLoop.value = AbLoopState(pointA = a, pointB = b, isEnabled = true)
        loopMessage?.cancel()
        loopMessage = player.createMessage { _, _ -> if (_abLoop.value.isEnabled) jumpToA() }
            .setLooper(Looper.getMainLooper())
            .setPosition(b)
            .setDeleteAfterDelivery(false)
            .send()
        seekTo(a)
    }

    fun jumpToA() {
        _abLoop.value.pointA?.let { seekTo(it) }
    }

    fun clearLoop() {
        loopMessage?.cancel()
        loopMessage = null
        _abLoop.value = AbLoopState()
    }

    fun setLyricsOffset(offsetMs: Long) {
        _lyricsOffsetMs.value = offsetMs
    }

    /** Shows saved lyrics: synced when they parse as LRC, else plain. */
    fun setCustomLyrics(lyrics: String) {
        lyricsJob?.cancel()
        _isLyricsLoading.value = false
        val lines = LyricsResult.parseLrc(lyrics)
        _lyrics.value = LyricsResult(
            syncedLyrics = lines,
            plainLyrics = if (lines.isEmpty()) lyrics else null,
            isSynced = lines.isNotEmpty(),
            isCustom = true
        )
    }

    /** Loads the song's lyrics online (its saved lyrics are ignored). */
    fun fetchLyricsForCurrentSong(song: Song) {
        lyricsJob?.cancel()
        _lyrics.value = null
        _isLyricsLoading.value = true
        lyricsJob = scope.launch {
            val result = try {
                lyricsRepository.fetchLyrics(song.title, song.artist, song.durationMs)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                LyricsResult(error = e.message)
            }
            if (_currentSong.value?.id == song.id) _lyrics.value = result
            _isLyricsLoading.value = false
        }
    }

    /** Sets isFavorite on the song with songId, whether it is playing or only queued. */
    fun updateCurrentSongFavorite(isFavorite: Boolean, songId: Long) {
        patchSongs({ it.id == songId }) { it.copy(isFavorite = isFavorite) }
    }

    fun updateCurrentSongCustomCover(coverPath: String, songId: Long, filePath: String) {
        patchSongs(matcher(songId, filePath)) { it.copy(customCoverUri = coverPath) }
    }

    fun updateSongTags(songId: Long, filePath: String, title: String, artist: String, album: String) {
        patchSongs(matcher(songId, filePath)) {
            it.copy(title = title, artist = artist, album = album)
        }
    }

    private fun matcher(songId: Long, filePath: String): (Song) -> Boolean = {
        it.id == songId || (filePath.isNotBlank() && it.filePath.equals(filePath, ignoreCase = true))
    }

    /** Patches matching queue entries and the current song; the new currentSong value refreshes the notification. */
    private fun patchSongs(match: (Song) -> Boolean, patch: (Song) -> Song) {
        _playlist.value = _playlist.value.map { if (match(it)) patch(it) else it }
        _currentSong.value?.let { if (match(it)) _currentSong.value = patch(it) }
    }

    /** currentSong follows the player's current item; a new song resets the loop and loads its lyrics. */
    private fun syncCurrentSong() {
        val song = if (player.mediaItemCount == 0) null else _playlist.value.getOrNull(player.currentMediaItemIndex)
        val changed = song?.id != _currentSong.value?.id
        _currentSong.value = song
        if (changed) onSongChanged(song)
    }

    private fun onSongChanged(song: Song?) {
        clearLoop()
        _lyricsOffsetMs.value = 0L
        when {
            song == null -> {
                lyricsJob?.cancel()
                _lyrics.value = null
                _isLyricsLoading.value = false
            }
            !song.customLyrics.isNullOrBlank() -> setCustomLyrics(song.customLyrics)
            else -> fetchLyricsForCurrentSong(song)
        }
    }

    private fun updatePosition() {
        _currentPosition.value = player.currentPosition.coerceAtLeast(0L)
        val d = player.duration
        _duration.value = if (d == C.TIME_UNSET) _currentSong.value?.durationMs ?: 0L else d
    }

    /** Publishes the position while playing. */
    private fun startPositionUpdates() {
        if (positionJob?.isActive == true) return
        positionJob = scope.launch {
            while (isActive && player.isPlaying) {
                updatePosition()
                delay(200L)
            }
        }
    }

    private fun startService() {
        try {
            ContextCompat.startForegroundService(context, Intent(context, MusicService::class.java))
        } catch (e: Exception) {
            android.util.Log.w("PlayerManager", "MusicService not started: ${e.message}")
        }
    }

    private fun Song.toMediaItem(): MediaItem =
        MediaItem.Builder().setMediaId(id.toString()).setUri(contentUri).build()
}
