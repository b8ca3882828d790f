/*
 * Maps a list index to the content type of the item at that position.
 */
package com.example.ui

class RecognitionHistoryItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
