/*
 * Shows a suggestion on a single line and cuts off longer text with an ellipsis.
 */
package com.example.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun SuggestionText(suggestion: String) {
    Text(text = suggestion, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
