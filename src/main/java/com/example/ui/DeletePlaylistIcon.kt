/*
 * Draws an 18 dp delete icon for a playlist, using the injected strings' delete text as its
 * accessibility description.
 */
package com.example.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.util.AppStrings

class DeletePlaylistIcon(private val strings: AppStrings) {
    @Composable
    operator fun invoke() {
        // The theme's error colour at 85% alpha marks the action as destructive while keeping it
        // slightly softer than the full error colour.
        Icon(
            Icons.Default.Delete, contentDescription = strings.delete,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.error.copy(alpha = 0.85f)
        )
    }
}
