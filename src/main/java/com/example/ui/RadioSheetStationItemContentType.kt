/*
 * Maps a list index to the content type of the station at that position in items.
 */
package com.example.ui

internal class RadioSheetStationItemContentType(
    private val contentType: (com.example.radio.RadioStation) -> Any?,
    private val items: List<com.example.radio.RadioStation>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
