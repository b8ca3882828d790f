/*
 * Maps an index to key's result for items[index]; bad indexes throw.
 */
package com.example.ui

class NestedItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
