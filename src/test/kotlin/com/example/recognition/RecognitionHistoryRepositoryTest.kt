/*
 * Checks that the recognition history keeps the newest track first. Adding the same track again,
 * with only its title's case and its timestamp changed, must replace the earlier entry. Every add,
 * remove and clear must also persist, so that a freshly built repository reads the same list.
 */
package com.example.recognition

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.model.RecognizedTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecognitionHistoryRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun historyAddsNewestFirstDeletesAndClearsAcrossRestarts() {
        val history = RecognitionHistoryRepository(context)
        val lights = RecognizedTrack("Northern Lights", "Aurora Lane", album = "Polar Nights", youtubeVideoId = "2HdkWniAWjG", timestampMs = 1)
        val rain = RecognizedTrack("Silver Rain", "The Copper Foxes", lyrics = listOf("a", "b"), timestampMs = 2)
        history.addTrack(lights)
        history.addTrack(rain)
        // Same artist, album and video id as lights, but with a lowercase title. The list below
        // holds this track once, at the front, giving two entries rather than three.
        history.addTrack(lights.copy(title = "northern lights", timestampMs = 3))
        assertEquals(listOf("northern lights", "Silver Rain"), history.history.value.map { it.title })
        assertEquals(history.history.value, RecognitionHistoryRepository(context).history.value)

        history.removeTrack(rain)
        assertEquals(listOf(lights.copy(title = "northern lights", timestampMs = 3)), RecognitionHistoryRepository(context).history.value)
        history.clearHistory()
        assertEquals(emptyList<RecognizedTrack>(), RecognitionHistoryRepository(context).history.value)
    }
}
