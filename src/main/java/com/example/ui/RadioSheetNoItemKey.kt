/*
 * Key function that returns null for every item, whatever its input.
 */
package com.example.ui

private object RadioSheetNoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
