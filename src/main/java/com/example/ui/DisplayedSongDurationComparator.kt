/*
 * Orders songs by durationMs ascending, shortest first.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongDurationComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<Long>(a.durationMs, b.durationMs)
}
