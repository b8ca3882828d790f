/*
 * Renders one entry of a lazy list of playlists for a given station. The item is fetched by index
 * from the shared items list and cast to RadioPlaylist. Membership is computed by matching station
 * UUIDs, and that one flag drives the background tint, the icon and its color. A tap anywhere on
 * the row passes the playlist id to onToggleInPlaylist. The row keeps no state, so its look
 * changes only when it is recomposed with updated items.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import com.example.ui.theme.poppinsFontFamily
import com.example.util.AppStrings

// One playlist row; tapping it toggles whether the station is in that playlist
internal class PlaylistItemContent(
    private val items: List<Any>,
    private val primaryColor: Color,
    private val onToggleInPlaylist: (String) -> Unit,
    private val station: RadioStation,
    private val strings: AppStrings
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element at an index handed to this row must be a RadioPlaylist, or the cast throws
        // ClassCastException; an index outside items throws IndexOutOfBoundsException.
        val playlist = items[index] as RadioPlaylist
        // Matches by stationuuid rather than object identity, so a different RadioStation instance
        // with the same UUID still counts as included; an empty playlist yields false.
        val isIncluded = playlist.stations.any { it.stationuuid == station.stationuuid }
        val shape = RoundedCornerShape(12.dp)
        
        // The tap target spans the full width; the background is primaryColor at 14% alpha when
        // included, else surfaceVariant at 55% alpha.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onToggleInPlaylist(playlist.id) },
            shape = shape,
            color = if (isIncluded) primaryColor.copy(alpha = 0.14f) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With contentDescription null, the icon adds no accessibility label, so the name
                // text beside it carries the meaning.
                Icon(
                    imageVector = if (isIncluded) Icons.Filled.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (isIncluded) primaryColor else MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) comes from the enclosing Row's scope and gives the text column
                // whatever width is left after the 20dp icon and 10dp spacer, so a long name
                // ellipsizes instead of overflowing the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = playlist.name,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = poppinsFontFamily,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // For a playlist with 3 stations this reads "3", a space, then
                    // strings.radioStationsUnit; an empty playlist shows 0.
                    Text(
                        text = "${playlist.stations.size} ${strings.radioStationsUnit}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontFamily = poppinsFontFamily
                    )
                }
            }
        }
    }
}
