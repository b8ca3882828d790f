/*
 * Describes an artist with a song count and an optional untyped cover model.
 */
package com.example.model

data class ArtistInfo(
    val name: String,
    val songCount: Int,
    val coverModel: Any? = null
)
