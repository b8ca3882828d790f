/*
 * Turns a list position into a content type by applying the given function to the suggestion
 * there.
 */
package com.example.ui

internal class SuggestionsItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
