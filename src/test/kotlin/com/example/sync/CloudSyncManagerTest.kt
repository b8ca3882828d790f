package com.example.sync

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** Needs the stubs server (stubs/cloud.py). */
@RunWith(RobolectricTestRunner::class)
class CloudSyncManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun freshManager(): CloudSyncManager {
        CloudSyncManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        return CloudSyncManager.getInstance(app)
    }

    @After
    fun clearSettings() {
        System.clearProperty("ttmp3.google.clientId")
        System.clearProperty("ttmp3.google.account")
    }

    @Test
    fun signInNeedsAConfiguredClientAndAnAccount() = runBlocking {
        val cloud = freshManager()
        System.setProperty("ttmp3.google.account", "someone@example.com")
        assertEquals(GoogleLoginResult.NotConfigured, cloud.signInWithGoogle(activity, "dev", null))
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        System.clearProperty("ttmp3.google.account")
        assertEquals(GoogleLoginResult.NoGoogleAccount, cloud.signInWithGoogle(activity, "dev", null))
        assertTrue(cloud.fetchBackup("dev", null).unauthorized)
        assertFalse(cloud.isSignedIn)
    }

    @Test
    fun backupAndRestoreRoundTripThroughTheServer() = runBlocking {
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        System.setProperty("ttmp3.google.account", "tester-${UUID.randomUUID()}@example.com")
        val cloud = freshManager()
        val first = cloud.signInWithGoogle(activity, "device-a", null) as GoogleLoginResult.Success
        assertFalse(first.hasBackup)
        assertFalse(first.vip.isVip)

        val track = CloudTrack("Northern Lights", "Aurora Lane", "Polar Nights", 214_000L, "abc")
        val station = RadioStation("uuid-1", "Jazz FM", "http://stream.zeno.fm/jazz", tags = "jazz", bitrate = 128)
        val upload = cloud.uploadBackup(
            "device-a", null,
            listOf(CloudMusicPlaylist("Road", 5L, listOf(track))), listOf(track),
            listOf(RadioPlaylist("p1", "Evening", listOf(station), 7L)), listOf(station)
        )
        assertTrue(upload.ok)
        assertFalse(upload.vip.isVip)
        assertEquals(upload.updatedAt, cloud.lastSyncAt.value)

        // Another install signs in with the same account and gets the snapshot back.
        cloud.signOut()
        assertFalse(cloud.isSignedIn)
        val second = freshManager().signInWithGoogle(activity, "device-b", null) as GoogleLoginResult.Success
        val backup = second.backup!!
        assertTrue(second.hasBackup)
        assertFalse(second.vip.isVip)
        assertEquals(listOf(CloudMusicPlaylist("Road", 5L, listOf(track))), backup.musicPlaylists)
        assertEquals(listOf(track), backup.favoriteTracks)
        assertEquals(listOf(RadioPlaylist("p1", "Evening", listOf(station), 7L)), backup.radioPlaylists)
        assertEquals(listOf(station.copy(isFavorite = true)), backup.favoriteRadios)
        assertEquals(upload.updatedAt, backup.updatedAt)

        // A session the server no longer knows is unauthorised and signs the user out.
        app.getSharedPreferences("cloud_sync", Context.MODE_PRIVATE).edit().putString("session", "expired").commit()
        assertTrue(CloudSyncManager.getInstance(app).fetchBackup("device-b", null).unauthorized)
        assertFalse(CloudSyncManager.getInstance(app).isSignedIn)
    }
}
