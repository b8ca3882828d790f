/*
 * Holds three composable lambdas on a singleton object, each drawing one Material filled icon:
 * note, person and album. Every icon is tinted with the theme's primary color, read at composition
 * time. None has a content description, so accessibility services treat them as decorative.
 */
package com.example.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object `ComposableSingletons$EditSongTagsDialogKt` {
    internal val titleIcon: @Composable () -> Unit = {
        val primary = MaterialTheme.colorScheme.primary
        Icon(Icons.Default.MusicNote, null, tint = primary)
    }

    internal val artistIcon: @Composable () -> Unit = {
        val primary = MaterialTheme.colorScheme.primary
        Icon(Icons.Default.Person, null, tint = primary)
    }

    internal val albumIcon: @Composable () -> Unit = {
        val primary = MaterialTheme.colorScheme.primary
        Icon(Icons.Default.Album, null, tint = primary)
    }
}
