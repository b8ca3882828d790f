/*
 * Holds two composable lambdas on a singleton object so each is built once and reused: a small
 * bold white text label reading RDS and a 16 dp copy icon.
 */
package com.example.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object `ComposableSingletons$FullRadioPlayerSheetKt` {
    /**
     * The text sets no background, so its white color depends on the caller drawing a contrasting
     * surface behind it.
     */
    internal val rdsBadge: @Composable () -> Unit = {
        Text(
            text = "RDS",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 0.8.sp
        )
    }

    /**
     * The tint comes from the current theme's onSurfaceVariant color at composition time.
     */
    internal val copyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
