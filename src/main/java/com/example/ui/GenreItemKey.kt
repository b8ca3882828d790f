/*
 * Maps a row index to key(items[index]); the index must lie within items.
 */
package com.example.ui

class GenreItemKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
