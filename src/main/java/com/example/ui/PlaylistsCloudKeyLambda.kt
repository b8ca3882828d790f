/*
 * Maps an index to a key by applying key to that cloud item.
 */
package com.example.ui

class PlaylistsCloudKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key.invoke(item)
    }
}
