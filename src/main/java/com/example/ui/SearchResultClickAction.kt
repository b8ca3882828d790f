/*
 * Click handler bound to one search result; invoking it passes that result to the selection
 * callback.
 */
package com.example.ui

import com.example.model.LyricsSearchResult

internal class SearchResultClickAction(
    private val onSelectLyrics: (LyricsSearchResult) -> Unit,
    private val result: LyricsSearchResult,
) : () -> Unit {
    override fun invoke() {
        onSelectLyrics(result)
    }
}
