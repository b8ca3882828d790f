/*
 * Ignores its single argument; any input, including null, returns null.
 */
package com.example.ui

import kotlin.jvm.internal.Lambda

/** Default content type for the country list: every item yields null. */
object RadioCountryNullKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
