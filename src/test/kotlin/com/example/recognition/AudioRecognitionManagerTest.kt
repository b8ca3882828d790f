/*
 * Runs the audio recognizer end to end against a fake microphone and the stub recognition service.
 * Robolectric's AudioRecord is fed samples through a source that paces itself to real time at 16
 * kHz. The test first plays a catalog recording and expects a match, which is also saved to
 * history. It then plays seeded noise and expects no match. listen() builds a new manager each
 * time and waits for its state flow to reach a terminal state.
 */
package com.example.recognition

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord

/** The microphone is Robolectric's AudioRecord fed at 16 kHz; stubs/recognition.py answers. */
@RunWith(RobolectricTestRunner::class)
class AudioRecognitionManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Runs the manager's listening work off the test thread. JUnit builds a new instance for each
     * test, and tearDown cancels the scope so no recognition loop outlives the test.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        // Detaches the fake source so a later test's AudioRecord does not read these samples.
        ShadowAudioRecord.clearSource()
    }

    /** Hands out [pcm] in real time, as a microphone would. */
    private fun microphone(pcm: ShortArray) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        var pos = 0
        // Wall-clock time of the first read; the pacing below measures every later read against
        // it.
        var start = 0L
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            if (start == 0L) start = System.nanoTime()
            // Past the end of pcm the reads return silence rather than running short, so reads
            // keep succeeding for as long as the manager keeps listening.
            for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (pos + i < pcm.size) pcm[pos + i] else 0
            pos += sizeInShorts
            // Nanoseconds left until the samples handed out so far would have been recorded at
            // 16,000 per second. For example, after 3,200 samples the read returns no earlier than
            // 200 ms after the first read.
            val due = start + pos * 1_000_000_000L / 16000 - System.nanoTime()
            // Splits the wait into milliseconds and a nanosecond remainder, which stays below
            // 1,000,000 as Thread.sleep requires.
            if (due > 0) Thread.sleep(due / 1_000_000, (due % 1_000_000).toInt())
            return sizeInShorts
        }
    })

    private fun listen(): RecognitionUiState {
        val manager = AudioRecognitionManager(context)
        manager.startListening(scope)
        return runBlocking {
            withTimeout(40_000) {
                // Returns the first of the three terminal states. withTimeout throws if none
                // arrives within 40 s, which fails the test.
                manager.state.first { it is RecognitionUiState.Success || it is RecognitionUiState.NotFound || it is RecognitionUiState.Error }
            }
        }
    }

    @Test
    fun identifiesACatalogTrackAndNotNoise() {
        // "Glass Harbour" as the stub's media host serves it (16 kHz mono WAV), from 0.77 s in (off the 128-sample steps).
        val wav = URL("https://rr1---sn-stub.googlevideo.com/videoplayback?id=W9lf9CjPSJh&mime=audio%2Fwav").readBytes()
        // Skips the 44-byte WAV header; each 16-bit sample takes two bytes.
        val samples = ShortArray((wav.size - 44) / 2)
        ByteBuffer.wrap(wav, 44, wav.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        // 12,320 samples is 0.77 s at 16 kHz and equals 96 × 128 + 32, so the fed audio does not
        // start on a 128-sample boundary of the file.
        microphone(samples.copyOfRange(12320, samples.size))
        val found = listen()
        assertTrue("got $found", found is RecognitionUiState.Success)
        val track = (found as RecognitionUiState.Success).track
        assertEquals("Glass Harbour" to "Aurora Lane", track.title to track.artist)
        assertEquals("W9lf9CjPSJh", track.youtubeVideoId)
        // A new repository instance reads the stored history, so the match was persisted and is
        // the only entry.
        assertEquals(listOf(track), RecognitionHistoryRepository(context).history.value)

        val random = java.util.Random(7)
        // Eight seconds of seeded noise with values in −8000..7999, identical on every run.
        microphone(ShortArray(16000 * 8) { (random.nextInt(16000) - 8000).toShort() })
        assertEquals(RecognitionUiState.NotFound, listen())
    }
}
