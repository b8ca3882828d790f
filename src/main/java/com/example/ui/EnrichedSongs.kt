/*
 * Merges stored per-song customizations into scanned songs. Each song is matched to a
 * SongCustomEntity by id first, then by its trimmed, lowercased file path, then by a lowercased
 * "title:::artist" key. A matched entity's non-blank custom title, artist and album override the
 * scanned ones. The original fields keep the first non-blank value from the entity, then from the
 * song, then from the scanned tag. Album art is dropped for songs classed as YouTube downloads.
 */
package com.example.ui

import com.example.data.SongCustomEntity
import com.example.model.Song

fun enrichedSongs(
    songs: List<Song>,
    entities: List<SongCustomEntity>
): List<Song> {
    // associateBy keeps the last entity for a repeated key, so duplicate ids or paths resolve to
    // the later entry.
    val entitiesMap = entities.associateBy { it.songId }
    val filePathEntitiesMap = entities.filter { it.filePath.isNotBlank() }.associateBy { it.filePath.trim().lowercase() }
    
    val IgnoredKeys = setOf("", "", "", "<unknown>", "unknown", "youtube mp3", "", "albom", "audio", "track", "music", "")
    // Entities whose title or artist is a generic tag from IgnoredKeys are left out, so such tags
    // cannot link unrelated songs.
    val titleArtistEntitiesMap = entities.filter { it.titleKey.isNotBlank() && !IgnoredKeys.contains(it.titleKey.trim().lowercase()) && !IgnoredKeys.contains(it.artistKey.trim().lowercase()) }.associateBy { "${it.titleKey.trim().lowercase()}:::${it.artistKey.trim().lowercase()}" }

    return songs.map { song ->
        val pathKey = song.filePath.trim().lowercase()
        val titleKey = song.title.trim().lowercase()
        val artistKey = song.artist.trim().lowercase()
        val tA = "$titleKey:::$artistKey"

        // Determine if this is a downloaded YouTube MP3 track; such tracks get no album art
        // and are not matched by title and artist
        val isInYouTubePlaylist = song.folderName.equals("", ignoreCase = true) ||
                song.folderPath.contains("", ignoreCase = true)
        val isYouTubeMp3Path = pathKey.contains("") ||
                pathKey.contains("download") ||
                song.folderName.equals("Download", ignoreCase = true) ||
                song.folderPath.contains("Download", ignoreCase = true) ||
                song.album.equals("", ignoreCase = true) ||
                song.artist.equals("YouTube MP3", ignoreCase = true)

        val isMissingOrGenericMetadata = IgnoredKeys.contains(titleKey) || IgnoredKeys.contains(artistKey)

        // Lookup stops at the first hit. The title and artist step is tried only when neither
        // YouTube check matched and neither tag is generic.
        val entity = entitiesMap[song.id] ?: 
                     (if (pathKey.isNotBlank()) filePathEntitiesMap[pathKey] else null) ?:
                     (if (!isInYouTubePlaylist && !isYouTubeMp3Path && !isMissingOrGenericMetadata) titleArtistEntitiesMap[tA] else null)

        // A blank custom value counts as unset: "Live" replaces the scanned title, but "  " keeps
        // it.
        val finalTitle = entity?.customTitle?.takeIf { it.isNotBlank() } ?: song.title
        val finalArtist = entity?.customArtist?.takeIf { it.isNotBlank() } ?: song.artist
        val finalAlbum = entity?.customAlbum?.takeIf { it.isNotBlank() } ?: song.album

        song.copy(
            title = finalTitle,
            artist = finalArtist,
            album = finalAlbum,
            albumArtUri = if (isInYouTubePlaylist || isYouTubeMp3Path) null else song.albumArtUri,
            isFavorite = entity?.isFavorite ?: false,
            customCoverUri = entity?.customCoverUri ?: song.customCoverUri,
            customLyrics = entity?.customLyrics ?: song.customLyrics,
            customTitle = entity?.customTitle,
            customArtist = entity?.customArtist,
            customAlbum = entity?.customAlbum,
            originalTitle = entity?.originalTitle?.takeIf { it.isNotBlank() } ?: song.originalTitle.takeIf { it.isNotBlank() } ?: song.title,
            originalArtist = entity?.originalArtist?.takeIf { it.isNotBlank() } ?: song.originalArtist.takeIf { it.isNotBlank() } ?: song.artist,
            originalAlbum = entity?.originalAlbum?.takeIf { it.isNotBlank() } ?: song.originalAlbum.takeIf { it.isNotBlank() } ?: song.album
        )
    }
}
