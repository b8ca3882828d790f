/*
 * Key function that returns null for any value passed in.
 */
package com.example.ui

internal object SuggestionsItemsKeyDefault : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
