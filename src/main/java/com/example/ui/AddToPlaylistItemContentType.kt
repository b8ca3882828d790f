/*
 * Maps a list index to contentType(items[index]) for lazy-list content typing.
 */
package com.example.ui

internal class AddToPlaylistItemContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
