/*
 * Runs under Robolectric. The test grants audio read permission, fills a fake media store with
 * three songs, and launches MainActivity through the package's launch intent. It waits until a
 * song title is composed and checks that the English search placeholder appears exactly once. Then
 * it draws the window's decor view into a bitmap and writes it as a PNG.
 */
package com.example

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.ui.FakeMediaStore
import com.example.util.EnglishStrings
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does (README "Run the app"): MainActivity from the package's launch
 * intent on a device library of three songs, then saves the first screen to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launcherIntentShowsTheHomeScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The permission is granted before launch, so the activity starts with audio read access
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        FakeMediaStore.register().apply {
            add(1, "Northern Lights", "Aurora Lane", "Polar Nights")
            add(2, "Midnight Train", "The Copper Foxes", "Rail Songs")
            add(3, "Caspian Breeze", "Leyla Karimova", "Baku Evenings")
        }
        // The !! fails the test if the package declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // waitUntil polls for up to 20,000 ms until a title from the fake store is on screen.
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("Midnight Train")).fetchSemanticsNodes().isNotEmpty() }
            // single() throws unless exactly one node matches, so this line is itself an
            // assertion.
            rule.onAllNodes(hasText(EnglishStrings.searchPlaceholder)).fetchSemanticsNodes().single()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // NATIVE graphics mode makes draw() produce real pixels. createBitmap throws if
                // the view has not been laid out to a non-zero size.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The path is relative to the test's working directory; mkdirs creates the missing
                // folders.
                val out = File("target/screenshots/launch.png").apply { parentFile.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                assertTrue(out.length() > 0)
            }
        }
    }
}
