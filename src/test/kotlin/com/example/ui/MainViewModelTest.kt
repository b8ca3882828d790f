/*
 * Tests MainViewModel directly, without Compose, against a fake media store that holds three songs
 * before each test. Each ViewModel is made on a freshly set-up activity, and that activity is kept
 * so it can be destroyed after the test. Results arrive later, so every check goes through a local
 * polling loop that runs queued main-looper tasks between tries. Persistence is checked by
 * building a second ViewModel in the same test and reading what the first one stored.
 */
package com.example.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.example.model.PlayerThemeStyle
import com.example.model.SongSortOrder
import com.example.util.AppLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * Replaced before every test, so each test sees the three songs registered there plus any it
     * adds itself.
     */
    private lateinit var media: FakeMediaStore

    @Before
    fun registerMediaStore() {
        media = FakeMediaStore.register()
        media.add(1, "Hello", "Adele", "25")
        media.add(2, "Skyfall", "Adele", "Skyfall")
        media.add(3, "Numb", "Linkin Park", "Meteora")
    }

    private val activities = mutableListOf<ActivityController<ComponentActivity>>()

    /**
     * A ViewModel made the way viewModel() makes it: the Application factory on a fresh activity's
     * store. (The shared default factory would keep the first test's Application.)
     */
    private fun newViewModel(): MainViewModel {
        // setup() takes the activity through create, start and resume before its store is used.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get()
        // The provider keeps one MainViewModel per store, and each call uses a new activity's
        // store, so each call returns a new instance.
        return ViewModelProvider(activity.viewModelStore, ViewModelProvider.AndroidViewModelFactory(activity.application))[MainViewModel::class.java]
    }

    /** Clears the ViewModels, so no work of theirs runs on into the next test. */
    @After
    fun destroyActivities() {
        activities.forEach { it.destroy() }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The deadline is 20,000 ms from the first call.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Checked only while the condition is false, so a condition met in time passes; on
            // timeout, check throws an IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Runs the main looper's queued tasks, where Dispatchers.Main work runs under
            // Robolectric; without this, work posted to the main thread would never run.
            shadowOf(Looper.getMainLooper()).idle()
            // A short pause lets work off the main thread progress before the next try.
            Thread.sleep(20)
        }
    }

    @Test
    fun scanFillsSongsAndTheArtistAlbumGenreLists() {
        val vm = newViewModel()
        // The lazily shared lists start collecting on their first subscriber.
        listOf(vm.artists, vm.albums, vm.genres).forEach { list ->
            CoroutineScope(Dispatchers.Main).launch { list.collect {} }
        }
        waitUntil("scanned songs") { vm.displayedSongs.value.size == 3 }
        waitUntil("artists") { vm.artists.value.isNotEmpty() && vm.albums.value.isNotEmpty() && vm.genres.value.isNotEmpty() }

        // Artists are expected sorted by name, and the first of them holds two of the three songs.
        assertEquals(listOf("Adele", "Linkin Park"), vm.artists.value.map { it.name })
        assertEquals(2, vm.artists.value.first().songCount)
        assertEquals(setOf("25", "Skyfall", "Meteora"), vm.albums.value.map { it.name }.toSet())
        // Each of the three songs counts in exactly one genre, so the counts add up to three.
        assertEquals(3, vm.genres.value.sumOf { it.songCount })
    }

    @Test
    fun settersArePersistedAndReadBackByANewViewModel() {
        val first = newViewModel()
        // Waits on the raw list, because the sort order and the deletion below change what is
        // displayed.
        waitUntil("scanned songs") { first._rawSongs.value.size == 3 }
        first.setThemeStyle(PlayerThemeStyle.CYBERPUNK)
        first.setCardSurfaceStyle(com.example.model.CardSurfaceStyle.entries.last())
        first.setSongSortOrder(SongSortOrder.TITLE_ASC)
        first.setLanguage(AppLanguage.DE)
        val song = first._rawSongs.value.first { it.title == "Numb" }
        first.deleteSong(song)
        // Deleted ids are kept as strings; waiting here makes sure the deletion is recorded before
        // the second ViewModel is built.
        waitUntil("deletion saved") { first._deletedSongIds.value.contains(song.id.toString()) }
        // Read after all the setters, so the comparison below covers the style and the card
        // surface together.
        val theme = first.themeConfig.value

        val second = newViewModel()
        // Read right after construction with no wait, so these values must already be loaded when
        // the ViewModel is created.
        assertEquals(theme, second.themeConfig.value)
        assertEquals(PlayerThemeStyle.CYBERPUNK, second.themeConfig.value.style)
        assertEquals(SongSortOrder.TITLE_ASC, second.songSortOrder.value)
        assertEquals(AppLanguage.DE, second.currentLanguage.value)
        // The deleted song stays out of the next scan.
        waitUntil("rescan") { second._rawSongs.value.size == 2 }
        assertFalse(second._rawSongs.value.any { it.id == song.id })
    }

    @Test
    fun deleteThenUndoBringsTheSongBack() {
        val vm = newViewModel()
        waitUntil("scanned songs") { vm.displayedSongs.value.size == 3 }
        val song = vm.displayedSongs.value.first { it.title == "Hello" }

        vm.deleteSong(song)
        waitUntil("song removed") { vm.displayedSongs.value.none { it.id == song.id } }
        assertTrue(vm._deletedSongIds.value.contains(song.id.toString()))

        vm.undoDeleteSong(song)
        waitUntil("song back") { vm.displayedSongs.value.any { it.id == song.id } }
        assertFalse(vm._deletedSongIds.value.contains(song.id.toString()))
    }

    @Test
    fun unhidingASubfolderOfAHiddenFolderShowsItsSongs() {
        media.add(4, "Rolling", "Adele", "21", folder = "Adele/Live")
        val vm = newViewModel()
        waitUntil("scanned songs") { vm.displayedSongs.value.size == 4 }
        // Matches by path suffix: "/Music/Adele" does not match "/Music/Adele/Live", so the parent
        // folder and the subfolder are told apart.
        fun folder(path: String) = vm._allDiscoveredFolders.value.first { it.path.endsWith(path) }
        vm.toggleExcludeFolder(folder("/Music/Adele"))
        // Hiding the parent also hides its subfolder, leaving only Numb from the other folder.
        waitUntil("Adele's folders hidden") { vm.displayedSongs.value.map { it.title } == listOf("Numb") }

        vm.toggleExcludeFolder(folder("/Music/Adele/Live"))
        waitUntil("the subfolder's song back") { vm.displayedSongs.value.any { it.title == "Rolling" } }
        // The DAO is read with runBlocking on each try; the test expects the exclusion list to end
        // empty, so the parent is no longer excluded either.
        waitUntil("no folder left excluded") { runBlocking { vm.dao.getExcludedFoldersList() }.isEmpty() }
    }
}
