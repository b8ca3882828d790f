/*
 * Maps an index to the content type of the matching item in items.
 */
package com.example.ui

class PlaylistsCloudContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType.invoke(item)
    }
}
