/*
 * Orders folders by name ascending. Unlike albums and artists, this comparison is case-sensitive.
 */
package com.example.ui

import com.example.model.FolderInfo

class FolderNameComparator : Comparator<FolderInfo> {
    public override fun compare(a: FolderInfo, b: FolderInfo): Int =
        compareValues<String>(a.name, b.name)
}
