/*
 * Draws one filter chip for each query string in a fixed list, called once per lazy-list index; a
 * chip is selected when the shared queryText state equals its string, and a click passes that
 * string and the other collaborators to coverQueryClick.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class ChangeCoverDialogItem(
    private val items: List<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: MainViewModel,
    private val queryText: MutableState<String>
) {
        @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // index must lie within items, otherwise this throws IndexOutOfBoundsException.
            val query = items[index]
            // Reading queryText.value during composition makes the chip recompose whenever the
            // shared query changes.
            val isSelected = queryText.value == query
            FilterChip(
                selected = isSelected,
                onClick = {
                    SuggestionSearchAction(query, keyboardController, focusManager, viewModel, queryText)()
                },
                label = { SuggestionTextContent(query)() },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = if (queryText.value == query) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    },
                ),
            )
        }

}
