/*
 * Looks up the item at a given list index and returns its content type.
 */
package com.example.ui

class RadioSheetSecondTypeLookup(
    private val contentType: Function1<*, *>,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        // A non-Int index or one outside the list throws instead of returning null.
        return (contentType as Function1<Any?, Any?>).invoke(items[(index as Int)])
    }
}
