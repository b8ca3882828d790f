/*
 * Applies the content-type function to the item at the given index of items.
 */
package com.example.ui

class PlaylistsSongContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType.invoke(item)
    }
}
