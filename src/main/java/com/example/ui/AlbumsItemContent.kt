/*
 * Renders one grid cell from an index into a shared item list. The item is shown as an album in a
 * rounded, half-transparent card, and clicking the card reports that album through onAlbumSelect.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.model.AlbumInfo
import com.example.util.AppStrings

internal class AlbumsItemContent(
    private val items: List<Any?>,
    private val onAlbumSelect: (AlbumInfo) -> Unit,
    private val strings: AppStrings,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // This cast throws ClassCastException if the entry at this index is not an AlbumInfo.
        val album = items[index] as AlbumInfo

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onAlbumSelect, album) { { onAlbumSelect(album) } }),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            )
        ) {
            AlbumCardContent(album, strings)()
        }
    }
}
