/*
 * Draws the search result at one position of a lazy list and gives it a click handler that reports
 * that result to onSelectLyrics.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.model.LyricsSearchResult

@Composable
internal fun LazyItemScope.ResultItem(
    index: Int,
    items: List<LyricsSearchResult>,
    onSelectLyrics: (LyricsSearchResult) -> Unit,
) {
    val result = items[index]
    // Rebuilt only when the callback or the result changes.
    val onClick = remember(onSelectLyrics, result) { SearchResultClickAction(onSelectLyrics, result) }
    LyricSearchResultItem(result, onClick)
}
