/*
 * Orders songs by artist ascending, case-insensitively, by comparing lowercased artists.
 */
package com.example.ui

import com.example.model.Song

class DisplayedSongArtistComparator : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int =
        compareValues<String>(a.artist.lowercase(), b.artist.lowercase())
}
