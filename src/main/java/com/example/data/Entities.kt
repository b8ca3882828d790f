/*
 * Converts between cached song rows and Song models, storing URIs as strings and parsing them back
 * on load.
 */
package com.example.data

import com.example.model.Song

/**
 * A null albumArtUriString stays null, and every other field copies across unchanged.
 */
fun CachedSongEntity.toSong() = Song(
    id = id,
    title = title,
    artist = artist,
    album = album,
    durationMs = durationMs,
    contentUri = android.net.Uri.parse(contentUriString),
    albumArtUri = albumArtUriString?.let { android.net.Uri.parse(it) },
    folderPath = folderPath,
    folderName = folderName,
    sizeBytes = sizeBytes,
    filePath = filePath,
    dateAdded = dateAdded
)

/**
 * Inverse mapping, which stores both URIs through toString().
 */
fun Song.toCachedEntity() = CachedSongEntity(
    id = id,
    title = title,
    artist = artist,
    album = album,
    durationMs = durationMs,
    contentUriString = contentUri.toString(),
    albumArtUriString = albumArtUri?.toString(),
    folderPath = folderPath,
    folderName = folderName,
    sizeBytes = sizeBytes,
    filePath = filePath,
    dateAdded = dateAdded
)
