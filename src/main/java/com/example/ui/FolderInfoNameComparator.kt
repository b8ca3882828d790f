/*
 * Orders FolderInfo entries by name using compareValues, following the names' natural ordering.
 */
package com.example.ui

import com.example.model.FolderInfo

class FolderInfoNameComparator : Comparator<FolderInfo> {
    override fun compare(a: FolderInfo, b: FolderInfo): Int {
        return compareValues(a.name, b.name)
    }
}
