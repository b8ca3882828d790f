/*
 * Exercises the download and recognition sheets from the home screen against the stub server.
 * search() opens the downloader and submits a query; tests then wait for result text and click
 * icons matched inside the open dialog. The tests cover paging, link pasting, downloading and
 * playing, failed downloads with dismissal and retry, and recognition. Recognition feeds a
 * recording to Robolectric's AudioRecord, paced to real time, then downloads the match. The
 * microphone source is cleared after each test.
 */
package com.example.ui

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.downloader.DownloadStatus
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast

/** The download and recognition sheets from MainActivity, against the stubs/ server (ids of stubs/catalog.py). */
@RunWith(RobolectricTestRunner::class)
class FeatureSheetsTest : AppUiTest({}) {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    init {
        // Recording is granted up front so the app's permission check passes when listening
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** An icon of the open sheet (the home screen behind it has icons of the same names). */
    private fun sheetIcon(description: String) = hasContentDescription(description) and hasAnyAncestor(isDialog())

    // Opens the downloader and submits query. Results load asynchronously, so callers wait for
    // them.
    private fun search(query: String) {
        rule.onNodeWithContentDescription(s.downloaderTitle).performClick()
        rule.onNodeWithText(s.searchSongInputPlaceholder).performTextReplacement(query)
        rule.onNodeWithText(s.search).performClick()
    }


    @Test
    fun searchYouTubeAndLoadMore() {
        search("Aurora Lane Copper Foxes")
        waitForText("The Copper Foxes - Midnight Train")
        // The preview plays through the embedded player until stopped.
        rule.onAllNodes(sheetIcon(s.previewTrack)).onFirst().performClick()
        // Previewing the first result makes it the preview track; stopping clears it.
        assertEquals(vm.manualSearchResults.value.first(), vm.previewTrack.value)
        rule.onNode(sheetIcon(s.stopPreview)).performClick()
        assertEquals(null, vm.previewTrack.value)
        // The last scrollable node in the sheet is scrolled until the load-more button is in view.
        rule.onAllNodes(hasScrollAction() and hasAnyAncestor(isDialog())).onLast().performScrollToNode(hasText(s.loadMore))
        rule.onNodeWithText(s.loadMore).performClick()
        waitForText("The Copper Foxes - Silver Rain")
        // Loading more brings the list to four results.
        assertEquals(4, vm.manualSearchResults.value.size)
    }

