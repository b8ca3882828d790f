/*
 * Untyped variant that maps an index to the content type of that item.
 */
package com.example.ui

private class RadioSheetItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
