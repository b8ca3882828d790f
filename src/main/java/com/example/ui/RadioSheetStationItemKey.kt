/*
 * Turns a per-station key function into a lookup by index into items.
 */
package com.example.ui

internal class RadioSheetStationItemKey(
    private val key: (com.example.radio.RadioStation) -> Any?,
    private val items: List<com.example.radio.RadioStation>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
