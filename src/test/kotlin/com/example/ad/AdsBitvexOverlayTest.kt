package com.example.ad

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsBitvexOverlayTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The host activity comes from ui-test-manifest, whose manifest is not merged here: register it first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                val host = ComponentName(app, ComponentActivity::class.java)
                shadowOf(app.packageManager).addActivityIfNotPresent(host)
                shadowOf(app.packageManager).addIntentFilterForActivity(
                    host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                base.evaluate()
            }
        }
    }.around(compose)

    @Test
    fun overlayCannotBeDismissedAndRecordsItsOutcomeOnce() {
        AdManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val ads = AdManager.getInstance(ApplicationProvider.getApplicationContext<Application>())
        repeat(4) { ads.onSongChanged() }
        assertEquals(AdState.Showing(AdType.REWARD), ads.adState.value)
        compose.mainClock.autoAdvance = false
        compose.setContent { if (ads.adState.value is AdState.Showing) AdsBitvexOverlay(ads) }
        compose.mainClock.advanceTimeBy(2_000)
        Espresso.pressBackUnconditionally()
        compose.waitForIdle()
        assertEquals(AdState.Showing(AdType.REWARD), ads.adState.value)
        // No page answers here, so the overlay ends through its load timeout: a failure, not a reward.
        compose.mainClock.advanceTimeBy(12_000)
        compose.waitForIdle()
        assertEquals(AdState.Idle, ads.adState.value)
        assertEquals(0, ads.dailyAdCount.value)
    }
}
