/*
 * Looks up the item at a given list index and returns its key.
 */
package com.example.ui

class RadioSheetSecondKeyLookup(
    private val key: Function1<*, *>,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        // The index must be an Int within items' bounds, or the cast or lookup throws.
        return (key as Function1<Any?, Any>).invoke(items[(index as Int)])
    }
}
