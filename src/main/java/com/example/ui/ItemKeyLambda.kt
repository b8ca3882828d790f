/*
 * Adapts a per-item key function into an index lookup over a fixed list.
 */
package com.example.ui

// Maps an item index to the key of the item at that index
internal class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
