/*
 * Renders one row of a lazy genre list as a full-width rounded card that calls onGenreSelect with
 * the row's genre when tapped. The row index picks the GenreInfo from items, and GenreCardContent
 * builds the card body from that genre and strings. The click handler is remembered per genre.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.model.GenreInfo
import com.example.util.AppStrings

class GenreItemContent(
    /** Must cover every index the list passes in, or items[index] throws. */
    val items: List<GenreInfo>,
    val onGenreSelect: (GenreInfo) -> Unit,
    val strings: AppStrings,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val genre = items[index]
        // The click handler is remembered and rebuilt only when the callback or the genre changes.
        val onClick = remember(onGenreSelect, genre) { { onGenreSelect(genre) } }
        // The whole card is the tap target; surfaceVariant is drawn at half opacity.
        Surface(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = RoundedCornerShape(14.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        ) {
            GenreCardContent(genre, strings)
        }
    }
}
