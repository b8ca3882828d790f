/*
 * Tests the update flow against a stub server: files written into its release folder act as
 * published releases, and the manager checks, downloads and hands the newest one to the installer.
 * Every written file is recorded and deleted after each test.
 */
package com.example.util

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.random.Random

/** Needs the stubs server (stubs/update.py); releases are the files of its release folder. */
@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The folder is created on demand so a fresh checkout can write releases.
     */
    private val releases = File("stubs/run/releases").apply { mkdirs() }
    private val written = mutableListOf<File>()

    private fun release(name: String, bytes: ByteArray) = File(releases, name).also { it.writeBytes(bytes); written += it }

    @After
    fun removeReleases() = written.forEach { it.delete() }

    @Test
    fun newerVersionIsFoundDownloadedAndHandedToTheInstaller() = runBlocking {
        val manager = UpdateManager(app)
        // A release with code 31 gives no update info, so it does not count as newer.
        release("31-5.9.apk", ByteArray(100))
        manager.checkForUpdates().join()
        assertNull(manager.updateInfo.value)

        // Random bytes make the byte-for-byte comparison below prove the downloaded file is this
        // release.
        val apk = Random.nextBytes(70_000)
        release("32-6.0.apk", apk)
        // The text file named like the APK supplies the changelog.
        release("32-6.0.txt", "Faster radio".toByteArray())
        manager.checkForUpdates().join()
        val info = manager.updateInfo.value!!
        assertEquals(32, info.latestVersionCode)
        assertEquals("6.0", info.latestVersionName)
        assertEquals("Faster radio", info.changelog)

        // downloadUpdate returns a nullable job; !! fails the test when no download starts.
        manager.downloadUpdate()!!.join()
        val ready = manager.downloadState.value as UpdateDownloadState.ReadyToInstall
        assertArrayEquals(apk, ready.apkFile.readBytes())

        manager.installUpdate(ready.apkFile)
        // Robolectric records started activities, so the installer intent can be read back.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The APK is shared through a content URI under the app's file provider authority.
        assertTrue(intent.data.toString().startsWith("content://com.example.fileprovider/"))
    }
}
