/*
 * Turns a list position into a key by applying the key function to the suggestion at that
 * position.
 */
package com.example.ui

internal class SuggestionsItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
