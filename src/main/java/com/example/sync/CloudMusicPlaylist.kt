/*
 * Converts a named music playlist to and from JSON; toJson writes name, createdAt and each track
 * through CloudTrack's own toJson, and fromJson rebuilds it.
 */
package com.example.sync

import org.json.JSONArray
import org.json.JSONObject

data class CloudMusicPlaylist(
    val name: String,
    val createdAt: Long = System.currentTimeMillis(),
    val tracks: List<CloudTrack> = emptyList()
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("name", name)
        put("createdAt", createdAt)
        put("tracks", JSONArray().apply {
            tracks.forEach { put(it.toJson()) }
        })
    }

    companion object {
        /**
         * Returns null for a blank name; a missing tracks array yields an empty playlist.
         */
        fun fromJson(obj: JSONObject): CloudMusicPlaylist? {
            val name = obj.optString("name", "").trim()
            if (name.isBlank()) return null
            val tracksJson = obj.optJSONArray("tracks") ?: JSONArray()
            val tracks = mutableListOf<CloudTrack>()
            for (i in 0 until tracksJson.length()) {
                // Skips entries that are not objects or for which CloudTrack.fromJson returns
                // null, so one bad track never drops the playlist.
                val track = tracksJson.optJSONObject(i)?.let(CloudTrack.Companion::fromJson) ?: continue
                tracks.add(track)
            }
            return CloudMusicPlaylist(
                name = name,
                createdAt = obj.optLong("createdAt", System.currentTimeMillis()),
                tracks = tracks
            )
        }
    }
}
