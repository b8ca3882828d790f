/*
 * Supplies a content-type function that ignores its item and returns null.
 */
package com.example.ui

// Default contentType for list items: no content type
private object ItemDefaultContentTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
