/*
 * Always returns null, though reading items[index] throws for an out-of-range index.
 */
package com.example.ui

import com.example.model.LyricLine

internal class LyricsItemContentTypeFunction(
    private val items: List<LyricLine>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null // 内容类型默认为空
    }
}
