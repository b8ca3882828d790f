/*
 * Maps a row index to contentType(items[index]), which may be null; the index must lie within
 * items.
 */
package com.example.ui

class GenreItemContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
