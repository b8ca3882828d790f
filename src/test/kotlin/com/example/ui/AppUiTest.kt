package com.example.ui

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.MainActivity
import com.example.player.releasePlayerManager
import com.example.util.EnglishStrings
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app from MainActivity on a MediaStore of the given songs (FakeMediaStore rows), driven through its screens.
 * Subclasses run with the Robolectric runner and native graphics.
 */
abstract class AppUiTest(fill: FakeMediaStore.() -> Unit) {
    init {
        releasePlayerManager()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }
    protected val media = FakeMediaStore.register().apply(fill)

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    protected val s = EnglishStrings
    protected val vm by lazy { ViewModelProvider(rule.activity)[MainViewModel::class.java] }
    protected val pm get() = vm.playerManager

    /** Waits for state that background work (IO, the player, the stubs) settles. */
    protected fun settle(what: String, ms: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            rule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    protected fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    protected fun waitForText(text: String, ms: Long = 30_000) = settle("\"$text\" shown", ms) { shown(text) }
    protected fun waitGone(text: String) = settle("\"$text\" gone") { !shown(text) }
}
