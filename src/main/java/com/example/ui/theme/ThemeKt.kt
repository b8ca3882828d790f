/*
 * Builds a Material 3 colour scheme from an AppThemeConfig and a dark-mode flag, then wraps
 * content in MaterialTheme with that config provided. In dark mode the background, surface and
 * accent colours come from the config, and the surface variant, on-primary and outline colours
 * vary by style. Light mode uses fixed light constants, with accents from the config. Both schemes
 * are built on every composition and only one is applied.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import com.example.model.AppThemeConfig
import com.example.model.LocalAppThemeConfig
import com.example.model.PlayerThemeStyle

@Composable
fun TTMp3Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    config: AppThemeConfig = AppThemeConfig(),
    content: @Composable () -> Unit
) {
    val primaryColor = config.primaryColor
    val bgColor = if (darkTheme) config.backgroundColor else LightBackground
    val surfColor = if (darkTheme) config.surfaceColor else LightSurface
    // The style when is exhaustive, so every style must map to a dark surface variant.
    val surfVarColor = if (darkTheme) {
        when (config.style) {
            PlayerThemeStyle.MATERIAL -> DarkSurfaceVariant
            PlayerThemeStyle.CYBERPUNK -> Color(0xFF141A28)
            PlayerThemeStyle.HYBRID_FLOW -> Color(0xFF282828)
        }
    } else {
        LightSurfaceVariant
    }
    
    // Only CYBERPUNK gets black text on primary, and every other style uses DarkOnPrimary. This
    // value feeds only the dark scheme.
    val onPrimaryColor = when {
        config.style == PlayerThemeStyle.CYBERPUNK -> Color.Black
        else -> DarkOnPrimary
    }
    
    val customDarkColorScheme = darkColorScheme(
        primary = primaryColor,
        onPrimary = onPrimaryColor,
        secondary = config.secondaryColor,
        onSecondary = Color.White,
        tertiary = config.tertiaryColor,
        background = bgColor,
        onBackground = DarkOnSurface,
        surface = surfColor,
        onSurface = DarkOnSurface,
        surfaceVariant = surfVarColor,
        onSurfaceVariant = DarkOnSurfaceVariant,
        outline = when (config.style) {
            // Cyberpunk outlines reuse the primary hue at half opacity, so the borders follow the
            // configured primary colour.
            PlayerThemeStyle.CYBERPUNK -> primaryColor.copy(alpha = 0.5f)
            PlayerThemeStyle.HYBRID_FLOW -> Color(0xFF333333)
            PlayerThemeStyle.MATERIAL -> DarkOutline
        }
    )

    val customLightColorScheme = lightColorScheme(
        primary = primaryColor,
        onPrimary = LightOnPrimary,
        secondary = config.secondaryColor,
        onSecondary = LightOnSecondary,
        tertiary = config.tertiaryColor,
        background = LightBackground,
        onBackground = LightOnSurface,
        surface = LightSurface,
        onSurface = LightOnSurface,
        surfaceVariant = LightSurfaceVariant,
        onSurfaceVariant = LightOnSurfaceVariant,
        outline = LightOutline
    )

    // The dark-mode flag alone chooses the scheme, and it defaults to the system setting.
    val colorScheme = when {
        !darkTheme -> customLightColorScheme
        else -> customDarkColorScheme
    }

    // The provider wraps MaterialTheme, so any composable inside content can read this config
    // through LocalAppThemeConfig next to the colour scheme.
    CompositionLocalProvider(
        LocalAppThemeConfig provides config
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
