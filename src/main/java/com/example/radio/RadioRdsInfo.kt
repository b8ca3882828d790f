/*
 * Holds now-playing metadata parsed from a stream title. parseStreamTitle normalises the raw
 * title, rejects placeholders, URLs and echoes of the station name, then tries to split it into
 * artist and title. The getters read those fields back, falling back to the title and then the raw
 * text when parts are blank.
 */
package com.example.radio

data class RadioRdsInfo(
    val rawTitle: String,
    val artist: String = "",
    val title: String = "",
    val stationName: String = "",
    val genre: String = "",
    val bitrateKbps: Int = 0
) {
    /**
     * Uses an em dash between artist and title only when both are present.
     */
    val displayText: String
        get() = when {
            artist.isNotBlank() && title.isNotBlank() -> "$artist — $title"
            title.isNotBlank()                        -> title
            else                                      -> rawTitle
        }

    /**
     * Same fallback order as displayText, but joins with a plain hyphen, e.g. "A - B".
     */
    val searchQuery: String
        get() = if (artist.isNotBlank() && title.isNotBlank()) "$artist - $title" else title.ifBlank { rawTitle }

    companion object {
        /**
         * Compared against the lowercased cleaned title, so matching ignores case.
         */
        private val INVALID_TITLES = setOf(
            "-", "--", "unknown", "live", "stream", "radio", "n/a", "null", "untitled", "no title"
        )

        // Cleans a raw stream title and splits it into artist and title; returns null for placeholder or URL titles
        fun parseStreamTitle(
            rawTitle: String?,
            stationName: String = "",
            genre: String = "",
            bitrateKbps: Int = 0
        ): RadioRdsInfo? {
            if (rawTitle == null) return null

            // Strips NUL characters, collapses whitespace runs, then trims dash, bar and bullet
            // characters off both ends, so "-- Song --" becomes "Song".
            val cleaned = rawTitle
                .replace("\u0000", "")
                .replace(Regex("\\s+"), " ")
                .trim()
                .trim('-', '|', '•', '–', '—')
                .trim()

            if (cleaned.length < 2) return null
            val lower = cleaned.lowercase()
            if (lower in INVALID_TITLES) return null
            if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.")) return null

            // Tried in list order, so a hyphen split wins over a bar even if the bar comes first;
            // "A - B - C" yields artist "A" and title "B - C".
            val separators = listOf(" - ", " – ", " — ", " | ", " ~ ")
            for (sep in separators) {
                val idx = cleaned.indexOf(sep)
                if (idx <= 0 || idx >= cleaned.length - sep.length) continue
                val artist = cleaned.substring(0, idx).trim()
                val title  = cleaned.substring(idx + sep.length).trim()
                if (artist.isNotBlank() && title.isNotBlank()) {
                    return RadioRdsInfo(
                        rawTitle    = cleaned,
                        artist      = artist,
                        title       = title,
                        stationName = stationName.trim(),
                        genre       = genre.trim(),
                        bitrateKbps = bitrateKbps
                    )
                }
            }

            // A title that only repeats the station name carries no track info.
            if (stationName.isNotBlank() && cleaned.equals(stationName.trim(), ignoreCase = true)) return null

            return RadioRdsInfo(
                rawTitle    = cleaned,
                artist      = "",
                title       = cleaned,
                stationName = stationName.trim(),
                genre       = genre.trim(),
                bitrateKbps = bitrateKbps
            )
        }
    }
}
