/*
 * Plays WAV stations from the local radio stub through the RadioPlayerManager singleton, with
 * streams arriving in real time. It covers start, pause and resume with the wake lock following
 * playback, skipping through the station queue and now-playing data read from the stream. It also
 * checks the playback service that gets started, and a start held back until audio focus is
 * granted. Each test ends with stopRadio so the shared player is idle for the next one.
 */
package com.example.radio

import android.app.Application
import android.media.AudioManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Live radio through RadioPlayerManager (ExoPlayer) from stubs/radio.py's ICY streams. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioPlayerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val radio = RadioPlayerManager.getInstance(app)
    /**
     * The field is private, so it is read by reflection on every access.
     */
    private val wakeLock get() = RadioPlayerManager::class.java.getDeclaredField("wakeLock").apply { isAccessible = true }
        .get(radio) as PowerManager.WakeLock

    /** Runs the main looper in step with real time (the stream arrives in real time) until cond holds. */
    private fun until(what: String, cond: () -> Boolean) {
        // Fails after 20 s of real time, and each pass idles the looper by exactly the real time
        // since the previous pass, so looper time never runs ahead of the stream.
        val start = System.nanoTime()
        var last = start
        while (!cond()) {
            if (System.nanoTime() - start > 20_000_000_000L) throw AssertionError("timed out waiting for $what: " +
                "${radio.playbackState.value} ${radio.currentStation.value?.name} ${radio.rdsInfo.value} ${radio.errorMessage.value}")
            Thread.sleep(10)
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            last = now
        }
    }

    @Test
    fun playsPausesSkipsAndShowsTheStreamsNowPlaying() {
        // Only the WAV stations of country DE are used.
        val stations = runBlocking { RadioRepository(app).getStationsByCountry("DE") }.filter { it.codec == "WAV" }
        val jazz = stations.first { it.displayGenre == "Jazz" }
        radio.playStation(jazz, stations)
        // Waits for both playback and parsed stream metadata.
        until("now playing") { radio.isPlaying.value && radio.rdsInfo.value != null }
        val rds = radio.rdsInfo.value!!
        // The jazz station plays the catalog's jazz act; the station name comes from icy-name.
        assertEquals("Blue Avenue Trio", rds.artist)
        assertTrue(rds.title in setOf("Late Night Coffee", "Rainy Boulevard"))
        assertEquals("Berlin Jazz FM", rds.stationName)
        // Starting a station also starts a service with the START_RADIO action and the station
        // name as its title extra.
        val started = shadowOf(app).nextStartedService
        assertEquals("com.example.action.START_RADIO", started.action)
        assertEquals("Berlin Jazz FM", started.getStringExtra("extra_radio_title"))

        radio.togglePlayPause()
        until("paused") { radio.playbackState.value == RadioPlaybackState.PAUSED }
        assertFalse(radio.isPlaying.value)
        // Pausing releases the wake lock, and resuming takes it again.
        assertFalse(wakeLock.isHeld)
        radio.togglePlayPause()
        until("resumed") { radio.isPlaying.value }
        assertTrue(wakeLock.isHeld)

        val i = stations.indexOf(jazz)
        radio.skipNext()
        // Next wraps around the queue, as the modulo in the expected station shows.
        until("next station") { radio.currentStation.value == stations[(i + 1) % stations.size] && radio.isPlaying.value }
        radio.skipPrevious()
        until("back") { radio.currentStation.value == jazz && radio.isPlaying.value }
        // Skipping keeps the queue as the list that was given to playStation.
        assertEquals(stations, radio.upcomingQueue.value)

        radio.stopRadio()
        until("stopped") { radio.playbackState.value == RadioPlaybackState.IDLE }
        // Stopping clears the current station as well as the state.
        assertEquals(null, radio.currentStation.value)
    }

    @Test
    fun aStationWaitsForDelayedAudioFocus() {
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        // The next focus request is answered as delayed, so playback should wait in PAUSED.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED)
        val stations = runBlocking { RadioRepository(app).getStationsByCountry("DE") }.filter { it.codec == "WAV" }
        radio.playStation(stations[0], stations)
        until("held back while another app has focus") { radio.playbackState.value == RadioPlaybackState.PAUSED }
        assertFalse(radio.isPlaying.value)
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        // Simulates the focus grant by calling the listener of the last request.
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        until("playing once focus is granted") { radio.isPlaying.value }
        radio.stopRadio()
    }
}
