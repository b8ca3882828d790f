/*
 * Maps an index to items[index], then to its content type; an out-of-range index throws.
 */
package com.example.ui

// Dynamic content type — uses the custom content type function
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
