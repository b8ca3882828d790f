/*
 * Draws an 18 dp edit icon for renaming a playlist, using the injected strings' rename text as its
 * accessibility description.
 */
package com.example.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.util.AppStrings

class RenamePlaylistIcon(private val strings: AppStrings) {
    @Composable
    operator fun invoke() {
        // The muted onSurfaceVariant tint is read from the current MaterialTheme, so the icon
        // follows whatever theme is active when it composes.
        Icon(
            Icons.Default.Edit, contentDescription = strings.renamePlaylist,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
