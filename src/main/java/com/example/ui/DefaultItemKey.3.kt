/*
 * Provides one shared function that gives null for any item.
 */
package com.example.ui

// Default content type for a lazy list item: none
internal class DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null

    companion object {
        /**
         * JvmField exposes INSTANCE as a plain static field.
         */
        @JvmField
        val INSTANCE = DefaultItemKey()
    }
}
