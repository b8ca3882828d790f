/*
 * Holds six composable lambdas as fields of a singleton object, so each is built once and reused
 * wherever a parameterless composable slot is needed. Each draws one Material filled icon with no
 * content description and the default tint, except the delete icon.
 */
package com.example.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object `ComposableSingletons$ComponentsKt` {
    internal val addToPlaylistIcon: @Composable () -> Unit = {
        Icon(Icons.Default.PlaylistAdd, null)
    }

    internal val lyricsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Lyrics, null)
    }

    internal val changeCoverIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Image, null)
    }

    internal val editTagsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, null)
    }

    internal val shareIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Share, null)
    }

    /**
     * The error color is read from MaterialTheme on each composition, so the delete icon follows
     * the active color scheme.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        val error = MaterialTheme.colorScheme.error
        Icon(Icons.Default.Delete, null, tint = error)
    }
}
