/*
 * Turns a list position into a key by applying the key function to the search result at that
 * position.
 */
package com.example.ui

import com.example.model.LyricsSearchResult

internal class ResultsItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<LyricsSearchResult>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
