/*
 * Pairs an entity kind with its ID, naming one track, playlist or album.
 */
package com.example.downloader

data class SpotifyEntityRef(
    val type: SpotifyEntityType,
    val id: String
)
