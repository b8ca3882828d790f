/*
 * Ranks songs only by whether their content URI uses the content scheme, leaving ties to later
 * comparators.
 */
package com.example.ui

import com.example.model.Song

// Songs with a "content" scheme URI sort before the others.
class ContentUriFirstComparator : Comparator<Song> {
    /**
     * Comparing b before a makes true precede false.
     */
    public override fun compare(a: Song, b: Song): Int =
        compareValues<Boolean>(b.contentUri.scheme == "content", a.contentUri.scheme == "content")
}
