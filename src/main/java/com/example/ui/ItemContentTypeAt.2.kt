/*
 * Turns an index into contentType(items[index]), which may be null; an index outside items throws.
 */
package com.example.ui

import kotlin.jvm.functions.Function1

private class ItemContentTypeAt(
    private val contentType: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
