/*
 * Draws one playlist as a row: a tinted icon tile, the playlist name and station count, then
 * rename and delete buttons. Each button passes the row's playlist to a callback supplied by the
 * caller, which decides what renaming or deleting does. The two icon helpers below draw the button
 * glyphs, with accessibility labels taken from AppStrings. Because PlaylistRow extends
 * ColumnScope, it can only be called inside a Column.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.radio.RadioPlaylist
import com.example.ui.theme.poppinsFontFamily
import com.example.util.AppStrings

@Composable
internal fun ColumnScope.PlaylistRow(
    playlist: RadioPlaylist,
    primaryColor: Color,
    strings: AppStrings,
    onDeletePlaylist: (RadioPlaylist) -> Unit,
    onRenamePlaylist: (RadioPlaylist) -> Unit,
) {
    // The row centers its children vertically, so the 44dp tile, the two text lines and the 34dp
    // buttons share one center line.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        // The clip comes before the background, so the translucent primary tint fills only the
        // rounded 12dp shape.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(primaryColor.copy(alpha = 0.16f)),
        ) {
            // With a null contentDescription, accessibility services skip this icon, and the name
            // text that follows describes the row instead.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.QueueMusic,
                contentDescription = null,
                tint = primaryColor,
                modifier = Modifier.size(24.dp),
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width is left after the tile, the spacer and
        // the two buttons. A long name is therefore cut off with an ellipsis instead of pushing
        // the buttons out of the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = playlist.name,
                fontFamily = poppinsFontFamily,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold,
                fontSize = 14.5.sp,
            )
            // The count is the size of the stations list, a space, then the localized unit; 3
            // stations gives "3 " plus radioStationsUnit. The unit is the same for every count.
            Text(
                text = "${playlist.stations.size} ${strings.radioStationsUnit}",
                fontFamily = poppinsFontFamily,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.5.sp,
            )
        }
        // The click lambda captures this row's playlist, so the callback always receives the item
        // that was tapped.
        IconButton(
            onClick = { onRenamePlaylist(playlist) },
            modifier = Modifier.size(34.dp),
        ) {
            RadioRenamePlaylistIcon(strings)
        }
        IconButton(
            onClick = { onDeletePlaylist(playlist) },
            modifier = Modifier.size(34.dp),
        ) {
            RadioDeletePlaylistIcon(strings)
        }
    }
}

@Composable
private fun RadioRenamePlaylistIcon(strings: AppStrings) {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = strings.renamePlaylist,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * The error color at 90% alpha sets delete apart from the neutral rename icon.
 */
@Composable
private fun RadioDeletePlaylistIcon(strings: AppStrings) {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = strings.delete,
        tint = MaterialTheme.colorScheme.error.copy(alpha = 0.9f),
    )
}
