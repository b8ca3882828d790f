/*
 * Content-type function that ignores its item and always returns null.
 */
package com.example.ui

object PlaylistsNullTypeLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
