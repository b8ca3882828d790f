/*
 * Untyped variant that applies key to the item at an index in items.
 */
package com.example.ui

private class RadioSheetItemKey(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
