/*
 * Checks that AppThemeConfig turns its stored hex strings into Compose colours, with or without a
 * leading "#" and with an optional alpha pair. It also checks that a style preset sets all three
 * accent colours, and that unparsable strings fall back to the default config's colours.
 */
package com.example.model

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppThemeConfigTest {
    @Test
    fun coloursFollowTheStoredHexValues() {
        // Six digits get full alpha, as 121212 becomes 0xFF121212, while eight digits keep their
        // own alpha, as in 80FF0000.
        val config = AppThemeConfig(customPrimaryHex = "#1DB954", customBackgroundHex = "121212", customSurfaceHex = "#80FF0000")
        assertEquals(Color(0xFF1DB954), config.primaryColor)
        assertEquals(Color(0xFF121212), config.backgroundColor)
        assertEquals(Color(0x80FF0000), config.surfaceColor)
        val cyber = AppThemeConfig.defaultForStyle(PlayerThemeStyle.CYBERPUNK, isDarkMode = true)
        assertEquals(Color(0xFF00F0FF), cyber.primaryColor)
        assertEquals(Color(0xFFFF007F), cyber.secondaryColor)
        assertEquals(Color(0xFFFFE600), cyber.tertiaryColor)
    }

    @Test
    fun malformedHexFallsBackToTheDefaultColours() {
        // Letters, an empty string and too few digits all fall back alike.
        val config = AppThemeConfig(customPrimaryHex = "xyz", customBackgroundHex = "", customSurfaceHex = "#12")
        assertEquals(AppThemeConfig().primaryColor, config.primaryColor)
        assertEquals(AppThemeConfig().backgroundColor, config.backgroundColor)
        assertEquals(AppThemeConfig().surfaceColor, config.surfaceColor)
    }
}
