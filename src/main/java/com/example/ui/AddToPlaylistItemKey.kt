/*
 * Turns a list index into an item key via key(items[index]).
 */
package com.example.ui

internal class AddToPlaylistItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
