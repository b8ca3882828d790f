/*
 * Maps a list index to the key function's result for that song.
 */
package com.example.ui

import com.example.model.Song

internal class ItemKeyLookup(
    private val key: (Song) -> Any?,
    private val items: List<Song>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
