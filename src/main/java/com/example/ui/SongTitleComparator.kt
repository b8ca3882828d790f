/*
 * Orders songs by comparing their titles with compareValues, the titles' natural order.
 */
package com.example.ui

import com.example.model.Song

class SongTitleComparator : Comparator<Song> {
    override fun compare(a: Song, b: Song): Int {
        return compareValues(a.title, b.title)
    }
}
