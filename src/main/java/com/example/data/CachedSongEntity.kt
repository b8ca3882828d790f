/*
 * One song of the last library scan, kept so the list shows at start before the rescan ends.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cached_songs")
data class CachedSongEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val contentUriString: String,
    val albumArtUriString: String?,
    val folderPath: String,
    val folderName: String,
    val sizeBytes: Long,
    val filePath: String,
    val dateAdded: Long
)
