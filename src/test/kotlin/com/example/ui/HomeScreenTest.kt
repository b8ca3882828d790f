/*
 * Drives the app's home screen through Compose semantics on a three-song library, tapping and
 * typing as a user would. It then checks the outcome mostly in the ViewModel's state as well as on
 * screen. Each test first waits for a song title to appear, so the scan has produced rows before
 * any node is looked up. Player tests start playback by tapping a row and wait until the player
 * reports that song. They then tap the last node carrying its title to open the full player, and
 * close each of its dialogs before using the next control.
 */
package com.example.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app from MainActivity: the home screen on a library of a few songs, driven through the UI. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppUiTest({
    /**
     * The three songs every test starts from; two of them share the same artist value.
     */
    add(1, "Hello", "Adele", "25")
    add(2, "Skyfall", "Adele", "Skyfall")
    add(3, "Numb", "Linkin Park", "Meteora")
}) {
    @Test
    fun playSongOpenFullPlayerAndAddItToANewPlaylist() {
        waitForText("Skyfall")
        rule.onNodeWithText("Skyfall").performClick()
        settle("Skyfall playing") { vm.playerManager.currentSong.value?.title == "Skyfall" }
        // The mini player (the last "Skyfall" on screen) opens the full player.
        rule.onAllNodes(hasText("Skyfall")).onLast().performClick()
        // Adds the playing song to a playlist named in the new-playlist field, then closes that
        // dialog before collapsing the player.
        rule.onNodeWithContentDescription(s.addToPlaylist).performClick()
        rule.onNodeWithText(s.newPlaylist).performTextInput("Road trip")
        rule.onNodeWithText(s.createPlaylist).performClick()
        rule.onNodeWithText(s.close).performClick()
        // A literal description rather than a string from s, so it only matches while the screen
        // shows exactly that text.
        rule.onNodeWithContentDescription("Kiçilt").performClick()
        rule.onNodeWithText(s.tabPlaylists).performScrollTo().performClick()
        waitForText("Road trip")
        rule.onNodeWithText("Road trip").performClick()
        // The song's title must show inside the opened playlist, proving the song was stored in it
        // and not only the playlist's name.
        waitForText("Skyfall")
    }

    @Test
    fun searchFiltersTheSongsTab() {
        waitForText("Numb")
        // Typed in lower case against the title Numb; the test expects the filter to ignore case.
        rule.onNodeWithText(s.searchPlaceholder).performTextInput("numb")
        // Waits up to 10,000 ms for every node with the text Hello to leave the tree, then checks
        // that exactly one title remains in the ViewModel.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Hello")).fetchSemanticsNodes().isEmpty() }
        settle("only Numb listed") { vm.displayedSongs.value.map { it.title } == listOf("Numb") }
    }

    @Test
    fun deleteFromTheMenuAndUndo() {
        waitForText("Numb")
        // Reads vm once into a local, so every check below uses the reference taken here.
        val vm = vm
        // Opens the options of the first row; that row's title is read from displayedSongs to
        // build the expected confirmation text.
        rule.onAllNodesWithContentDescription(s.options).onFirst().performClick()
        rule.onNodeWithText(s.delete).performClick()
        rule.onNodeWithText(String.format(s.deleteConfirmMessage, vm.displayedSongs.value.first().title)).assertExists()
        // The same label again: the click only succeeds if exactly one node carries it, which the
        // test relies on being the confirmation button.
        rule.onNodeWithText(s.delete).performClick()
        // The count goes from 3 to 2 on delete and back to 3 after undo.
        settle("song deleted") { vm.displayedSongs.value.size == 2 }
        rule.onNodeWithText(s.undo).performClick()
        settle("song back") { vm.displayedSongs.value.size == 3 }
    }

    @Test
    fun artistsTabShowsTheArtistsSongs() {
        waitForText("Numb")
        // Scrolled into view first, since the tab may lie outside the visible part of the tab row.
        rule.onNodeWithText(s.tabArtists).performScrollTo().performClick()
        rule.onNodeWithText("Linkin Park").performClick()
        // Numb is that artist's only song, so its title must show, and the ViewModel must record
        // the chosen artist.
        waitForText("Numb")
        assertEquals("Linkin Park", vm.selectedArtist.value)
    }

    @Test
    fun sleepTimerAndSpeedFromTheFullPlayer() {
        waitForText("Numb")
        rule.onNodeWithText("Numb").performClick()
        settle("Numb playing") { vm.playerManager.currentSong.value?.title == "Numb" }
        rule.onAllNodes(hasText("Numb")).onLast().performClick()
        rule.onNodeWithContentDescription(s.playbackSpeed).performClick()
        // Compared exactly with 2f afterwards; 2.0 is exact in floating point, so no tolerance is
        // needed.
        rule.onNodeWithText("2.0x").performScrollTo().performClick()
        settle("speed 2") { vm.playerManager.playbackSpeed.value == 2f }
        // The speed dialog is closed first, so the sleep-timer button is reachable.
        rule.onNodeWithText(s.close).performClick()
        rule.onNodeWithContentDescription(s.sleepTimer).performClick()
        rule.onNodeWithText("15 ${s.minutesShort}").performClick()
        settle("sleep timer running") { vm.playerManager.sleepTimerRemainingMs.value > 0 }
        rule.onNodeWithContentDescription(s.sleepTimer).performClick()
        rule.onNodeWithText(s.add5min).performScrollTo().performClick()
        // Worked numbers: 15 minutes is 900,000 ms, and adding five gives about 1,200,000 ms. The
        // check above 900,000 therefore passes as long as it runs within five minutes of starting
        // the timer.
        settle("five minutes more") { vm.playerManager.sleepTimerRemainingMs.value > 15 * 60_000L }
        // Chosen in the same open sheet, right after the extra five minutes.
        rule.onNodeWithText(s.sleepTimerEndOfTrack).performScrollTo().performClick()
        settle("stop at the end of the track") { vm.playerManager.sleepAtEndOfTrack.value }
    }

    @Test
    fun abLoopAndEqualizerFromTheFullPlayer() {
        waitForText("Numb")
        rule.onNodeWithText("Numb").performClick()
        settle("Numb playing") { vm.playerManager.currentSong.value?.title == "Numb" }
        rule.onAllNodes(hasText("Numb")).onLast().performClick()
        // Matched as a substring, so the button may carry more text than the label.
        rule.onNodeWithText(s.setPointA, substring = true).performClick()
        settle("point A") { vm.playerManager.abLoop.value.pointA != null }
        rule.onNodeWithContentDescription("Ekvalayzer").performClick()
        // Expects exactly one toggleable node once the equalizer opens: the switch that turns it
        // on.
        rule.onNode(isToggleable()).performClick()
        settle("equalizer on") { vm.playerManager.equalizer.state.value.isEnabled }
        // The preset label is read from the state itself, so no preset name is fixed here; index 3
        // is the fourth preset, which the next check compares with currentPreset as an Int.
        rule.onNodeWithText(vm.playerManager.equalizer.state.value.presets[3]).performScrollTo().performClick()
        settle("the fourth preset") { vm.playerManager.equalizer.state.value.currentPreset.toInt() == 3 }
    }
}
