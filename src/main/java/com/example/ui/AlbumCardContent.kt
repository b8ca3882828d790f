/*
 * Renders one album card as a padded column: the cover thumbnail, a gap, the album name in bold,
 * then a secondary line. Both text lines are capped at one line and end in an ellipsis, so long
 * titles never wrap.
 */
package com.example.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.AlbumInfo
import com.example.util.AppStrings

internal class AlbumCardContent(
    private val album: AlbumInfo,
    private val strings: AppStrings
) {

    /**
     * Invoked as a composable, so the card reads the current MaterialTheme colors each time it
     * recomposes.
     */
    @Composable
    operator fun invoke() {

        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            AlbumArtThumbnail(
                album.coverModel,
                140.dp,
                10.dp
            )

            // Separates the artwork from the text lines.
            Spacer(modifier = Modifier.height(8.dp))

            // The name uses onSurface while the secondary line uses onSurfaceVariant, which keeps
            // the name visually dominant.
            Text(
                text = album.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Falls back to the song count when the album has no artist
            Text(
                text = album.artist.ifBlank {
                    "${album.songCount} ${strings.songCount}"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
