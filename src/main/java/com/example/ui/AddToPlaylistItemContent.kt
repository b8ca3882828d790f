/*
 * Draws one clickable playlist row for adding a song, tinted and outlined when songPlaylistIds
 * already holds that playlist's id. The same isAdded flag goes to PlaylistRowClick on tap and to
 * AddToPlaylistRowContent inside the row.
 */
package com.example.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.model.Playlist
import com.example.model.Song
import com.example.util.AppStrings

@Composable
internal fun LazyItemScope.AddToPlaylistItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<Playlist>,
    viewModel: MainViewModel,
    song: Song,
    strings: AppStrings,
    context: Context,
    songPlaylistIds: State<Set<Long>>,
) {
    // index must lie within items, or items[index] throws.
    val playlist = items[index]
    val isAdded = songPlaylistIds.value.contains(playlist.id)
    val rowShape = RoundedCornerShape(12.dp)
    // Added rows get a faint primary tint, others a 45% surface-variant fill.
    val containerColor = if (isAdded) MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)
    else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
    // Only added rows get an outline; null draws no border.
    val border = if (isAdded) BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.4f))
    else null
    Surface(
        modifier = Modifier.fillMaxWidth()
            .clickable { PlaylistRowClick(viewModel, playlist, song, isAdded, strings, context) },
        shape = rowShape,
        color = containerColor,
        border = border,
    ) {
        AddToPlaylistRowContent(isAdded, viewModel, playlist, song, strings)
    }
}
