/*
 * Orders songs by durationMs descending, so the longest comes first.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongDurationDescComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<Long>(b.durationMs, a.durationMs)
}
