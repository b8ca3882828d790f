package com.example.ui

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.MainActivity
import com.example.util.EnglishStrings
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tags, cover and lyrics of a library song, from the song's menu and the full player (covers / lyrics from stubs/). */
@RunWith(RobolectricTestRunner::class)
class SongToolsTest {
    init {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }
    private val media = FakeMediaStore.register().apply { add(1, "Midnight Train", "The Copper Foxes", "Rail Songs") }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val s = EnglishStrings
    private val vm by lazy { ViewModelProvider(rule.activity)[MainViewModel::class.java] }

    private fun settle(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            rule.waitForIdle()
            Thread.sleep(50)
        }
    }

    private fun openSongMenu(item: String) {
        settle("the song") { rule.onAllNodes(hasText("Midnight Train")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(s.options).onFirst().performClick()
        rule.onNodeWithText(item).performClick()
    }

    @Test
    fun editTagsFromTheSongMenu() {
        openSongMenu(s.editTags)
        rule.onNode(hasSetTextAction() and hasText("Midnight Train")).performTextReplacement("Night Express")
        rule.onNodeWithText(s.save).performClick()
        settle("new title") { vm.displayedSongs.value.firstOrNull()?.title == "Night Express" }
        // Reset to the file's own tags (this also leaves the shared database as the other tests expect).
        rule.onAllNodesWithContentDescription(s.options).onFirst().performClick()
        rule.onNodeWithText(s.editTags).performClick()
        rule.onNodeWithText(s.resetToDefault).performClick()
        settle("original title") { vm.displayedSongs.value.firstOrNull()?.title == "Midnight Train" }
    }

    @Test
    fun changeCoverFromAnOnlineResult() {
        openSongMenu(s.changeCover)
        settle("cover results") { vm.coverSearchResults.value.isNotEmpty() }
        rule.waitForIdle()
        val tile = vm.coverSearchResults.value.first().displayTitle
        // The first grid tile: the cover image carries the result's title as its description.
        rule.onAllNodesWithContentDescription(tile).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle("custom cover") { vm.displayedSongs.value.firstOrNull()?.customCoverUri != null }
    }

    @Test
    fun lyricsSearchedOnlineAndAppliedToThePlayingSong() {
        settle("the song") { rule.onAllNodes(hasText("Midnight Train")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Midnight Train").performClick()
        settle("playing") { vm.playerManager.currentSong.value != null }
        rule.onAllNodes(hasText("Midnight Train")).onLast().performClick()
        rule.onNodeWithContentDescription(s.lyrics).performClick()
        rule.onNodeWithText(s.searchOnlineLyrics).performClick()
        settle("lyrics results") { vm.lyricsSearchResults.value.isNotEmpty() }
        rule.onAllNodes(hasText(s.syncedLrc, substring = true)).onFirst().performClick()
        settle("custom lyrics") { vm.playerManager.lyrics.value?.isCustom == true }
    }
}
