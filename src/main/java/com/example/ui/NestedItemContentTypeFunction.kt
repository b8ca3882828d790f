/*
 * Maps an index to contentType's result for items[index]; indexes outside the list throw.
 */
package com.example.ui

class NestedItemContentTypeFunction(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
