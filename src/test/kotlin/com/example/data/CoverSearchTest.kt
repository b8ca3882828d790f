package com.example.data

import android.app.Application
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import com.example.util.CoverStorageHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cover search for a song against stubs/covers.py (Deezer and iTunes stand-ins), then saving the pick. */
@RunWith(RobolectricTestRunner::class)
class CoverSearchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun findsDeezerThenItunesCoversForASongAndSavesTheChosenOne() = runBlocking {
        val covers = CoverArtRepository().searchCoverArt("Northern Lights", "Aurora Lane")
        // Deezer's largest size first, then iTunes' art asked for at 600x600.
        assertEquals(listOf("dzcdn", "mzstatic"), covers.map { if ("dzcdn" in it.imageUrl) "dzcdn" else "mzstatic" }.distinct())
        assertTrue(covers.first().imageUrl.contains("/1000x1000-"))
        assertEquals("Polar Nights", covers.first().displayAlbum)
        val itunes = covers.first { "mzstatic" in it.imageUrl }
        assertTrue(itunes.imageUrl.endsWith("/600x600bb.jpg"))

        val saved = CoverStorageHelper.saveCoverPermanently(app, 7L, itunes.imageUrl)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved, bounds)
        assertEquals(600, bounds.outWidth)
    }

    @Test
    fun freeTextSearchAlsoListsAlbumCovers() = runBlocking {
        val covers = CoverArtRepository().searchCoverArt("Rail Songs")
        // Two tracks of the album share its cover, so one Deezer and one iTunes image remain.
        assertEquals(2, covers.size)
        assertTrue(covers.all { it.displayAlbum == "Rail Songs" && it.displayArtist == "The Copper Foxes" })
    }
}
