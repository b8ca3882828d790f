/*
 * Orders songs by dateAdded descending, largest value first.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongDateAddedDescComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<Long>(b.dateAdded, a.dateAdded)
}
