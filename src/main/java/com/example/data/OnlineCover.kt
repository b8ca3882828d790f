/*
 * One cover found by an online search: the image address and the title, artist and album shown
 * under it.
 */
package com.example.data

data class OnlineCover(
    val imageUrl: String,
    val displayTitle: String,
    val displayArtist: String,
    val displayAlbum: String
)
