/*
 * Keeps songs whose folder is not excluded. When a folder is given, it also keeps only songs whose
 * folder path equals that folder, ignoring case.
 */
package com.example.ui

import com.example.data.AudioScanner
import com.example.model.Song

fun folderFilteredSongs(
    songs: List<Song>,
    excluded: Set<String>,
    folder: String?
): List<Song> {
    val visible = songs.filter { !AudioScanner.isPathExcluded(it.folderPath, excluded) }
    if (folder == null) return visible
    val normalizedTarget = folder.trimEnd(*charArrayOf())
    return visible.filter { it.folderPath.trimEnd(*charArrayOf()).equals(normalizedTarget, ignoreCase = true) }
}
