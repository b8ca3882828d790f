/*
 * Drives the main menu's sheets through the UI of a one-song app. It checks their effects in drawn
 * pixels, stored preferences, started intents, toasts and ViewModel state. On construction it
 * resets process-wide statics by reflection, so each test works with its own Robolectric
 * application. The update test writes an APK file into a releases folder. The cloud tests choose a
 * random account through system properties, and one also calls the cloud API directly over HTTP to
 * prepare a backup before the app signs in. Written files and set properties are removed after
 * every test.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.ad.AdManager
import com.example.BuildConfig
import com.example.sync.CloudBackupSnapshot
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import com.example.sync.GoogleSignInStandIn
import com.example.model.AppThemeConfig
import com.example.model.ControlButtonStyle
import com.example.util.AppLanguage
import com.example.util.GermanStrings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import java.util.UUID

/** The main menu's jobs from MainActivity, driven through the UI; update and cloud need the stubs server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuSheetsTest : AppUiTest({ add(1, "Hello", "Adele", "25") }) {
    // The application used to read preferences and the activities started from it.
    private val app = ApplicationProvider.getApplicationContext<Application>()
    init {
        // The process singletons would carry another test's application and preferences over.
        for (type in listOf(CloudSyncManager::class.java, AdManager::class.java)) {
            // Writes null into each class's static INSTANCE field, so the next access builds an
            // instance for this test's application.
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        // The ViewModel factory keeps the first test's Application statically (one per process in the app).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // So does FileProvider's path cache (another test's cache folder).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
    // Created if missing; the path is relative to the test run's working directory.
    private val releases = File("stubs/run/releases").apply { mkdirs() }
    // Files this test writes, deleted in cleanUp.
    private val written = mutableListOf<File>()

    @After
    fun cleanUp() {
        written.forEach { it.delete() }
        // Clears the properties the cloud tests set, so later tests do not sign in as that
        // account.
        System.clearProperty("ttmp3.google.clientId")
        System.clearProperty("ttmp3.google.account")
    }

    private fun openMenu() {
        waitForText("Hello")
        rule.onNodeWithContentDescription(s.menu).performClick()
    }

    /** The colour drawn inside the top bar's menu button, beside its icon. */
    private fun menuButtonFill(): Int {
        // The window bounds of the first menu button, used directly as bitmap coordinates below.
        val bounds = rule.onAllNodesWithContentDescription(s.menu).onFirst().fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        // Draws the whole window into a bitmap; the NATIVE graphics mode makes this drawing yield
        // real pixel colours.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Samples 15% in from the left edge at the vertical centre; for example, left 100 and
        // width 48 give x = 107.
        return bitmap.getPixel((bounds.left + bounds.width * 0.15f).toInt(), bounds.center.y.toInt())
    }

    @Test
    fun themeStudioChangeAppliesAndPersists() {
        waitForText("Hello")
        // The colour before any change, taken as the baseline.
        val titanium = menuButtonFill()
        openMenu()
        rule.onNodeWithText(s.themeStudio).performScrollTo().performClick()
        // The chips sit in rows that scroll sideways inside the scrolling dialog: clicked through their semantics.
        rule.onNodeWithText(s.buttonStyleNeon).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText(s.styleDeepNavy).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // Lets recomposition finish before the colour is sampled.
        rule.waitForIdle()
        val navy = menuButtonFill()
        // Picks the last preset top-button colour by its description; onLast is used because more
        // than one node may carry that description.
        rule.onAllNodesWithContentDescription(AppThemeConfig.PRESET_TOP_BUTTON_COLORS.last().second).onLast().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // All three samples must differ: the starting colour, the one after the navy style, and
        // the one after the last preset colour.
        assertEquals(3, setOf(titanium, navy, menuButtonFill()).size)
        assertEquals(ControlButtonStyle.NEON_GLOW, vm.themeConfig.value.buttonStyle)
        val prefs = app.getSharedPreferences("tt_mp3_prefs", Context.MODE_PRIVATE)
        // The stored values are the lowercase, underscore-joined names of the chosen styles.
        assertEquals("neon_glow", prefs.getString("theme_button_style", null))
        assertEquals("deep_navy", prefs.getString("theme_top_button_style", null))
    }

    @Test
    fun updateDialogFindsAndDownloadsAnUpdate() {
        openMenu()
        // Writes 50,000 bytes, each the low byte of its index, so the values run 0 to 255 and
        // repeat; the part of the name after the dash, 6.0, is the version the dialog must show.
        File(releases, "32-6.0.apk").also { it.writeBytes(ByteArray(50_000) { i -> i.toByte() }); written += it }
        rule.onNodeWithText(s.checkUpdates).performScrollTo().performClick()
        waitForText(s.updateAvailableTitle)
        rule.onNodeWithText(s.updateVersionFormat.format("6.0")).assertExists()
        rule.onNodeWithText(s.updateNowBtn).performClick()
        // Waits for the install button after the download has been started.
        waitForText(s.updateInstallBtn)
        rule.onNodeWithText(s.updateInstallBtn).performClick()
        // Robolectric records the intent the app starts instead of launching anything, and
        // installing must start an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun cloudSignInAndSyncFromTheMenu() {
        // A random account per run keeps this test's data apart from any stored by earlier runs.
        val account = "tester-${UUID.randomUUID()}@example.com"
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        System.setProperty("ttmp3.google.account", account)
        openMenu()
        rule.onNodeWithText(s.googleSignInBtn).performScrollTo().performClick()
        waitForText(account)
        waitForText(s.cloudSyncNowBtn) // the sign-in's own restore runs first
        rule.onNodeWithText(s.cloudSyncNowBtn).performScrollTo().performClick()
        // Waits up to 20 s for the latest toast to be the success message.
        rule.waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == s.cloudSyncedSuccess }
        assertTrue(vm.lastCloudSyncAt.value > 0L)
    }

    @Test
    fun cloudFavouritesMissingOnThisDeviceAreDownloadedFromTheMenu() {
        val account = "batch-${UUID.randomUUID()}@example.com"
        System.setProperty("ttmp3.google.clientId", "test-client.apps.googleusercontent.com")
        System.setProperty("ttmp3.google.account", account)
        // The account's backup, made on another device, holds a favourite that this device lacks.
        val token = (GoogleSignInStandIn.requestIdToken(rule.activity) as GoogleSignInStandIn.Outcome.Token).idToken
        val session = JSONObject(cloud("POST", "auth/google", JSONObject().put("idToken", token), null)).getString("session")
        val favorite = CloudTrack("Silver Rain", "The Copper Foxes")
        // Stores a backup with one favourite before the app signs in, so the app finds a favourite
        // that is missing on this device.
        cloud("PUT", "backup", JSONObject().put("backup", CloudBackupSnapshot(favoriteTracks = listOf(favorite)).toJson()), session)
        openMenu()
        rule.onNodeWithText(s.googleSignInBtn).performScrollTo().performClick()
        // The label is the download text, a colon, the favourites tab name and the count in
        // parentheses; 1 is the one favourite in the backup.
        val button = "${s.cloudDownloadAllBtn}: ${s.tabFavorites} (1)"
        waitForText(button)
        rule.onNodeWithText(button).performScrollTo().performClick()
        // The batch counts as finished once nothing is pending and the progress value is back to
        // null.
        settle("the batch done") { vm.pendingFavoriteTracks.value.isEmpty() && vm.cloudBatchProgress.value == null }
        // The downloaded track must end up among the favourites, matched by a title that contains
        // the backup's title.
        settle("the download among the favourites") { vm.favoriteSongs.value.any { it.title.contains(favorite.title) } }
    }

    private fun cloud(method: String, path: String, body: JSONObject, session: String?): String =
        (URL("${BuildConfig.CLOUD_API_BASE_URL}/$path").openConnection() as HttpURLConnection).run {
            requestMethod = method
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            // The Authorization header is sent only when a session is given; the auth call passes
            // null.
            session?.let { setRequestProperty("Authorization", "Bearer $it") }
            outputStream.use { it.write(body.toString().toByteArray()) }
            // Returns the response body as text; for an error status, reading inputStream throws
            // an IOException, which fails the test.
            inputStream.use { it.readBytes().decodeToString() }
        }

    @Test
    fun languageSwitchChangesTheScreensText() {
        openMenu()
        // The language entry's label is its flag, a space and its native name.
        rule.onNodeWithText("${AppLanguage.DE.flag} ${AppLanguage.DE.nativeName}").performScrollTo().performClick()
        // German menu text must appear once the language is switched.
        waitForText(GermanStrings.menu)
        rule.onNodeWithText(GermanStrings.googleSignInBtn).assertExists()
    }

    @Test
    fun shareStartsAChooser() {
        waitForText("Hello")
        rule.onAllNodesWithContentDescription(s.options).onFirst().performClick()
        rule.onNodeWithText(s.shareSong).performClick()
        // Robolectric records the started intent on the application instead of showing a chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, which is read here with the typed
        // getParcelableExtra overload.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
    }
}
