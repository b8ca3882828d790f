/*
 * Applies a given song comparator first and falls back to case-insensitive ascending title order
 * when it reports a tie.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongTitleThenBy<T>(
    private val thisThenBy: Comparator<Song>) :
    Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int {
        val primaryComparison = thisThenBy.compare(a, b)
        if (primaryComparison != 0) return primaryComparison
        // For example, two songs the primary comparator ties on sort "abc" before "Abd".
        return compareValues<String>(a.title.lowercase(), b.title.lowercase())
    }
}
