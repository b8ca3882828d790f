/*
 * Orders songs by title descending, case-insensitively, by swapping the lowercased operands.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongTitleDescComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<String>(b.title.lowercase(), a.title.lowercase())
}
