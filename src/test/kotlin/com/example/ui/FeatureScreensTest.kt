/*
 * Drives the radio, VIP and radio-playlist screens through Compose semantics on an app holding one
 * song. The radio test plays the first popular station, opens the full player, checks its controls
 * and favourite toggle, and hands the RDS title to the downloader. The playlist test creates,
 * fills, renames, empties and deletes a radio playlist, checking the view model's list after each
 * step. Because the dialogs overflow the screen, many clicks go through semantics actions or
 * scroll first.
 */
package com.example.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feature screens opened from MainActivity's top bar and menu (radio, downloader and recognition against stubs/). */
@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest : AppUiTest({ add(1, "Hello", "Adele", "25") }) {
    /** Clicks through the node's semantics: the dialogs overflow Robolectric's small screen. */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun radioFromTheTopBarPlaysAStationAndOpensTheFullPlayer() {
        rule.onNodeWithContentDescription(s.radio).performClick()
        // Station cards are found by their "kbps" bitrate text.
        settle("popular stations") { rule.onAllNodes(hasText("kbps", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The card's own click (its centre falls on the favourite star of the row).
        rule.onAllNodes(hasText("kbps", substring = true)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // Playback loads asynchronously; the current station is set once it starts.
        settle("a station playing") { vm.currentRadioStation.value != null }
        rule.onNodeWithText(s.nowPlaying).performClick()
        // The full player shows the playing station's name.
        waitForText(vm.currentRadioStation.value!!.name)
        rule.onNodeWithText("RDS").assertExists()
        // "Find this song": the RDS title is searched in the downloader, which opens in the radio's place.
        settle("the station's RDS title") { vm.radioRdsInfo.value != null }
        val rds = vm.radioRdsInfo.value!!
        // The full radio player scrolls to every control on the small screen; its star says what it does.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText(s.radioDownloadRdsTrack))).performTouchInput { swipeUp() }
        // Matches only nodes inside the full player's dialog, because the screen behind has icons
        // with the same descriptions.
        val inPlayer = hasAnyAncestor(isDialog() and hasAnyDescendant(hasText(s.radioDownloadRdsTrack)))
        listOf(s.prevTrack, s.nextTrack, s.stop).forEach { rule.onNode(hasContentDescription(it) and inPlayer).assertIsDisplayed() }
        // Clicking the star flips its description from add to remove.
        rule.onNode(hasContentDescription(s.addToFavorites) and inPlayer).performClick()
        rule.onNode(hasContentDescription(s.removeFromFavorites) and inPlayer).assertIsDisplayed()
        rule.onNodeWithText(s.radioDownloadRdsTrack).performScrollTo().performClick()
        // Both flags are checked: the downloader must be open and the full radio player closed.
        settle("the downloader open") { vm.isDownloadOpen.value && !vm.isFullRadioPlayerOpen.value }
        // The downloader shows the RDS title.
        waitForText(rds.title)
    }

    @Test
    fun radioPlaylistsAreCreatedFilledRenamedEmptiedAndDeletedFromTheRadioSheet() {
        rule.onNodeWithContentDescription(s.radio).performClick()
        settle("popular stations") { rule.onAllNodes(hasText("kbps", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The first station's add-to-playlist icon opens a dialog in which a new playlist is
        // named.
        rule.onAllNodesWithContentDescription(s.radioAddToPlaylist).onFirst().click()
        rule.onNodeWithText(s.radioPlaylistNamePlaceholder).performTextInput("Evening")
        rule.onNodeWithContentDescription(s.radioCreatePlaylist).click()
        // The single playlist now holds one station.
        settle("the station in the new playlist") { vm.radioPlaylists.value.singleOrNull()?.stations?.size == 1 }
        rule.onAllNodesWithText(s.close).onLast().click()
        // Opens the radio playlists from inside the dialog, not from the home screen.
        rule.onNode(hasText(s.radioPlaylists, substring = true) and hasAnyAncestor(isDialog())).click()
        rule.onNodeWithContentDescription(s.renamePlaylist).click()
        // The rename field is the editable node that holds the old name.
        rule.onNode(hasText("Evening") and hasSetTextAction()).performTextReplacement("Night Drive")
        rule.onNodeWithText(s.save).click()
        settle("the playlist renamed") { vm.radioPlaylists.value.single().name == "Night Drive" }
        // Each playlist row carries a test tag built from its id.
        rule.onNodeWithTag("radio_playlist_item_${vm.radioPlaylists.value.single().id}").click()
        rule.onNodeWithContentDescription(s.removeFromPlaylistText).click()
        // Removing the only station brings up the empty-playlist text.
        waitForText(s.radioEmptyPlaylist)
        rule.onNodeWithContentDescription(s.back).click()
        rule.onNodeWithContentDescription(s.delete).click()
        // The delete icon asks for confirmation; this second click confirms.
        rule.onNodeWithText(s.delete).click()
        settle("the playlist deleted") { vm.radioPlaylists.value.isEmpty() }
    }

    @Test
    fun vipDialogRefusesAKeyThatIsNotSigned() {
        rule.onNodeWithContentDescription(s.menu).performClick()
        rule.onNodeWithText(s.vipStatusTitle).performScrollTo().performClick()
        // The key's middle part is a time 86,400,000 ms (one day) after now.
        rule.onNodeWithText(s.vipCodeInputLabel).performScrollTo().performTextInput("ABC:${System.currentTimeMillis() + 86_400_000L}:00ff")
        rule.onNodeWithText(s.vipActivateBtn).performScrollTo().performClick()
        waitForText(s.vipNotFound)
        // The refused key leaves VIP off.
        assertEquals(false, vm.adManager.isVip.value)
    }
}
