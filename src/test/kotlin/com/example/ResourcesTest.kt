/*
 * Checks under Robolectric that generated R ids resolve to the app's own resources. The app name
 * must match, the bundled font must load, and file_paths must keep its package-qualified name.
 */
package com.example

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun givenIdsResolveToTheAppResources() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals("TT MP3", context.getString(R.string.app_name))
        assertNotNull(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins))
        assertEquals("com.example:xml/file_paths", context.resources.getResourceName(R.xml.file_paths))
    }
}
