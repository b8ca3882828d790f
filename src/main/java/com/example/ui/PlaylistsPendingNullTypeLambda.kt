/*
 * Ignores its item and always returns null as the content type.
 */
package com.example.ui

object PlaylistsPendingNullTypeLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
