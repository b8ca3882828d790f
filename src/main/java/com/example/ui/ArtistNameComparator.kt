/*
 * Orders artists by name ascending, case-insensitively, by comparing lowercased names.
 */
package com.example.ui

import com.example.model.ArtistInfo

class ArtistNameComparator : Comparator<ArtistInfo> {
    public override fun compare(a: ArtistInfo, b: ArtistInfo): Int =
        compareValues<String>(a.name.lowercase(), b.name.lowercase())
}
