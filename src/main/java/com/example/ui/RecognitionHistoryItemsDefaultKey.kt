/*
 * Returns null for any item, ignoring its argument.
 */
package com.example.ui

object RecognitionHistoryItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
