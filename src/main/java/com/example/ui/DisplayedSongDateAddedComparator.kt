/*
 * Orders songs by dateAdded ascending, smallest value first.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongDateAddedComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<Long>(a.dateAdded, b.dateAdded)
}
