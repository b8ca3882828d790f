/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.example.ui

// Key provider for the song items of the selected playlist.
class PlaylistsSongKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws.
        val item = items[index]
        return key.invoke(item)
    }
}
