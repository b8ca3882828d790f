/*
 * Describes an album with its artist, song count and an optional untyped cover model.
 */
package com.example.model

data class AlbumInfo(
    val name: String,
    val artist: String,
    val songCount: Int,
    val coverModel: Any? = null
)
