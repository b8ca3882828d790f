/*
 * Gives composables an AppThemeConfig, falling back to a default instance.
 */
package com.example.model

import androidx.compose.runtime.compositionLocalOf

val LocalAppThemeConfig = compositionLocalOf<AppThemeConfig> {
    AppThemeConfig()
}
