/*
 * Lets callers key by index: the item is fetched from items, then handed to key, so indices
 * outside items throw.
 */
package com.example.ui

import kotlin.jvm.internal.Lambda

/** Maps a list index to the key of the item at that index. */
class RadioCountryItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int) = key.invoke(items[index])
}
