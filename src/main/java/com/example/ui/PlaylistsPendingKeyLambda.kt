/*
 * Looks up the item at an index and returns key applied to it.
 */
package com.example.ui

class PlaylistsPendingKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key.invoke(item)
    }
}
