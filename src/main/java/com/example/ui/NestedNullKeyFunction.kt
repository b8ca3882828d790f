/*
 * Maps every item, whatever its value, to null, ignoring its argument.
 */
package com.example.ui

object NestedNullKeyFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
