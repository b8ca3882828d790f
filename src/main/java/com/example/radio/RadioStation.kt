/*
 * One internet radio station, in the field names of the Radio Browser API (stationuuid, url,
 * url_resolved as urlResolved, countrycode ...), plus the favorite flag set from storage and the
 * display values the player, the notification and Android Auto show. toJson/fromJson are the
 * storage format used for favorites, radio playlists and the cloud backup.
 */
package com.example.radio

import org.json.JSONObject

data class RadioStation(
    val stationuuid: String,
    val name: String,
    val url: String,
    val urlResolved: String = "",
    val favicon: String = "",
    val tags: String = "",
    val country: String = "",
    val countrycode: String = "",
    val bitrate: Int = 0,
    val codec: String = "",
    val votes: Int = 0,
    val isFavorite: Boolean = false
) {
    /** The resolved stream address when the API gave one, else the plain url. */
    val streamUrl: String get() = urlResolved.ifBlank { url }

    /** The first tag, e.g. "Jazz" for tags "jazz,smooth jazz"; blank when there are no tags. */
    val displayGenre: String
        get() = tags.split(',').map { it.trim() }.firstOrNull { it.isNotEmpty() }
            ?.replaceFirstChar { it.uppercase() } ?: ""

    /** "128 kbps", or the codec alone when the bitrate is unknown. */
    val displayBitrate: String get() = if (bitrate > 0) "$bitrate kbps" else codec

    val countryFlag: String get() = countryCodeToFlag(countrycode)

    fun toJson(): JSONObject {
        // Storage format for one station. Keys mirror the field names, including "urlResolved",
        // which differs from the API's "url_resolved" read in parseStationsJson, so only JSON
        // written here is read back through fromJson.
        return JSONObject().apply {
            put("stationuuid", stationuuid)
            put("name", name)
            put("url", url)
            put("urlResolved", urlResolved)
            put("favicon", favicon)
            put("tags", tags)
            put("country", country)
            put("countrycode", countrycode)
            put("bitrate", bitrate)
            put("codec", codec)
            put("votes", votes)
        }
    }

    companion object {
        /**
         * Missing keys become "" for strings and 0 for numbers, so a partial record still loads;
         * isFavorite comes from the caller.
         */
        fun fromJson(obj: JSONObject, isFavorite: Boolean = false): RadioStation {
            return RadioStation(
                stationuuid = obj.optString("stationuuid"),
                name = obj.optString("name"),
                url = obj.optString("url"),
                urlResolved = obj.optString("urlResolved"),
                favicon = obj.optString("favicon"),
                tags = obj.optString("tags"),
                country = obj.optString("country"),
                countrycode = obj.optString("countrycode"),
                bitrate = obj.optInt("bitrate"),
                codec = obj.optString("codec"),
                votes = obj.optInt("votes"),
                isFavorite = isFavorite
            )
        }
    }
}

/** "AZ" -> the regional-indicator pair that shows as a flag; "" unless the code is two letters A-Z. */
fun countryCodeToFlag(code: String): String {
    val cc = code.trim().uppercase()
    if (cc.length != 2 || cc.any { it !in 'A'..'Z' }) return ""
    return cc.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
