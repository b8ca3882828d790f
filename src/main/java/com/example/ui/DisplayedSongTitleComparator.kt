/*
 * Orders songs by title ascending, case-insensitively, by comparing lowercased titles.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongTitleComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<String>(a.title.lowercase(), b.title.lowercase())
}
