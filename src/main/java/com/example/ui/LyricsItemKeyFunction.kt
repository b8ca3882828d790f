/*
 * Adapts a key lambda taking index and line into an index-only function.
 */
package com.example.ui

import com.example.model.LyricLine

internal class LyricsItemKeyFunction(
    private val key: (Int, LyricLine) -> Any,
    private val items: List<LyricLine>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
