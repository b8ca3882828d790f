/*
 * Composes the ad overlay in a bare ComponentActivity with the test clock paused, so load timeouts
 * fire only when the test advances time. The first test shows that a back press leaves the ad
 * showing and that an unanswered page ends as a failure with nothing counted. The second test
 * finds the overlay's WebView inside its dialog, checks the mixed-content mode, and feeds it an
 * intent: link to see which activity is started.
 */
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
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsBitvexOverlayTest {
    /**
     * This is not a rule on its own. It runs inside the RuleChain, so the host activity is
     * registered before the compose rule launches it.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The host activity comes from ui-test-manifest, whose manifest is not merged here: register it first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                val host = ComponentName(app, ComponentActivity::class.java)
                // Without this entry and the launcher filter, the package manager cannot resolve
                // ComponentActivity and the launch fails.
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
        // With autoAdvance off, only advanceTimeBy moves the clock. The 2,000 ms lets the overlay
        // appear without reaching the load timeout.
        compose.mainClock.autoAdvance = false
        compose.setContent { if (ads.adState.value is AdState.Showing) AdsBitvexOverlay(ads) }
        compose.mainClock.advanceTimeBy(2_000)
        // pressBackUnconditionally does not throw even if back would leave the app.
        Espresso.pressBackUnconditionally()
        compose.waitForIdle()
        assertEquals(AdState.Showing(AdType.REWARD), ads.adState.value)
        // No page answers here, so the overlay ends through its load timeout: a failure, not a reward.
        compose.mainClock.advanceTimeBy(12_000)
        compose.waitForIdle()
        assertEquals(AdState.Idle, ads.adState.value)
        assertEquals(0, ads.dailyAdCount.value)
    }

    @Test
    fun adPageRefusesPlainHttpScriptsAndOpensAnIntentLinkAsItsTarget() {
        AdManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val ads = AdManager.getInstance(app)
        repeat(4) { ads.onSongChanged() }
        compose.mainClock.autoAdvance = false
        compose.setContent { if (ads.adState.value is AdState.Showing) AdsBitvexOverlay(ads) }
        compose.mainClock.advanceTimeBy(2_000)
        // Depth-first search of the view tree for the first WebView.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The overlay lives in a Dialog, so its WebView sits under that dialog's decor view, not
        // the activity's.
        val webView = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // In compatibility mode, WebView blocks mixed active content such as scripts loaded over
        // plain http.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.settings.mixedContentMode)

        val link = "intent://details?id=com.example.game#Intent;scheme=market;package=com.android.vending;end"
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the WebView does not load the intent: URL itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        val opened = shadowOf(app).nextStartedActivity
        // The link's fragment supplies scheme=market and a package. The started intent keeps the
        // host, path and query under the market scheme and targets that package.
        assertEquals("market://details?id=com.example.game", opened.dataString)
        assertEquals("com.android.vending", opened.`package`)
    }
}
