/*
 * Turns an index into a content type by fetching the item and applying contentType; out-of-range
 * indices throw before contentType runs.
 */
package com.example.ui

import kotlin.jvm.internal.Lambda

/** Maps a list index to the content type of the item at that index. */
class RadioCountryContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
