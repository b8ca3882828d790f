/*
 * Tests PlayerManager, the process-wide player, on silent WAV files that carry one-line custom
 * lyrics. It covers playlist navigation, seeking, shuffle and repeat, the sleep timer, speed
 * limits, A-B looping and the equalizer. Each test releases any earlier singleton before taking a
 * fresh one, and releases it again when it ends. Tests wait by advancing the main looper in small
 * steps until the player's state flows show the expected value.
 */
package com.example.player

import android.app.Application
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Looper
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.example.model.Song
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The singleton is dropped first so that this instance is built on this test's application and
     * looper.
     */
    private val pm = run { releasePlayerManager(); PlayerManager.getInstance(app) }

    @After
    fun release() = releasePlayerManager()

    /**
     * The id comes from the name's hash, and the single lyric line at 1 s lets a test check that
     * the right song's lyrics loaded.
     */
    private fun wav(name: String, seconds: Int) = Song(name.hashCode().toLong(), name, "Artist", "Album", seconds * 1000L,
        Uri.fromFile(silentWav(File(app.cacheDir, "$name.wav"), seconds)), customLyrics = "[00:01.00] $name")

    private fun until(what: String, cond: () -> Boolean) {
        // Runs up to 1000 passes of 10 ms looper time plus 10 ms of real sleep, and on timeout the
        // error shows the playing state, title and position.
        repeat(1000) {
            if (cond()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what: playing=${pm.isPlaying.value} " +
            "song=${pm.currentSong.value?.title} pos=${pm.currentPosition.value}")
    }

    private fun startPlaying(vararg songs: Song, index: Int = 0) {
        pm.setPlaylist(songs.toList(), index)
        until("playing") { pm.isPlaying.value }
    }

    @Test
    fun playsAListAndMovesThroughIt() {
        val songs = listOf(wav("a", 60), wav("b", 60), wav("c", 60))
        // Index 1 makes "b" current at once, before playback starts.
        pm.setPlaylist(songs, 1)
        assertEquals("b", pm.currentSong.value?.title)
        until("b playing") { pm.isPlaying.value }
        assertEquals(songs, pm.playlist.value)
        // The duration comes from the 60-second file.
        assertEquals(60_000L, pm.duration.value)
        assertEquals("b", pm.lyrics.value!!.syncedLyrics.single().text)

        pm.skipNext()
        assertEquals("c", pm.currentSong.value?.title)
        pm.skipPrevious()
        assertEquals("b", pm.currentSong.value?.title)
        pm.seekTo(40_000L)
        // The position is at least the target, since playback may already have moved on.
        assertTrue(pm.currentPosition.value >= 40_000L)

        pm.toggleShuffle()
        assertTrue(pm.shuffleEnabled.value)
        // One toggle from the start gives repeat-all, so the sleep-timer test toggles twice to
        // reach repeat-one.
        pm.toggleRepeatMode()
        assertEquals(Player.REPEAT_MODE_ALL, pm.repeatMode.value)

        pm.togglePlayPause()
        assertFalse(pm.isPlaying.value)
        pm.stop()
        assertEquals(null, pm.currentSong.value)
    }

    @Test
    fun sleepTimerPausesPlayback() {
        pm.toggleRepeatMode(); pm.toggleRepeatMode() // repeat one: the song never ends by itself
        startPlaying(wav("long", 10))
        pm.setSleepTimer(1)
        // One minute plus one more gives 120000 ms, and the lower bound leaves room for time
        // already counted down.
        pm.addSleepTimerMinutes(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pm.sleepTimerRemainingMs.value in 110_000L..120_000L)
        // After 110 s of looper time about 10 s should be left, and the range allows slack.
        repeat(110) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertTrue(pm.sleepTimerRemainingMs.value in 1L..15_000L)
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(0L, pm.sleepTimerRemainingMs.value)
        repeat(50) { // paused for good
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
            assertFalse(pm.isPlaying.value)
        }
    }

    @Test
    fun speedActsOnThePlayer() {
        startPlaying(wav("fast", 30))
        pm.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, pm.playbackSpeed.value)
        // Out-of-range speeds are clamped, so 10 becomes 3.
        pm.setPlaybackSpeed(10f)
        assertEquals(3f, pm.playbackSpeed.value)
    }

    @Test
    fun abLoopGoesBackToA() {
        startPlaying(wav("loop", 60))
        pm.setPointB() // no A yet: nothing happens
        assertFalse(pm.abLoop.value.isEnabled)
        pm.seekTo(2_000L)
        pm.setPointA()
        pm.seekTo(3_000L)
        pm.setPointB()
        // Setting B after A enables the loop with both positions.
        assertEquals(AbLoopState(2_000L, 3_000L, true), pm.abLoop.value)
        // Once past B the song would stay at its end without the loop.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(2) }
        // The upper bound of 3500 leaves slack past B for a position reported just after the jump.
        until("back between A and B") { pm.currentPosition.value in 2_000L..3_500L }
        pm.clearLoop()
        assertFalse(pm.abLoop.value.isEnabled)
    }

    @Test
    fun equalizerIsOnThePlayersSession() {
        startPlaying(wav("eq", 10))
        // Reads private fields of EqualizerController by reflection, and all three effects exist
        // once playback has started.
        val field = { name: String -> EqualizerController::class.java.getDeclaredField(name).apply { isAccessible = true } }
        val eq = field("equalizer").get(pm.equalizer) as Equalizer?
        assertTrue(eq != null && field("bassBoost").get(pm.equalizer) != null && field("virtualizer").get(pm.equalizer) != null)
        pm.equalizer.setEnabled(true)
        pm.equalizer.setBassBoost(500)
        assertTrue(pm.equalizer.state.value.isEnabled)
        // The strength is kept as a Short.
        assertEquals(500.toShort(), pm.equalizer.state.value.bassBoostStrength)
    }
}
