package com.example.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.recognition.RecognitionUiState
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.example.MainActivity
import com.example.model.PlayerThemeStyle
import com.example.util.EnglishStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feature screens opened from MainActivity's top bar and menu (radio, downloader and recognition against stubs/). */
@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {
    private val media = FakeMediaStore.register().apply { add(1, "Hello", "Adele", "25") }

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

    private fun waitForText(text: String) = settle(text) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun radioFromTheTopBarPlaysAStationAndOpensTheFullPlayer() {
        rule.onNodeWithContentDescription(s.radio).performClick()
        settle("popular stations") { rule.onAllNodes(hasText("kbps", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The card's own click (its centre falls on the favourite star of the row).
        rule.onAllNodes(hasText("kbps", substring = true)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle("a station playing") { vm.currentRadioStation.value != null }
        rule.onNodeWithText(s.nowPlaying).performClick()
        waitForText(vm.currentRadioStation.value!!.name)
        rule.onNodeWithText("RDS").assertExists()
    }

    @Test
    fun vipDialogRefusesAKeyThatIsNotSigned() {
        rule.onNodeWithContentDescription(s.menu).performClick()
        rule.onNodeWithText(s.vipStatusTitle).performScrollTo().performClick()
        rule.onNodeWithText(s.vipCodeInputLabel).performScrollTo().performTextInput("ABC:${System.currentTimeMillis() + 86_400_000L}:00ff")
        rule.onNodeWithText(s.vipActivateBtn).performScrollTo().performClick()
        waitForText(s.vipNotFound)
        assertEquals(false, vm.adManager.isVip.value)
    }
}
