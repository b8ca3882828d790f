/*
 * Turns a list position into a content type by applying the given function to the search result
 * there; a position outside the list throws.
 */
package com.example.ui

import com.example.model.LyricsSearchResult

internal class ResultsItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<LyricsSearchResult>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
