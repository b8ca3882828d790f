/*
 * Turns a grid index into a key by applying the key function to that item.
 */
package com.example.ui

internal class AlbumsItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
