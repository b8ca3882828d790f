/*
 * Adapts a per-item content-type function into an index lookup over a fixed item list.
 */
package com.example.ui

// Maps an item index to the content type of the item at that index
internal class ItemContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
