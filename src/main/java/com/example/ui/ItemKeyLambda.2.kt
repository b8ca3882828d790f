/*
 * Adapts a per-song key function into the index-based form a lazy list expects.
 */
package com.example.ui

import com.example.model.Song

/** Maps an item index to the key of the song at that index. */
class ItemKeyLambda(
    private val key: (Song) -> Any,
    private val items: List<Song>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        // An index outside items throws here.
        val item = items[index]
        return key(item)
    }
}
