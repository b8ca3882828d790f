/*
 * Wraps a primary song comparator and breaks its ties by ascending song id. This gives a fixed
 * order whenever ids are unique.
 */
package com.example.ui

import com.example.model.Song

class ThenBySongId<T>(private val primary: Comparator<Song>) : Comparator<Song> {
    public override fun compare(a: Song, b: Song): Int {
        val primaryResult = primary.compare(a, b)
        if (primaryResult != 0) return primaryResult
        return compareValues<Long>(a.id, b.id)
    }
}
