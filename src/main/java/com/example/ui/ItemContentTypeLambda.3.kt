/*
 * Adapts a per-track content-type function to an index-based lookup over a fixed track list.
 */
package com.example.ui

import com.example.downloader.YouTubeSearchTrack

// Maps a list index to the content type of the item at that index
internal class ItemContentTypeLambda(
    private val contentType: (YouTubeSearchTrack) -> Any?,
    private val items: List<YouTubeSearchTrack>
) : Function1<Int, Any?> {
    /**
     * An index outside the list throws before contentType runs.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
