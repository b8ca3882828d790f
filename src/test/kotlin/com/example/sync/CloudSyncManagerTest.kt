/*
 * Runs CloudSyncManager sign-in, backup and restore against the stub cloud server. The client id
 * and account come from system properties, which each test sets and tearDown clears. freshManager
 * discards the process singletons so each manager reads preferences anew. Three cases are covered:
 * the manager's own checks before sign-in; a direct upload that a second device then receives,
 * followed by an expired session; and the app path through MainViewModel, where an edit triggers
 * an automatic backup that a sign-in later restores.
 */
package com.example.sync

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.TTMp3App
import com.example.ad.AdManager
import com.example.ui.FakeMediaStore
import com.example.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Needs the stubs server (stubs/cloud.py). */
@RunWith(RobolectricTestRunner::class)
class CloudSyncManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * An activity to pass to the sign-in calls.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun freshManager(): CloudSyncManager {
        // The process singletons would carry the previous test's preferences over.
        for (type in listOf(CloudSyncManager::class.java, AdManager::class.java)) {
            // Nulls each singleton's static INSTANCE by reflection so the next getInstance builds
            // a new one.
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        return CloudSyncManager.getInstance(app)
    }

    private fun useTestAccount() {
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        // A random account for each call, so the server holds no backup for it yet; the first
        // sign-in therefore expects hasBackup to be false.
        System.setProperty("ttmp3.google.account", "tester-${UUID.randomUUID()}@example.com")
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // A 20 s real-time deadline; on timeout, check throws IllegalStateException carrying the
        // message.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Moves the main looper's clock too, so the backup's debounce delay passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @After
    fun clearSettings() {
        // Clearing both properties makes the next test start with no configured client or account.
        System.clearProperty("ttmp3.google.clientId")
        System.clearProperty("ttmp3.google.account")
    }

    @Test
    fun signInNeedsAConfiguredClientAndAnAccount() = runBlocking {
        val cloud = freshManager()
        // An account is set but no client id, which gives NotConfigured.
        System.setProperty("ttmp3.google.account", "someone@example.com")
        assertEquals(GoogleLoginResult.NotConfigured, cloud.signInWithGoogle(activity, "dev", null))
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        // A client id is set but the account is removed, which gives NoGoogleAccount.
        System.clearProperty("ttmp3.google.account")
        assertEquals(GoogleLoginResult.NoGoogleAccount, cloud.signInWithGoogle(activity, "dev", null))
        // With no sign-in, a fetch is reported as unauthorised rather than throwing.
        assertTrue(cloud.fetchBackup("dev", null).unauthorized)
        assertFalse(cloud.isSignedIn)
    }

    @Test
    fun backupAndRestoreRoundTripThroughTheServer() = runBlocking {
        useTestAccount()
        val cloud = freshManager()
        // The cast fails the test if sign-in returns anything other than Success.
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
        // After an upload, the manager's last-sync time equals the server's updatedAt.
        assertEquals(upload.updatedAt, cloud.lastSyncAt.value)

        // Another install signs in with the same account and gets the snapshot back.
        cloud.signOut()
        assertFalse(cloud.isSignedIn)
        // A new manager signing in with the same account under another device id receives the
        // uploaded snapshot.
        val second = freshManager().signInWithGoogle(activity, "device-b", null) as GoogleLoginResult.Success
        val backup = second.backup!!
        assertTrue(second.hasBackup)
        assertFalse(second.vip.isVip)
        assertEquals(listOf(CloudMusicPlaylist("Road", 5L, listOf(track))), backup.musicPlaylists)
        assertEquals(listOf(track), backup.favoriteTracks)
        assertEquals(listOf(RadioPlaylist("p1", "Evening", listOf(station), 7L)), backup.radioPlaylists)
        // Favourite stations come back with isFavorite set, although the uploaded station had the
        // default value.
        assertEquals(listOf(station.copy(isFavorite = true)), backup.favoriteRadios)
        assertEquals(upload.updatedAt, backup.updatedAt)

        // A session the server no longer knows is unauthorised and signs the user out.
        app.getSharedPreferences("cloud_sync", Context.MODE_PRIVATE).edit().putString("session", "expired").commit()
        // The session preference now holds a value the server does not know. commit() wrote it
        // synchronously, so this fetch sends that value and is refused.
        assertTrue(CloudSyncManager.getInstance(app).fetchBackup("device-b", null).unauthorized)
        // Being refused also leaves the manager signed out.
        assertFalse(CloudSyncManager.getInstance(app).isSignedIn)
    }

    @Test
    fun appSignsInBacksUpAChangeAndRestoresItOnANewInstall() {
        useTestAccount()
        freshManager()
        // Two songs in the media store; the scan must show both before sign-in.
        FakeMediaStore.register().apply {
            add(1, "Northern Lights", "Aurora Lane", "Polar Nights")
            add(2, "Midnight Train", "The Copper Foxes", "Rail Songs")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[MainViewModel::class.java]
        // Keeps a collector on vm.playlists on the main dispatcher for the rest of the test; the
        // waits below read its value.
        CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch { vm.playlists.collect {} }
        waitUntil("scanned songs") { vm.displayedSongs.value.size == 2 }

        var signIn: Pair<Boolean, String>? = null
        // The callback receives a success flag and a message. It runs later, so the test polls for
        // it.
        vm.signInWithGoogle(activity) { ok, message -> signIn = ok to message }
        waitUntil("sign-in") { signIn != null }
        assertTrue(signIn!!.first)
        assertFalse(vm.adManager.isVip.value)

        // A playlist edit is backed up by itself, after the debounce.
        val signedInAt = vm.lastCloudSyncAt.value
        vm.createPlaylist("Road Trip", 1L)
        // The only call after sign-in is the playlist edit, so a later sync time here comes from
        // the automatic backup.
        waitUntil("automatic backup") { vm.lastCloudSyncAt.value > signedInAt }

        // A new install: the playlist is gone from the device, the same account signs in again.
        var signedOut = false
        vm.signOutGoogle { signedOut = true }
        waitUntil("sign-out") { signedOut }
        // The playlists are deleted directly through the DAO, and only after sign-out has
        // completed, so no account is signed in while they disappear.
        runBlocking {
            val dao = (app as TTMp3App).database.dao()
            // Each playlist's songs are cleared before the playlist row is deleted.
            dao.getAllPlaylistsList().forEach { dao.clearSongsFromPlaylist(it.id); dao.deletePlaylist(it.id) }
        }
        waitUntil("local playlists gone") { vm.playlists.value.isEmpty() }
        signIn = null
        vm.signInWithGoogle(activity) { ok, message -> signIn = ok to message }
        waitUntil("second sign-in") { signIn != null }
        assertTrue(signIn!!.first)
        // The message also serves as the failure text, and it must end with the restore notice.
        assertTrue(signIn!!.second, signIn!!.second.endsWith("playlists restored from the cloud"))
        // The restored playlist must keep its single song.
        waitUntil("restored playlist") { vm.playlists.value.any { it.name == "Road Trip" && it.songCount == 1 } }
    }
}
