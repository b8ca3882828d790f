/*
 * Drives tag editing, cover changing and lyrics selection through the UI on two seeded songs, then
 * confirms each result in the underlying state. Each test waits for a title to appear, opens that
 * row's options menu through menu, and clicks through the dialog. Search results arrive after a
 * delay, so settle polls until the result lists fill before any result is clicked. Songs are
 * looked up by id because editTagsThenResetThem changes a title.
 */
package com.example.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Tags, covers and lyrics (GUIDE 4) from MainActivity, the cover and lyrics services answered by stubs/ (catalog tracks). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SongEditJobsTest : AppUiTest({
    add(1, "Northern Lights", "Aurora Lane", "Polar Nights", 214_000)
    add(2, "Midnight Train", "The Copper Foxes", "Rail Songs", 242_000)
}) {
    // Matches only the options button whose parent carries the row's text, so the click lands on
    // that row's menu; onNodeWithText then needs the item text to be unique on screen.
    private fun menu(row: String, item: String) {
        rule.onNode(hasContentDescription(s.options) and hasParent(hasText(row))).performClick()
        rule.onNodeWithText(item).performClick()
    }
    // Throws NoSuchElementException if no displayed song has this id.
    private fun song(id: Long) = vm.displayedSongs.value.first { it.id == id }

    @Test
    fun editTagsThenResetThem() {
        waitForText("Midnight Train")
        menu("Midnight Train", s.editTags)
        // Once cleared, the field no longer matches its old text, so the next line finds it again
        // by its label text.
        rule.onNode(hasSetTextAction() and hasText("Midnight Train")).performTextClearance()
        rule.onNode(hasSetTextAction() and hasText(s.titleLabel)).performTextInput("Night Express")
        rule.onNodeWithText(s.save).performClick()
        // The title is checked both on screen and in the data, because either could update without
        // the other.
        waitForText("Night Express")
        settle("title saved") { song(2).title == "Night Express" }
        menu("Night Express", s.editTags)
        // Resetting should bring back the title seeded at 92, checked below on screen and by id.
        rule.onNodeWithText(s.resetToDefault).performClick()
        waitForText("Midnight Train")
        settle("title reset") { song(2).title == "Midnight Train" }
    }

    @Test
    fun changeCoverFromAnOnlineSearch() {
        waitForText("Northern Lights")
        menu("Northern Lights", s.changeCover)
        settle("covers found") { vm.coverSearchResults.value.isNotEmpty() }
        val cover = vm.coverSearchResults.value.first()
        // Several nodes can share a cover's description, so onFirst picks one rather than failing
        // on duplicates.
        rule.onAllNodes(hasContentDescription(cover.displayTitle)).onFirst().performClick()
        // Requires both a custom cover on song 1 and the dialog closed.
        settle("cover applied") { song(1).customCoverUri != null && !vm.isChangeCoverOpen.value }
    }

    @Test
    fun lyricsAutomaticThenSearchedOnlineAndApplied() {
        waitForText("Northern Lights")
        // From a song's menu while nothing plays: the chosen lyrics land on that song.
        menu("Midnight Train", s.lyrics)
        settle("its lyrics found") { vm.lyricsSearchResults.value.isNotEmpty() }
        // The title appears in both the song list and the search results, so onLast takes the last
        // matching node in the tree.
        rule.onAllNodes(hasText("Midnight Train")).onLast().performClick()
        settle("its lyrics applied") { !vm.isSearchLyricsOpen.value && song(2).customLyrics != null }
        rule.onNodeWithText("Northern Lights").performClick()
        settle("playing") { pm.currentSong.value?.id == 1L }
        // With song 1 playing, its title shows in more than one place; the last match is clicked
        // before the lyrics control.
        rule.onAllNodes(hasText("Northern Lights")).onLast().performClick()
        rule.onNodeWithContentDescription(s.lyrics).performClick()
        waitForText("(Aurora Lane)")

        rule.onNodeWithText(s.searchOnlineLyrics).performClick()
        settle("lyrics found") { vm.lyricsSearchResults.value.isNotEmpty() }
        rule.onAllNodes(hasText("Northern Lights")).onLast().performClick()
        settle("lyrics applied") { !vm.isSearchLyricsOpen.value && song(1).customLyrics != null }
    }
}
