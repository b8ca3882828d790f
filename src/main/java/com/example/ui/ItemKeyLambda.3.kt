/*
 * Adapts a per-track key function to an index lookup by first reading the track from the list.
 */
package com.example.ui

import com.example.downloader.YouTubeSearchTrack

// Maps a list index to the key of the item at that index
internal class ItemKeyLambda(
    private val key: (YouTubeSearchTrack) -> Any,
    private val items: List<YouTubeSearchTrack>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
