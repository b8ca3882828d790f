/*
 * Drives YouTubeDownloader and SpotifyLinkParser against a local HTTP stub. It covers paged search
 * by free text or by a pasted YouTube link, and Spotify track and short album links turned into
 * search queries. It also covers a download that writes a named MP3 and reports its progress
 * through status callbacks. The ids, titles and sizes asserted here are the ones the stub serves.
 */
package com.example.downloader

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Against the stubs/ server (youtube.py, converter.py, spotify.py): ids are those of stubs/catalog.py. */
@RunWith(RobolectricTestRunner::class)
class YouTubeDownloaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun searchGivesResultsPageByPage() = runBlocking {
        val query = "Aurora Lane Copper Foxes"
        // Page 1 holds three results and page 2 holds the one result that remains.
        val first = YouTubeDownloader.searchYouTube(query, 1)
        assertEquals(
            listOf("Aurora Lane - Northern Lights", "Aurora Lane - Glass Harbour", "The Copper Foxes - Midnight Train"),
            first.map { it.title }
        )
        assertEquals("2HdkWniAWjG", first[0].videoId)
        // Duration is shown as minutes and zero-padded seconds.
        assertEquals("3:34", first[0].duration)
        assertEquals(listOf("The Copper Foxes - Silver Rain"), YouTubeDownloader.searchYouTube(query, 2).map { it.title })
    }

    @Test
    fun pastedYouTubeLinkGivesThatVideo() = runBlocking {
        // The video is chosen by the id between the path and "?", and its hqdefault thumbnail URL
        // is built from that id.
        val found = YouTubeDownloader.searchYouTube("https://youtu.be/W9lf9CjPSJh?si=share", 1)
        assertEquals(
            listOf(YouTubeSearchTrack("W9lf9CjPSJh", "Aurora Lane - Glass Harbour", "Aurora Lane", "3:07", "https://i.ytimg.com/vi/W9lf9CjPSJh/hqdefault.jpg")),
            found
        )
        // A pasted link yields one video, so there is no second page.
        assertTrue(YouTubeDownloader.searchYouTube("https://youtu.be/W9lf9CjPSJh?si=share", 2).isEmpty())
    }

    @Test
    fun pastedSpotifyLinksGiveTheirTracks() = runBlocking {
        val track = SpotifyLinkParser.resolveSpotifyLink("https://open.spotify.com/track/EG0v7jODa0q9qu38Stg787?si=x")
        assertEquals(listOf("Aurora Lane - Northern Lights"), track.map { it.searchQuery })
        // A short link to the album "Polar Nights": spoti.fi -> spotify.link -> open.spotify.com/album/...
        val album = SpotifyLinkParser.resolveSpotifyLink("Listen: https://spoti.fi/zxL4lYvQZn")
        assertEquals(listOf("Aurora Lane - Northern Lights", "Aurora Lane - Glass Harbour"), album.map { it.searchQuery })
    }

    @Test
    fun downloadWritesTheNamedFileAndReportsADeadSource() = runBlocking {
        // Looks up a video id from artist and title, and the !! fails the test if none is found.
        val meta = YouTubeDownloader.resolveVideo("Aurora Lane", "Northern Lights")!!
        assertEquals("2HdkWniAWjG", meta.videoId)
        val statuses = mutableListOf<DownloadStatus>()
        // Statuses are collected in order through the callback, and the Result is unwrapped so a
        // failed download throws here.
        val file = YouTubeDownloader.downloadMp3(context, { statuses += it }, null, "Aurora Lane", "Northern Lights", meta.videoId)
            .getOrThrow()
        assertEquals("ttmp3/Aurora Lane - Northern Lights.mp3", "${file.parentFile!!.name}/${file.name}")
        // This is the byte count of the file the stub serves for this video.
        assertEquals(129600L, file.length())
        assertTrue(statuses.any { it is DownloadStatus.Downloading && it.progressPercent == 100 })
        assertEquals(file, (statuses.last() as DownloadStatus.Success).file)

        statuses.clear()
        val dead = YouTubeDownloader.downloadMp3(context, { statuses += it }, null, "Nobody", "Nothing", "deadVideo00")
        assertTrue(dead.isFailure)
        assertTrue(statuses.last() is DownloadStatus.Error)
        // The failed download leaves no file behind: only the first MP3 is in the folder.
        assertEquals(listOf("Aurora Lane - Northern Lights.mp3"), file.parentFile!!.list()!!.toList())
    }
}
