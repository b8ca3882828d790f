/*
 * A lambda that ignores its argument and always returns null.
 */
package com.example.ui

internal val PlaylistsTabContentItemsDefault: (Any?) -> Nothing? = { null }
