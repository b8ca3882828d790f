/*
 * Renders one row of a lazy list of radio playlists as a tappable card. An instance is built once
 * with the list and callbacks, then used as item content, so the list calls invoke with each row's
 * index. Tapping the card opens that playlist, and the rename and delete callbacks are passed down
 * to PlaylistRow.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.example.radio.RadioPlaylist
import com.example.util.AppStrings

internal class RadioPlaylistItem(
    private val items: List<RadioPlaylist>,
    private val onOpenPlaylist: (RadioPlaylist) -> Unit,
    private val primaryColor: Color,
    private val onRenamePlaylist: (RadioPlaylist) -> Unit,
    private val onDeletePlaylist: (RadioPlaylist) -> Unit,
    private val strings: AppStrings
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // The index must fall inside items, so the list's item count has to come from this
            // same list or the lookup throws.
            val playlist = items[index]
            // Keyed on the callback and the playlist, the same click lambda is kept across
            // recompositions until either of them changes.
            val open = remember(onOpenPlaylist, playlist) { { onOpenPlaylist(playlist) } }
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = open)
                    .testTag("radio_playlist_item_${playlist.id}"),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
                )
            ) {
                PlaylistRow(
                    playlist = playlist,
                    primaryColor = primaryColor,
                    onRenamePlaylist = onRenamePlaylist,
                    onDeletePlaylist = onDeletePlaylist,
                    strings = strings
                )
            }
    }
}
