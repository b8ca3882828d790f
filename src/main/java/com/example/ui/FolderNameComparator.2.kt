/*
 * Orders FolderInfo values by name through compareValues, like SongTitleComparator does for
 * titles.
 */
package com.example.ui

import com.example.model.FolderInfo

import kotlin.comparisons.compareValues

class FolderNameComparator : Comparator<FolderInfo> {
    override fun compare(left: FolderInfo, right: FolderInfo) = compareValues(left.name, right.name)
}
