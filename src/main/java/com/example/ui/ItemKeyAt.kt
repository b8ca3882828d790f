/*
 * Turns an index into a key by passing items[index] to key.
 */
package com.example.ui

// Dynamic key — uses the custom key function
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
