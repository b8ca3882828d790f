/*
 * Fixed colour constants in 0xAARRGGBB form, all fully opaque, for the dark and light palettes
 * read by the theme composable in this package.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val DarkBackground = Color(0xFF0A0C10)
val DarkSurface = Color(0xFF13161E)
val DarkSurfaceVariant = Color(0xFF1B202C)
val DarkPrimary = Color(0xFF00E5FF)
val DarkOnPrimary = Color(0xFF00363D)
val DarkSecondary = Color(0xFF9D65FF)
val DarkOnSecondary = Color(0xFF2A0068)
val DarkTertiary = Color(0xFFFF5277)

val DarkOutline = Color(0xFF2C3445)
val DarkOnSurface = Color(0xFFF0F3FA)
val DarkOnSurfaceVariant = Color(0xFFA0A8B8)


/**
 * In the light scheme these constants are used as they are, except primary, secondary and
 * tertiary, which always come from the theme config.
 */
val LightBackground = Color(0xFFF6F8FB)
val LightSurface = Color.White
val LightSurfaceVariant = Color(0xFFE9EDF5)
val LightPrimary = Color(0xFF00838F)
val LightOnPrimary = Color.White
val LightSecondary = Color(0xFF7C4DFF)
val LightOnSecondary = Color.White
val LightTertiary = Color(0xFFD81B60)

val LightOutline = Color(0xFFCBD2DF)
val LightOnSurface = Color(0xFF14171E)
val LightOnSurfaceVariant = Color(0xFF555E6D)
