/*
 * Returns null for every argument, whatever item it receives.
 */
package com.example.ui

// Default content type for each item: always null.
object RadioSheetSecondKeyNull : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
