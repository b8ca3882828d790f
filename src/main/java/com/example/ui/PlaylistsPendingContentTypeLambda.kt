/*
 * Returns the content type for an index by applying contentType to the item at that index.
 */
package com.example.ui

class PlaylistsPendingContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType.invoke(item)
    }
}
