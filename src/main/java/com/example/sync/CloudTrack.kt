/*
 * Represents a synced track that goes to and from JSON, gives a match key through
 * CloudTrackMatcher and builds a download search query. fromJson drops entries with a blank title,
 * so every parsed track has a title.
 */
package com.example.sync

import org.json.JSONObject

data class CloudTrack(
    val title: String,
    val artist: String = "",
    val album: String = "",
    val durationMs: Long = 0L,
    val youtubeVideoId: String = ""
) {
    /**
     * Keys here must stay the same as those read in fromJson, or fields are lost on the round
     * trip.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("title", title)
        put("artist", artist)
        put("album", album)
        put("durationMs", durationMs)
        put("youtubeVideoId", youtubeVideoId)
    }

    /**
     * Titles that differ only in case, brackets or punctuation give the same key.
     */
    val stableKey: String get() = CloudTrackMatcher.buildTrackKey(title, artist)

    val downloadSearchQuery: String get() {
        val cleanTitle = title.trim()
        val cleanArtist = artist.trim()
        // Placeholder artists would only add noise to the search, so the title is used alone.
        if (cleanArtist.isBlank() || CloudTrackMatcher.isGenericArtist(cleanArtist)) return cleanTitle
        // For title "Artist - Song" and artist "Artist" the title is returned as it is; otherwise
        // the result is "Artist - Song".
        return if (cleanTitle.contains(cleanArtist, ignoreCase = true)) cleanTitle
        else "$cleanArtist - $cleanTitle"
    }

    companion object {
        fun fromJson(obj: JSONObject): CloudTrack? {
            val title = obj.optString("title", "").trim()
            // A missing or blank title gives null; all other fields fall back to empty or zero.
            if (title.isBlank()) return null
            return CloudTrack(
                title = title,
                artist = obj.optString("artist", "").trim(),
                album = obj.optString("album", "").trim(),
                durationMs = obj.optLong("durationMs", 0L),
                youtubeVideoId = obj.optString("youtubeVideoId", "").trim()
            )
        }
    }
}
