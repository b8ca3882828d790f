/*
 * Content-type function that returns null for any item.
 */
package com.example.ui

import kotlin.jvm.functions.Function1

private object NullItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
