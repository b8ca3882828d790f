/*
 * Maps an index to contentType's result for that song; out-of-range indices throw.
 */
package com.example.ui

import com.example.model.Song

internal class ItemContentTypeLookup(
    private val contentType: (Song) -> Any?,
    private val items: List<Song>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
