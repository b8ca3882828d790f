/*
 * Checks lyric lookup from end to end. A local WAV file tagged as a catalog song is handed to the
 * PlayerManager singleton, which then fetches synced lyrics for it without being asked. A
 * free-text search through LyricsRepository returns results whose synced text can be pushed into
 * the same player as custom lyrics. A last test checks the first search query SongQueryOptimizer
 * builds from a title and an artist.
 */
package com.example.data

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.model.Song
import com.example.player.PlayerManager
import com.example.util.SongQueryOptimizer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Lyrics against stubs/lyrics.py (LRCLIB, NetEase and lyrics.ovh stand-ins). */
@RunWith(RobolectricTestRunner::class)
class LyricsSearchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun thePlayingSongGetsItsSyncedLyricsAutomatically() {
        // One second of silence tagged as the catalog's "Paper Boats" (176 s).
        val f = File(app.cacheDir, "paper.wav").apply {
            // The RIFF size is 36 plus the 16000 data bytes, the same layout silentWav builds, and
            // every integer goes through le so it is written little-endian.
            writeBytes("RIFF".toByteArray() + le(16036) + "WAVEfmt ".toByteArray() + le(16) + byteArrayOf(1, 0, 1, 0) +
                le(8000) + le(16000) + byteArrayOf(2, 0, 16, 0) + "data".toByteArray() + le(16000) + ByteArray(16000))
        }
        val pm = PlayerManager.getInstance(app)
        pm.setPlaylist(listOf(Song(1L, "Paper Boats", "Mira Stone", "Riverbank", 176_000L, Uri.fromFile(f))), 0)
        // Lyrics arrive asynchronously, so each pass runs 20 ms of main-looper time and sleeps 5
        // ms of real time, for at most 300 passes; once lyrics are there, return@repeat only skips
        // the rest of each pass.
        repeat(300) {
            if (pm.lyrics.value != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        val lyrics = pm.lyrics.value!!
        // Stopping before the assertions leaves the shared player idle even when one of them
        // fails.
        pm.stop()
        assertEquals("LRCLIB", lyrics.source)
        assertTrue(lyrics.isSynced)
        assertEquals(5000L, lyrics.syncedLyrics.first().timeMs)
        assertEquals("Paper in the night (Mira Stone)", lyrics.syncedLyrics.first().text)
    }

    @Test
    fun searchListsSyncedResultsFirstAndOneAppliesToThePlayer() = runBlocking {
        val results = LyricsRepository().searchLyrics("Copper Foxes Rain")
        val first = results.first()
        assertEquals("Silver Rain" to "The Copper Foxes", first.trackName to first.artistName)
        assertTrue(first.hasSyncedLyrics && first.durationSec == 198)
        val pm = PlayerManager.getInstance(app)
        pm.setCustomLyrics(first.syncedLyrics!!)
        assertTrue(pm.lyrics.value!!.isCustom && pm.lyrics.value!!.syncedLyrics.size == 8)
    }

    @Test
    fun searchQueriesKeepWholeTitleWordsAndArtistNames() {
        // The asserted query drops the bracketed parts and the text after "&", and puts the artist
        // first, as in "Alex Rain Forever".
        assertEquals("Alex Rain Forever", SongQueryOptimizer.generateSearchQueries("Rain (Live) Forever (Official Video)", "Alex & Rey").first())
        assertEquals("Prodigal Sons Rüzgar", SongQueryOptimizer.generateSearchQueries("Rüzgar şarkı sözleri", "Prodigal Sons").first())
    }

    /**
     * Low byte first: 16000 gives 0x80, 0x3E, 0, 0.
     */
    private fun le(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())
}