    @Test
    fun pasteAYouTubeLinkAndASpotifyLink() {
        // A shared video link, including its extra query parameter, resolves to that one video.
        search("https://youtu.be/W9lf9CjPSJh?si=share")
        waitForText("Aurora Lane - Glass Harbour")
        // The placeholder is gone because the field now holds text.
        rule.onNodeWithText(s.searchSongInputPlaceholder).assertDoesNotExist()
        rule.onNode(hasText("https://youtu.be/W9lf9CjPSJh?si=share")).performTextReplacement("https://open.spotify.com/track/EG0v7jODa0q9qu38Stg787?si=x")
        rule.onNodeWithText(s.search).performClick()
        // The field now holds the Spotify track's search text; its YouTube results follow.
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("Aurora Lane - Northern Lights")).fetchSemanticsNodes().size == 2 }
        // The query becomes the search text built from the Spotify track.
        assertEquals("Aurora Lane - Northern Lights", vm.manualSearchQuery.value)
    }

    @Test
    fun downloadAsMp3ThenPlayItFromTheDownloadCentre() {
        search("https://youtu.be/W9lf9CjPSJh")
        waitForText("Aurora Lane - Glass Harbour")
        rule.onNode(sheetIcon(s.downloadSong)).performClick()
        // A play icon appears in the sheet once the download finishes.
        rule.waitUntil(30_000) { rule.onAllNodes(sheetIcon(s.play)).fetchSemanticsNodes().isNotEmpty() }
        waitForText(s.activeDownloads)
        // The latest toast ends with the success text.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(s.downloadSuccessToast))
        rule.onNode(sheetIcon(s.play)).performClick()
        // Playing from the download centre makes the downloaded track the current song.
        settle("the download playing") { vm.playerManager.currentSong.value?.title == "Aurora Lane - Glass Harbour" }
    }

    @Test
    fun dismissAndRetryFailedDownloads() {
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Saved so the network can be restored before the retry.
        val connected = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        // No active network, so both downloads fail.
        network.setActiveNetworkInfo(null)
        search("Aurora Lane Copper Foxes")
        waitForText("The Copper Foxes - Midnight Train")
        // Destructuring needs at least two results.
        val (first, second) = vm.manualSearchResults.value
        rule.onAllNodes(sheetIcon(s.downloadSong)).onFirst().performClick()
        // Two errors are expected below, so these two clicks on the first download icon start two
        // different downloads.
        rule.onAllNodes(sheetIcon(s.downloadSong)).onFirst().performClick()
        settle("both failed") { vm.activeDownloadTasks.value.count { it.status is DownloadStatus.Error } == 2 }
        // Dismisses the first failed task.
        rule.onAllNodes(sheetIcon(s.close)).onFirst().performClick()
        settle("one dismissed") { vm.activeDownloadTasks.value.size == 1 }
        val left = vm.activeDownloadTasks.value.single().id
        // Which task remains is not fixed, so either id is accepted.
        assertTrue(left == first.videoId || left == second.videoId)
        network.setActiveNetworkInfo(connected)
        rule.onAllNodes(sheetIcon(s.tryAgain)).onFirst().performClick()
        // The retry runs with the network restored and must end in Success for the remaining id.
        settle("the retry done") { vm.downloadStatusMap.value[left] is DownloadStatus.Success }
        assertTrue(vm.isSearchTrackDownloaded(left))
    }

    @Test
    fun identifyASongByListeningThenDownloadTheMatch() {
        // "Old City Walls" as the stub's media host serves it (16 kHz mono WAV), fed as the microphone in real time
        // from 0.5 s in, between two of the fingerprint's 128-sample steps.
        val wav = URL("https://rr1---sn-stub.googlevideo.com/videoplayback?id=osOzMEVih4T&mime=audio%2Fwav").readBytes()
        val pcm = ShortArray((wav.size - 44) / 2)
        ByteBuffer.wrap(wav, 44, wav.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // 8,000 samples is 0.5 s at 16 kHz and equals 62 × 128 + 64, halfway between two
            // 128-sample steps.
            var pos = 8000
            var start = 0L
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                if (start == 0L) start = System.nanoTime()
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (pos + i < pcm.size) pcm[pos + i] else 0
                pos += sizeInShorts
                // Pacing counts from the starting sample. Subtracting 8,000 makes the first read
                // due at once rather than 0.5 s late.
                val due = start + (pos - 8000) * 1_000_000_000L / 16000 - System.nanoTime()
                if (due > 0) Thread.sleep(due / 1_000_000, (due % 1_000_000).toInt())
                return sizeInShorts
            }
        })
        rule.onNodeWithContentDescription(s.musicRecognition).performClick()
        rule.onNodeWithText(s.listen).performClick()
        // The live level of the microphone while listening.
        rule.waitUntil(10_000) { rule.onAllNodes(SemanticsMatcher("level above 0") {
            (it.config.getOrElseNullable(SemanticsProperties.ProgressBarRangeInfo) { null }?.current ?: 0f) > 0f }).fetchSemanticsNodes().isNotEmpty() }
        // Listening and matching together get 40 s.
        waitForText(s.songFound, 40_000)
        // The result card and its history row.
        assertEquals(2, rule.onAllNodes(hasText("Old City Walls")).fetchSemanticsNodes().size)
        // Exactly one history entry, with the expected artist.
        assertEquals("Leyla Karimova", vm.recognitionHistory.value.single().artist)
        rule.onAllNodes(sheetIcon(s.downloadSong)).onFirst().performClick()
        // Any successful entry in the status map counts.
        settle("the match downloaded") { vm.downloadStatusMap.value.values.any { it is DownloadStatus.Success } }
        // Two nodes in the sheet then show the downloaded icon.
        rule.waitUntil(10_000) { rule.onAllNodes(sheetIcon(s.downloaded)).fetchSemanticsNodes().size == 2 }
    }
}
