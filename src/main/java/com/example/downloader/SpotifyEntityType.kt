/*
 * Lists the three entity kinds that a reference can point to.
 */
package com.example.downloader

enum class SpotifyEntityType {
    TRACK, PLAYLIST, ALBUM
}
