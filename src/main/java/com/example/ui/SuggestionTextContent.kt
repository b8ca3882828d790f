/*
 * Draws the label of one search suggestion as a single unwrapped line in the theme's bodySmall
 * style, ending in an ellipsis when it is too long to fit.
 */
package com.example.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class SuggestionTextContent(
    private val suggestion: String
) {
    @Composable
    operator fun invoke() {
        // softWrap is false and maxLines is 1, so a long suggestion stays on one line and is cut
        // by the ellipsis; colour, size and other styling come from bodySmall or the defaults.
        Text(
            text = suggestion,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
