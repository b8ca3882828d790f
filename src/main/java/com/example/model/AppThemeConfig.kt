/*
 * Holds one theme's style, hex color strings, card and button styles, enabled tabs and glow flag
 * as an immutable value, and turns those strings into Compose colors and brushes on demand. Every
 * color getter goes through the companion's parseColorOr, so a malformed hex never throws but
 * yields a fixed fallback. The top-button getters check customTopButtonsHex first, and it
 * overrides topButtonStyle whenever it is non-blank; otherwise they switch on the enum. Secondary
 * and tertiary colors come from style alone. Nothing is cached, so each call parses again.
 */
package com.example.model

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Represents a complete dynamic application theme configuration.
 * Encompassing style base templates, custom primary accent color, background,
 * and style for cards/control buttons.
 */
data class AppThemeConfig(
    val style: PlayerThemeStyle = PlayerThemeStyle.MATERIAL,
    val customPrimaryHex: String = "#00E5FF", // Cyan default
    val customBackgroundHex: String = "#0A0C10", // Night Sky
    val customSurfaceHex: String = "#13161E", // Charcoal surface
    val cardStyle: CardSurfaceStyle = CardSurfaceStyle.ROUNDED_M3,
    val buttonStyle: ControlButtonStyle = ControlButtonStyle.ACCENT_PILL,
    val topButtonStyle: TopButtonStyle = TopButtonStyle.SERIOUS_TITANIUM,
    val customTopButtonsHex: String? = null,
    val enabledTabs: Set<String> = setOf("songs", "folders", "favorites", "artists", "albums", "genres", "playlists"),
    val dynamicAlbumGlow: Boolean = true
) {
    /**
     * Lookup is an exact, case-sensitive match against the set; an empty set disables every tab,
     * and an id outside the set is reported as disabled.
     */
    fun isTabEnabled(tabId: String): Boolean {
        return enabledTabs.contains(tabId)
    }

    /**
     * Each getter falls back to the same value as the matching constructor default, so "00E5FF"
     * parses once a '#' is added, while "xyz" returns the fallback.
     */
    fun getPrimaryColor(): Color = parseColorOr(customPrimaryHex, Color(0xFF00E5FF))

    fun getBackgroundColor(): Color = parseColorOr(customBackgroundHex, Color(0xFF0A0C10))

    fun getSurfaceColor(): Color = parseColorOr(customSurfaceHex, Color(0xFF13161E))

    // Callers read the colours as properties; each one is its getter.
    @get:JvmName("primaryColor") val primaryColor: Color get() = getPrimaryColor()
    @get:JvmName("backgroundColor") val backgroundColor: Color get() = getBackgroundColor()
    @get:JvmName("surfaceColor") val surfaceColor: Color get() = getSurfaceColor()
    @get:JvmName("secondaryColor") val secondaryColor: Color get() = getSecondaryColor()
    @get:JvmName("tertiaryColor") val tertiaryColor: Color get() = getTertiaryColor()

    /**
     * Background gradient brush for top navigation buttons based on the top button style.
     */
    fun getTopButtonBrush(buttonIndex: Int = 0): Brush {
        // A blank string such as "  " counts as absent, just like null. If a non-blank custom hex
        // fails to parse, the primary color is used instead, and that color may itself be a
        // fallback.
        if (!customTopButtonsHex.isNullOrBlank()) {
            val customColor = parseColorOr(customTopButtonsHex, getPrimaryColor())
            // copy(alpha = 0.35f) replaces the alpha rather than scaling it, so an alpha channel
            // in an eight-digit custom hex is discarded here.
            return Brush.verticalGradient(listOf(customColor.copy(alpha = 0.35f), Color(0xFF141722)))
        }
        // The when lists every enum constant and has no else, so each new TopButtonStyle constant
        // needs a branch here and in the border and tint getters below.
        return when (topButtonStyle) {
            TopButtonStyle.SERIOUS_TITANIUM -> Brush.verticalGradient(
                colors = listOf(Color(0xFF2C3142), Color(0xFF161922))
            )
            TopButtonStyle.THEME_ACCENT -> Brush.verticalGradient(
                colors = listOf(getPrimaryColor().copy(alpha = 0.32f), Color(0xFF12151E))
            )
            TopButtonStyle.DEEP_NAVY -> Brush.verticalGradient(
                colors = listOf(Color(0xFF1E293B), Color(0xFF0F172A))
            )
            // Both stops come from the surface color, fading from 90% to 60% opacity, so this
            // style follows whatever surface hex is set.
            TopButtonStyle.MINIMAL_OUTLINE -> Brush.verticalGradient(
                colors = listOf(getSurfaceColor().copy(alpha = 0.9f), getSurfaceColor().copy(alpha = 0.6f))
            )
            TopButtonStyle.DYNAMIC_VIBRANT -> {
                // buttonIndex affects only this branch. Indices 0 to 2 pick fixed gradients, and
                // any other value, such as 3 or -1, gets the last one. linearGradient's default
                // start and end run diagonally across the drawn area.
                when (buttonIndex) {
                    0 -> Brush.linearGradient(listOf(Color(0xFFFF007F), Color(0xFF00F0FF))) // Magenta to cyan
                    1 -> Brush.linearGradient(listOf(Color(0xFFFF416C), Color(0xFFFF4B2B))) // Pink to coral
                    2 -> Brush.linearGradient(listOf(Color(0xFF0072FF), Color(0xFF00C6FF))) // Blue
                    else -> Brush.linearGradient(listOf(Color(0xFFE91E63), Color(0xFFFF9800))) // Pink to orange
                }
            }
        }
    }

    /**
     * Border color for top navigation buttons.
     */
    fun getTopButtonBorder(buttonIndex: Int = 0): Color {
        if (!customTopButtonsHex.isNullOrBlank()) {
            // The custom color overrides the style in the same way as in the brush, and the border
            // uses it at 60% opacity.
            return parseColorOr(customTopButtonsHex, getPrimaryColor()).copy(alpha = 0.6f)
        }
        return when (topButtonStyle) {
            TopButtonStyle.SERIOUS_TITANIUM -> Color(0xFF3F465C).copy(alpha = 0.7f)
            TopButtonStyle.THEME_ACCENT -> getPrimaryColor().copy(alpha = 0.65f)
            TopButtonStyle.DEEP_NAVY -> Color(0xFF334155)
            TopButtonStyle.MINIMAL_OUTLINE -> Color.White.copy(alpha = 0.2f)
            // This style draws no visible border, so only the gradient fill outlines the button.
            TopButtonStyle.DYNAMIC_VIBRANT -> Color.Transparent
        }
    }

    /**
     * Icon/text tint color for top navigation buttons.
     */
    fun getTopButtonIconTint(buttonIndex: Int = 0): Color {
        if (!customTopButtonsHex.isNullOrBlank()) {
            // The custom color is used at full opacity here, unlike the translucent brush and
            // border derived from the same hex.
            return parseColorOr(customTopButtonsHex, getPrimaryColor())
        }
        return when (topButtonStyle) {
            TopButtonStyle.SERIOUS_TITANIUM -> Color(0xFFE2E8F0)
            TopButtonStyle.THEME_ACCENT -> getPrimaryColor()
            TopButtonStyle.DEEP_NAVY -> Color(0xFF94A3B8)
            TopButtonStyle.MINIMAL_OUTLINE -> Color(0xFFE2E8F0)
            TopButtonStyle.DYNAMIC_VIBRANT -> Color.White
        }
    }

    /**
     * The result depends only on style; customPrimaryHex and the other hex fields never change it.
     */
    fun getSecondaryColor(): Color {
        return when (style) {
            PlayerThemeStyle.CYBERPUNK -> Color(0xFFFF007F) // Pink
            PlayerThemeStyle.MATERIAL -> Color(0xFF9D65FF) // Violet
            PlayerThemeStyle.HYBRID_FLOW -> Color(0xFFFF6D00) // Orange
        }
    }

    /**
     * Like the secondary color, this ignores every custom hex field and is fixed per style.
     */
    fun getTertiaryColor(): Color {
        return when (style) {
            PlayerThemeStyle.CYBERPUNK -> Color(0xFFFFE600)
            PlayerThemeStyle.MATERIAL -> Color(0xFFFF5277)
            PlayerThemeStyle.HYBRID_FLOW -> Color(0xFF1DB954)
        }
    }

    /**
     * Each preset pair holds the hex string first and its display label second, and the hex
     * strings are in the format that parseColorOr accepts.
     */
    companion object {
        /**
         * Predefined list of stable color presets for primary accent.
         */
        val PRESET_PRIMARY_COLORS: List<Pair<String, String>> = listOf(
            "#00E5FF" to "Cyan",
            "#1DB954" to "Spotify Green",
            "#FF6D00" to "Yandex Amber",
            "#FF007F" to "Cyber Magenta",
            "#FFE600" to "Electric Yellow",
            "#8E24AA" to "Deep Violet",
            "#2979FF" to "Cobalt Blue",
            "#FF1744" to "Neon Red",
            "#00E676" to "Emerald Green",
            "#FF4081" to "Rose Pink",
            "#FFAB00" to "Golden Glow",
            "#FFFFFF" to "Pure White"
        )

        /**
         * Predefined list of stable background presets.
         */
        val PRESET_BACKGROUND_COLORS: List<Pair<String, String>> = listOf(
            "#000000" to "OLED Black",
            "#0A0C10" to "Night Sky",
            "#121212" to "Spotify Deep",
            "#06070B" to "Cyber Carbon",
            "#0F172A" to "Dark Slate",
            "#1A102F" to "Midnight Purple"
        )

        /**
         * Predefined presets for top navigation button gradients and icons.
         */
        val PRESET_TOP_BUTTON_COLORS: List<Pair<String, String>> = listOf(
            "#3E4459" to "Titanium Slate",
            "#E2E8F0" to "Platinum Silver",
            "#0F172A" to "Midnight Navy",
            "#00E5FF" to "Electric Cyan",
            "#10B981" to "Emerald Green",
            "#8B5CF6" to "Royal Violet",
            "#F59E0B" to "Amber Gold",
            "#EF4444" to "Crimson Steel",
            "#EC4899" to "Rose Gold",
            "#FFFFFF" to "Pure White"
        )

        /**
         * Default base configurations for each theme style.
         */
        fun defaultForStyle(style: PlayerThemeStyle, isDarkMode: Boolean): AppThemeConfig {
            // isDarkMode matters only for MATERIAL, while CYBERPUNK and HYBRID_FLOW return the
            // same dark configuration either way. Parameters that are not passed keep their
            // constructor defaults, so calling this resets topButtonStyle, customTopButtonsHex,
            // enabledTabs and dynamicAlbumGlow.
            return when (style) {
                PlayerThemeStyle.MATERIAL -> {
                    if (isDarkMode) {
                        AppThemeConfig(
                            style = style,
                            customPrimaryHex = "#00E5FF",
                            customBackgroundHex = "#0A0C10",
                            customSurfaceHex = "#13161E",
                            cardStyle = CardSurfaceStyle.ROUNDED_M3,
                            buttonStyle = ControlButtonStyle.ACCENT_PILL
                        )
                    } else {
                        AppThemeConfig(
                            style = style,
                            customPrimaryHex = "#00838F",
                            customBackgroundHex = "#F6F8FB",
                            customSurfaceHex = "#FFFFFF",
                            cardStyle = CardSurfaceStyle.ROUNDED_M3,
                            buttonStyle = ControlButtonStyle.ACCENT_PILL
                        )
                    }
                }
                PlayerThemeStyle.CYBERPUNK -> {
                    AppThemeConfig(
                        style = style,
                        customPrimaryHex = "#00F0FF",
                        customBackgroundHex = "#06070B",
                        customSurfaceHex = "#0D111A",
                        cardStyle = CardSurfaceStyle.CYBER_ANGLED,
                        buttonStyle = ControlButtonStyle.NEON_GLOW
                    )
                }
                PlayerThemeStyle.HYBRID_FLOW -> {
                    AppThemeConfig(
                        style = style,
                        customPrimaryHex = "#1DB954",
                        customBackgroundHex = "#121212",
                        customSurfaceHex = "#1F1F1F",
                        cardStyle = CardSurfaceStyle.FROSTED_GLASS,
                        buttonStyle = ControlButtonStyle.MINIMAL_RING
                    )
                }
            }
        }

        // Parses a hex color, with or without a leading '#', falling back on any parse failure.
        private fun parseColorOr(hex: String, fallback: Color): Color {
            return try {
                // Prefixing '#' lets stored values omit it; for example, "13161E" becomes
                // "#13161E" before android.graphics.Color.parseColor reads it as #RRGGBB, which
                // also accepts #AARRGGBB.
                val cleanHex = if (hex.startsWith("#")) hex else "#$hex"
                Color(android.graphics.Color.parseColor(cleanHex))
            } catch (e: Exception) {
                fallback
            }
        }
    }
}
