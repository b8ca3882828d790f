/*
 * Drives MusicService the way a car head unit would: through a MediaBrowserCompat bound to the
 * service's browser binder, and through the session's callback read by reflection. Before each
 * test, the database is reset to three songs in one folder, one favourite song, a two-song
 * playlist and one favourite station. idleUntil polls while advancing the main looper, so that
 * binder replies, subscriptions and playback have a chance to run. The tests cover the browse
 * tree, icon bitmaps in long station lists, playback with its queue and notification, a
 * media-button start, and a radio error.
 */
package com.example.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.test.core.app.ApplicationProvider
import com.example.TTMp3App
import com.example.data.CachedSongEntity
import com.example.data.PlaylistEntity
import com.example.data.PlaylistSongEntity
import com.example.data.SongCustomEntity
import com.example.player.PlayerManager
import com.example.player.releasePlayerManager
import com.example.player.silentWav
import com.example.radio.RadioPlaybackState
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioRepository
import com.example.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Android Auto's path into the service: a MediaBrowserCompat connected to MusicService. */
@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    private val app = ApplicationProvider.getApplicationContext<TTMp3App>()
    private val dao = app.database.dao()
    /**
     * Releases the shared player before create(), so each test's service is built after that
     * reset.
     */
    private val service = run { releasePlayerManager(); Robolectric.buildService(MusicService::class.java).create().get() }
    private lateinit var browser: MediaBrowserCompat
    // The session's own callback, as the framework would call it (Robolectric's sessions do not dispatch).
    private val controls get() = MusicService::class.java.getDeclaredField("sessionCallback").apply { isAccessible = true }
        .get(service) as MediaSessionCompat.Callback

    private fun idleUntil(what: String, cond: () -> Boolean) {
        // Polls up to 1,000 times. Each round advances the main looper by 10 ms and sleeps 10 ms
        // of real time for work on other threads, so a wait lasts about 10 s or more before it
        // throws.
        repeat(1000) {
            if (cond()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * A cached library row whose URI points at a silent WAV written into the cache directory,
     * under the folder /Music/Car. The id is also passed as the last argument.
     */
    private fun song(id: Long, title: String) = CachedSongEntity(id, title, "Artist", "Album", 30_000L,
        Uri.fromFile(silentWav(File(app.cacheDir, "$title.wav"), 30)).toString(), null, "/Music/Car", "Car",
        0L, "/Music/Car/$title.wav", id)

    @Before
    fun connect() {
        runBlocking(Dispatchers.IO) {
            app.database.clearAllTables()
            // All three songs share one folder, so the folder node below has three children.
            dao.insertCachedSongs(listOf(song(1L, "One"), song(2L, "Two"), song(3L, "Three")))
            // Song 2 is marked favourite through its custom entry. This is why the favourites node
            // lists only "2" and why song 2 reports isFavorite once playing.
            dao.upsertCustomSong(SongCustomEntity(songId = 2L, filePath = "/Music/Car/Two.wav", titleKey = "two",
                artistKey = "artist", isFavorite = true))
            val playlist = dao.insertPlaylist(PlaylistEntity(name = "Road"))
            // Song 3 is added first with addedAt 2, then song 1 with addedAt 1; the playlist's
            // children are expected in the order 3, 1.
            dao.addSongToPlaylist(PlaylistSongEntity(playlist, 3L, addedAt = 2))
            dao.addSongToPlaylist(PlaylistSongEntity(playlist, 1L, addedAt = 1))
        }
        // One favourite station, so the favourite-radio node has one child here and 21 after the
        // icon test adds 20 more.
        RadioRepository(app).toggleFavorite(RadioStation("uuid-1", "Jazz FM", "http://radio.invalid/jazz"))
        val component = ComponentName(app, MusicService::class.java)
        // Makes Robolectric hand the service's own browser binder to any bind on this component,
        // which is how MediaBrowserCompat reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent("android.media.browse.MediaBrowserService")))
        browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        // connect() returns at once; the connection completes on the main looper, which idleUntil
        // advances.
        idleUntil("connected") { browser.isConnected }
    }

    @After
    fun release() {
        // Disconnects and releases the shared player so no playback carries into the next test.
        browser.disconnect()
        releasePlayerManager()
    }

    private fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
        // Set by the subscription callback on the main looper, which only runs while idleUntil is
        // polling.
        var loaded: List<MediaBrowserCompat.MediaItem>? = null
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                loaded = children
            }
        })
        idleUntil("children of $parentId") { loaded != null }
        // Unsubscribing lets a later call for the same parent subscribe again and receive a fresh
        // load.
        browser.unsubscribe(parentId)
        // Never null here, because idleUntil throws when the children do not arrive.
        return loaded!!
    }

    @Test
    fun browseTreeListsSongsFavouritesPlaylistsAndRadio() {
        assertEquals("TT_MP3_CAR_ROOT", browser.root)
        assertEquals(
            listOf("CAR_ID_ALL_SONGS", "CAR_ID_FAVORITES", "CAR_ID_FOLDERS", "CAR_ID_PLAYLISTS", "CAR_ID_RADIO", "CAR_ID_FAVORITE_RADIOS"),
            children("TT_MP3_CAR_ROOT").map { it.mediaId }
        )
        // The library lists songs in reverse order of id: Three (3), Two (2), One (1).
        assertEquals(listOf("Three", "Two", "One"), children("CAR_ID_ALL_SONGS").map { it.description.title.toString() })
        assertTrue(children("CAR_ID_ALL_SONGS").all { it.isPlayable })
        assertEquals(listOf("2"), children("CAR_ID_FAVORITES").map { it.mediaId })
        val folder = children("CAR_ID_FOLDERS").single()
        assertEquals("CAR_FOLDER_/Music/Car", folder.mediaId)
        // The folder's media id is its path prefixed with CAR_FOLDER_, and all three songs live
        // there.
        assertEquals(3, children(folder.mediaId!!).size)
        val playlist = children("CAR_ID_PLAYLISTS").single()
        assertEquals("Road", playlist.description.title.toString())
        assertEquals(listOf("3", "1"), children(playlist.mediaId!!).map { it.mediaId })
        assertEquals(listOf("CAR_RADIO_uuid-1"), children("CAR_ID_FAVORITE_RADIOS").map { it.mediaId })
        // Live radio (the stubs' radio-browser): playlists, countries, then the popular stations, each playable.
        val radio = children("CAR_ID_RADIO")
        assertEquals(listOf("CAR_ID_RADIO_PLAYLISTS", "CAR_ID_RADIO_COUNTRIES"), radio.take(2).map { it.mediaId })
        // The first two children are navigation nodes; every child after them is a playable
        // station.
        assertTrue(radio.size > 2 && radio.drop(2).all { it.isPlayable && it.mediaId!!.startsWith("CAR_RADIO_") })
        // radio[2] is the first station. Playing its media id must load that station into the
        // radio player, whose uuid follows CAR_RADIO_ in the id.
        controls.onPlayFromMediaId(radio[2].mediaId, null)
        val radioPlayer = RadioPlayerManager.getInstance(app)
        idleUntil("the station in the radio player") { "CAR_RADIO_${radioPlayer.currentStation.value?.stationuuid}" == radio[2].mediaId }
        // Stops the shared radio player so its stream does not outlive the test.
        radioPlayer.stopRadio()
    }

    @Test
    fun aLongStationListCarriesIconBitmapsForItsFirstItemsOnly() {
        val icon = File(app.cacheDir, "icon.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Every added station points its favicon at the same local 8 × 8 PNG.
        repeat(20) { RadioRepository(app).toggleFavorite(RadioStation("uuid-f$it", "Station $it", "http://radio.invalid/$it", favicon = icon.path)) }
        val stations = children("CAR_ID_FAVORITE_RADIOS")
        // 20 stations added here plus the one favourited in connect().
        assertEquals(21, stations.size)
        // At least one early item has its bitmap loaded.
        assertTrue(stations.any { it.description.iconBitmap != null })
        // The whole list travels in one binder reply: later items carry their icon URI only.
        assertTrue(stations.drop(16).all { it.description.iconBitmap == null })
    }

    @Test
    fun playsAMediaIdWithTheLibraryAsQueueAndPostsTheNotification() {
        controls.onPlayFromMediaId("2", null)
        val pm = PlayerManager.getInstance(app)
        // Playback starts asynchronously, so the test waits for both the playing flag and the
        // current song's id.
        idleUntil("song 2 playing") { pm.isPlaying.value && pm.currentSong.value?.id == 2L }
        assertTrue(pm.currentSong.value!!.isFavorite)
        // The queue is the whole library in its browse order, with song 2 in the middle, so
        // skipping ahead from it reaches song 1.
        assertEquals(listOf(3L, 2L, 1L), pm.playlist.value.map { it.id })
        // The notification may be posted after playback starts, so it is awaited separately.
        idleUntil("notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(TTMp3App.PLAYBACK_CHANNEL_ID, notification.channelId)
        assertEquals("Two", notification.extras.getString("android.title"))

        controls.onSkipToNext()
        // Skip and pause are checked immediately, with no wait.
        assertEquals(1L, pm.currentSong.value?.id)
        controls.onPause()
        assertFalse(pm.isPlaying.value)
    }

    @Test
    fun aMediaButtonStartWithNothingLoadedStillAnswersTheForegroundStart() {
        // A media-button start with no song and no station loaded.
        service.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON), 0, 1)
        // startForeground was still called with notification id 1001, while no notification is
        // left posted.
        assertEquals(1001, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun radioErrorLeavesTheNotificationPaused() = runBlocking {
        // The start-radio action carries the station title and a playing flag as extras, which
        // make the service report radio as active and playing.
        service.onStartCommand(Intent("com.example.action.START_RADIO")
            .putExtra("extra_radio_title", "Jazz FM").putExtra("extra_radio_is_playing", true), 0, 1)
        assertTrue(service.isRadioActive && service.isRadioPlaying)
        // An ERROR state update for the same station must clear the playing flag.
        service.updateRadioState(Triple(RadioStation("uuid-1", "Jazz FM", "http://radio.invalid/jazz"), RadioPlaybackState.ERROR, null))
        assertFalse(service.isRadioPlaying)
    }
}
