/*
 * One row of song_custom: the user's overrides for a song (favourite, cover, lyrics, edited tags)
 * and the original tags they replace, matched by id, by file path or by the title/artist keys.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "song_custom")
data class SongCustomEntity(
    @PrimaryKey val songId: Long,
    val filePath: String,
    val titleKey: String,
    val artistKey: String,
    val customCoverUri: String? = null,
    val isFavorite: Boolean = false,
    val customLyrics: String? = null,
    val customTitle: String? = null,
    val customArtist: String? = null,
    val customAlbum: String? = null,
    val originalTitle: String? = null,
    val originalArtist: String? = null,
    val originalAlbum: String? = null
)
