package com.example.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Playback jobs (GUIDE 2) from MainActivity on songs whose audio is a silent 30 s WAV each. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerJobsTest : AppUiTest({
    add(1, "Hello", "Adele", "25", 30_000)
    add(2, "Skyfall", "Adele", "Skyfall", 30_000)
    add(3, "Numb", "Linkin Park", "Meteora", 30_000)
}) {
    private fun playing(title: String) = pm.isPlaying.value && pm.currentSong.value?.title == title
    private fun openFullPlayer() = rule.onAllNodes(hasText(pm.currentSong.value!!.title)).onLast().performClick()

    @Test
    fun playAllPauseNextPreviousAndSeek() {
        waitForText("Numb")
        rule.onNodeWithText(s.playAll).performClick()
        val songs = vm.displayedSongs.value.map { it.title }
        settle("first song playing") { println("DBG ${pm.isPlaying.value} ${pm.currentSong.value?.title} $songs"); playing(songs[0]) }
        rule.onNodeWithTag("mini_player_play_pause").performClick()
        settle("paused") { !pm.isPlaying.value }
        rule.onNodeWithTag("mini_player_play_pause").performClick()
        rule.onNodeWithTag("mini_player_next").performClick()
        settle("second song playing") { playing(songs[1]) }

        openFullPlayer()
        rule.onNodeWithContentDescription(s.prevTrack).performClick()
        settle("first song again") { playing(songs[0]) }
        rule.onNodeWithContentDescription("10 saniyə irəli").performClick()
        settle("10 s on") { pm.currentPosition.value >= 10_000 }
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        settle("seek to 24 s") { pm.currentPosition.value >= 24_000 }
        rule.onNodeWithContentDescription(s.pause).performClick()
        settle("paused from the full player") { !pm.isPlaying.value }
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

    @Test
    fun abLoopAndEqualizerFromTheFullPlayer() {
        waitForText("Hello")
        rule.onNodeWithText("Hello").performClick()
        settle("Hello playing") { playing("Hello") }
        openFullPlayer()
        rule.onNode(hasText(s.setPointA, substring = true)).performClick()
        settle("point A") { pm.abLoop.value.pointA != null }
        rule.onNodeWithContentDescription("10 saniyə irəli").performClick()
        rule.onNode(hasText(s.setPointB, substring = true)).performClick()
        settle("loop on") { pm.abLoop.value.isEnabled }
        rule.onNodeWithText(s.clearLoop).performClick()
        settle("loop cleared") { pm.abLoop.value.pointA == null }

        rule.onNodeWithContentDescription("Ekvalayzer").performClick()
        rule.onNode(isToggleable()).performClick()
        settle("equalizer on") { pm.equalizer.state.value.isEnabled }
        val preset = pm.equalizer.state.value.presets[1]
        rule.onNodeWithText(preset).performClick()
        settle("preset $preset") { pm.equalizer.state.value.currentPreset.toInt() == 1 }
        rule.onNodeWithText(s.close).performClick()
    }
}
