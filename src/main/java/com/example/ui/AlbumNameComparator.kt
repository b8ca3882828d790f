/*
 * Orders albums by name ascending, case-insensitively, through lowercased names.
 */
package com.example.ui

import com.example.model.AlbumInfo

class AlbumNameComparator : Comparator<AlbumInfo> {
    public override fun compare(a: AlbumInfo, b: AlbumInfo): Int =
        compareValues<String>(a.name.lowercase(), b.name.lowercase())
}
