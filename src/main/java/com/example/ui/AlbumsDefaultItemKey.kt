/*
 * Key function that ignores its item and always returns null.
 */
package com.example.ui

internal object AlbumsDefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
