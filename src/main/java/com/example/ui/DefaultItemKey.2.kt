/*
 * Key function that ignores its item and always yields null.
 */
package com.example.ui

// Returns null for every item
object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
