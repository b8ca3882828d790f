/*
 * Orders songs by title, using the titles' natural order through compareValues.
 */
package com.example.ui

import com.example.model.Song

import kotlin.comparisons.compareValues

class SongTitleComparator : Comparator<Song> {
    override fun compare(left: Song, right: Song) = compareValues(left.title, right.title)
}
