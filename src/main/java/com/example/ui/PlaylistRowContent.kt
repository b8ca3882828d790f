/*
 * Renders one playlist row with a cover image or a fallback icon, the name with a song-count line,
 * and an overflow menu. All mutable state belongs to the caller. This composable reads the
 * pending-track map and only writes `menuExpanded` itself. It hands the rename and delete holders
 * on to the menu items unchanged. The cloud badge depends on the map entry for this playlist's id.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.Playlist
import com.example.sync.CloudTrack
import com.example.util.AppStrings

@Composable
internal fun PlaylistRowContent(
    playlist: Playlist,
    strings: AppStrings,
    pendingPlaylistTracks: State<Map<Long, List<CloudTrack>>>,
    menuExpanded: MutableState<Boolean>,
    renameInput: MutableState<String>,
    playlistPendingRename: MutableState<Playlist?>,
    playlistPendingDelete: MutableState<Playlist?>
) {
    Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val coverModel = playlist.coverModel
        // Copying the cover to a local lets the null check smart-cast it. With no cover, a 50dp
        // rounded box with a queue icon fills the same slot.
        if (coverModel != null) {
            AlbumArtThumbnail(coverModel, 50.dp, 12.dp)
        } else {
            Box(modifier = Modifier.size(50.dp).clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
                Icon(imageVector = Icons.Default.QueueMusic, contentDescription = null, modifier = Modifier.size(26.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer)
            }
        }
        Spacer(Modifier.width(14.dp))
        // `weight(1f)` gives the text column whatever width the cover, spacer and menu button
        // leave, so long names are cut with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = playlist.name, color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A playlist id with no entry falls back to an empty list. Its size is 0, so no badge
            // shows.
            val pendingSize = (pendingPlaylistTracks.value[playlist.id] ?: emptyList()).size
            val songs = playlist.songCount.toString() + " " + strings.songCount
            val subtext = if (pendingSize > 0) {
                // For example, 12 songs with 3 pending tracks give "12 ", then
                // `strings.songCount`, then " • ☁️ ", then `cloudPendingBadgeFormat` filled with
                // 3.
                songs + " • ☁️ " + String.format(strings.cloudPendingBadgeFormat, pendingSize)
            } else {
                songs
            }
            Text(text = subtext, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
        Box(modifier = Modifier) {
            // The remembered lambda keeps one instance across recompositions. It writes through
            // the shared holder, which `DropdownMenu` reads below.
            val openMenu: () -> Unit = remember { { menuExpanded.value = true } }
            IconButton(onClick = openMenu) {
                PlaylistMenuIcon(strings)
            }
            val dismissMenu: () -> Unit = remember { { menuExpanded.value = false } }
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = dismissMenu) {
                // The same holders are passed down, so anything the menu items write reaches the
                // caller that owns them.
                PlaylistMenuItems(playlist, strings, menuExpanded, renameInput, playlistPendingRename, playlistPendingDelete)
            }
        }
    }
}
