/*
 * Ignores its argument and returns null for any item, as one shared, stateless instance.
 */
package com.example.ui

/**
 * Default content type: every item maps to null.
 */
object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
