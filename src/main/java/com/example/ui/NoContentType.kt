/*
 * A content-type function that returns null for every item.
 */
package com.example.ui

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
