/*
 * Holds one backed-up state, music playlists, favorite tracks, radio playlists and favorite
 * radios, each empty by default, with updatedAt defaulting to zero.
 */
package com.example.sync

import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import org.json.JSONArray
import org.json.JSONObject

data class CloudBackupSnapshot(
    val updatedAt: Long = 0L,
    val musicPlaylists: List<CloudMusicPlaylist> = emptyList(),
    val favoriteTracks: List<CloudTrack> = emptyList(),
    val radioPlaylists: List<RadioPlaylist> = emptyList(),
    val favoriteRadios: List<RadioStation> = emptyList()
) {
    /** Stations use RadioStation's storage form, as the radio repository stores them. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("updatedAt", updatedAt)
        put("musicPlaylists", JSONArray().apply { musicPlaylists.forEach { put(it.toJson()) } })
        put("favoriteTracks", JSONArray().apply { favoriteTracks.forEach { put(it.toJson()) } })
        put("radioPlaylists", JSONArray().apply {
            radioPlaylists.forEach { pl ->
                put(JSONObject().apply {
                    put("id", pl.id)
                    put("name", pl.name)
                    put("createdAt", pl.createdAt)
                    put("stations", JSONArray().apply { pl.stations.forEach { put(it.toJson()) } })
                })
            }
        })
        put("favoriteRadios", JSONArray().apply { favoriteRadios.forEach { put(it.toJson()) } })
    }

    companion object {
        fun fromJson(obj: JSONObject): CloudBackupSnapshot = CloudBackupSnapshot(
            updatedAt = obj.optLong("updatedAt", 0L),
            musicPlaylists = objects(obj.optJSONArray("musicPlaylists")).mapNotNull(CloudMusicPlaylist::fromJson),
            favoriteTracks = objects(obj.optJSONArray("favoriteTracks")).mapNotNull(CloudTrack::fromJson),
            radioPlaylists = objects(obj.optJSONArray("radioPlaylists")).map { pl ->
                RadioPlaylist(
                    id = pl.optString("id"),
                    name = pl.optString("name"),
                    stations = objects(pl.optJSONArray("stations")).map { RadioStation.fromJson(it) },
                    createdAt = pl.optLong("createdAt", System.currentTimeMillis())
                )
            },
            favoriteRadios = objects(obj.optJSONArray("favoriteRadios")).map { RadioStation.fromJson(it, true) }
        )

        private fun objects(array: JSONArray?): List<JSONObject> =
            if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }
}
