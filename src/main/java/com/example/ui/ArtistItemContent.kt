/*
 * Renders one artist card in a lazy list. invoke picks the artist at the index, and the helper
 * wraps ArtistCardContent in a full-width, rounded, half-transparent surface whose click reports
 * that artist to onArtistSelect.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.model.ArtistInfo
import com.example.util.AppStrings

internal class ArtistItemContent(
    private val items: List<ArtistInfo>,
    private val onArtistSelect: (ArtistInfo) -> Unit,
    private val strings: AppStrings
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        ArtistItemLogic(items[index], onArtistSelect, strings)
    }

    @Composable
    private fun ArtistItemLogic(artist: ArtistInfo, onArtistSelect: (ArtistInfo) -> Unit, strings: AppStrings) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The click reports the artist this card was composed with.
                    onArtistSelect(artist)
                },
            shape = RoundedCornerShape(14.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ) {
            ArtistCardContent(artist, strings)
        }
    }
}
