/*
 * Click handler for a search suggestion: once the query field holds the suggestion, it dismisses
 * the keyboard and focus and searches online covers for the suggestion itself, not for whatever
 * text the field held before.
 */
package com.example.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SuggestionSearchAction(
    private val suggestion: String,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: MainViewModel,
    private val queryText: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Puts the chosen suggestion into the query text
        queryText.value = suggestion
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.searchOnlineCover(suggestion)
    }
}
