/*
 * Matches cloud tracks against local Song objects by comparing normalized text. Both buildTrackKey
 * and findMatchingSong treat a placeholder artist from GENERIC_ARTISTS as empty, so such tracks
 * are matched by title alone.
 */
package com.example.sync

import com.example.model.Song

object CloudTrackMatcher {

    /**
     * isGenericArtist compares trimmed input with these ignoring case, char by char, so "Bilinməyən
     * İfaçı" matches although its lower case spells the dotted I with two chars.
     */
    private val GENERIC_ARTISTS = setOf(
        "",
        "<unknown>",
        "unknown",
        "unknown artist",
        "bilinməyən ifaçı",
        "bilməyən ifaçı",
        "bilinmeyen sanatçı",
        "неизвестный исполнитель",
        "youtube mp3",
        "ttmp3",
        "audio"
    )

    fun isGenericArtist(artist: String): Boolean {
        return GENERIC_ARTISTS.any { it.equals(artist.trim(), ignoreCase = true) }
    }

    /**
     * The bracket patterns run before the final filter, because that filter deletes the brackets.
     * For example, "Song (Live) [HD]" becomes "song".
     */
    fun normalize(text: String): String {
        return text
            .lowercase()
            .replace("\\([^)]*\\)".toRegex(), " ")
            .replace("\\[[^]]*]".toRegex(), " ")
            .replace("official video", "")
            .replace("official audio", "")
            .replace("lyric video", "")
            .replace("lyrics", "")
            .replace("hd", "")
            .replace("4k", "")
            .replace("[^\\p{L}\\p{N}]".toRegex(), "")
            .trim()
    }

    fun buildTrackKey(title: String, artist: String): String {
        val safeArtist = if (isGenericArtist(artist)) "" else normalize(artist)
        // A title "Hello" with artist "Unknown" gives "hello::".
        return "${normalize(title)}::$safeArtist"
    }

    /**
     * Runs four passes from strictest to loosest and returns the first song found, or null.
     */
    fun findMatchingSong(track: CloudTrack, localSongs: List<Song>): Song? {
        val normalizedTitle = normalize(track.title)
        // Titles under two characters after normalizing would match too loosely, so they give no
        // match.
        if (normalizedTitle.length < 2) return null

        val normalizedArtist = if (isGenericArtist(track.artist)) "" else normalize(track.artist)

        if (normalizedArtist.isNotEmpty()) {
            localSongs.firstOrNull { song ->
                val titleMatch = normalize(song.title) == normalizedTitle
                // Containment works both ways, so "artist" matches "artistfeatguest". A local
                // artist that normalizes to empty passes this test for any artist.
                val artistMatch = normalize(song.artist).let { artist ->
                    artist == normalizedArtist || artist.contains(normalizedArtist) || normalizedArtist.contains(artist)
                }
                titleMatch && artistMatch
            }?.let { return it }
        }

        if (normalizedArtist.isNotEmpty()) {
            // Covers local songs whose title also carries the artist name, for example "Artist -
            // Song" with an empty artist.
            localSongs.firstOrNull { song ->
                val normalizedSongFull = normalize("${song.artist} ${song.title}")
                normalizedSongFull.contains(normalizedTitle) && normalizedSongFull.contains(normalizedArtist)
            }?.let { return it }
        }

        // Runs even when the artist is known, so a song whose title matches can be returned
        // despite a different artist.
        localSongs.firstOrNull { normalize(it.title) == normalizedTitle }?.let { return it }

        // Containing matches are allowed only when both titles are at least eight characters long,
        // so short titles do not match inside longer ones.
        if (normalizedTitle.length >= 8) {
            localSongs.firstOrNull { song ->
                val songTitle = normalize(song.title)
                songTitle.length >= 8 && (songTitle.contains(normalizedTitle) || normalizedTitle.contains(songTitle))
            }?.let { return it }
        }

        return null
    }
}
