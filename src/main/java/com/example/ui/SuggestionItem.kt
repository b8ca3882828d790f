/*
 * Draws one suggestion as a filter chip in a lazy list. The chip is selected only when the shared
 * query text exactly equals the suggestion, and then it gets the primary container colour instead
 * of a half-transparent surface variant. Tapping the chip runs SuggestionClickAction, which stores
 * the suggestion as the query and starts a search.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.SuggestionItem(
    index: Int,
    items: List<String>,
    onSearch: (String) -> Unit,
    queryText: MutableState<String>,
) {
    val suggestion = items[index]
    val isSelected = queryText.value == suggestion
    // Rebuilt only when the suggestion or onSearch changes, so other recompositions reuse the same
    // handler object.
    val onClick = remember(suggestion, onSearch) { SuggestionClickAction(suggestion, onSearch, queryText) }
    FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { SuggestionText(suggestion) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        ),
    )
}
