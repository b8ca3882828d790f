/*
 * Turns an index into key(items[index]); an index outside items throws.
 */
package com.example.ui

import kotlin.jvm.functions.Function1

private class ItemKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
