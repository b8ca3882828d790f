/*
 * Adapts a per-song content-type function to index lookup; a null result from it is passed through
 * unchanged.
 */
package com.example.ui

import com.example.model.Song

/** Maps an item index to the content type of the song at that index. */
class ItemContentTypeLambda(
    private val contentType: (Song) -> Any?,
    private val items: List<Song>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
