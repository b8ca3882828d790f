/*
 * Click handler that writes a suggestion into the shared query state, then runs the search with
 * that same suggestion.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

internal class SuggestionClickAction(
    private val suggestion: String,
    private val onSearch: (String) -> Unit,
    private val queryText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        queryText.value = suggestion
        onSearch(suggestion)
    }
}
