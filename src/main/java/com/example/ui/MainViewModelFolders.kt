/*
 * Annotates each folder with a song count and an exclusion flag, matching songs to folders by path
 * compared without regard to letter case.
 */
package com.example.ui

import com.example.data.AudioScanner
import com.example.model.FolderInfo
import com.example.model.Song
import java.util.Locale

internal fun combineFolders(
    folders: List<FolderInfo>,
    songs: List<Song>,
    excluded: Set<String>
): List<FolderInfo> {
    // Count the songs in each folder, keyed by the lowercased folder path, so that "Music" and
    // "music" share one entry.
    val songCounts = songs.groupBy { it.folderPath.trimEnd(*charArrayOf()).lowercase(Locale.ROOT) }
        .mapValues { it.value.size }
    return folders.map { folder ->
        val key = folder.path.trimEnd(*charArrayOf()).lowercase(Locale.ROOT)
        folder.copy(
            songCount = songCounts[key] ?: folder.songCount,
            isExcluded = AudioScanner.isPathExcluded(folder.path, excluded)
        )
    }
}
