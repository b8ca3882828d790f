/*
 * Describes a folder by path, name, song count and exclusion flag.
 */
package com.example.model

data class FolderInfo(
    val path: String,
    val name: String,
    val songCount: Int,
    val isExcluded: Boolean = false
)
