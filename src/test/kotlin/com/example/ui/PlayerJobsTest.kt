package com.example.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.common.Player
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Playback jobs (GUIDE 2) from MainActivity on songs whose audio is a silent 5-minute WAV each. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerJobsTest : AppUiTest({
    add(1, "Hello", "Adele", "25", 300_000)
    add(2, "Skyfall", "Adele", "Skyfall", 300_000)
    add(3, "Numb", "Linkin Park", "Meteora", 300_000)
}) {
    private fun playing(title: String) = pm.isPlaying.value && pm.currentSong.value?.title == title
    private fun openFullPlayer() = rule.onNodeWithTag("mini_player_surface").performClick()
    /** Clicks the control with this description once the screen shows it (scrolled to, in the full player's transport row). */
    private fun tap(description: String, scroll: Boolean = false) {
        settle("\"$description\" shown") { rule.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(description).apply { if (scroll) performScrollTo() }.performClick()
    }

    @Test
    fun playAllRepeatAndPauseFromTheMiniPlayer() {
        waitForText("Numb")
        rule.onNodeWithText(s.playAll).performClick()
        val songs = vm.displayedSongs.value.map { it.title }
        settle("first song playing") { playing(songs[0]) }
        // Repeat one keeps a song on while the test looks at it (the silent audio plays faster than real time here).
        openFullPlayer()
        tap(s.repeatOff, true)
        tap(s.repeatAll, true)
        settle("repeat one") { pm.repeatMode.value == Player.REPEAT_MODE_ONE }
        tap("Kiçilt")

        rule.onNodeWithTag("mini_player_play_pause").performClick()
        settle("paused") { !pm.isPlaying.value }
    }

    @Test
    fun shuffleAndPlayASong() {
        waitForText("Numb")
        rule.onNodeWithText(s.shuffle).performClick()
        settle("shuffled queue playing") { pm.isPlaying.value && pm.playlist.value.size == 3 }
        val other = listOf("Hello", "Numb").first { it != pm.currentSong.value?.title }
        rule.onAllNodes(hasText(other)).onFirst().performClick()
        settle("$other playing") { playing(other) }
    }
}
