/*
 * Ignores its argument, so every item shares one content type.
 */
package com.example.ui

// Default content type for lazy list items: always null.
internal object DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
