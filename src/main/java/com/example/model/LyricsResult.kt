/*
 * Carries a track's lyrics as timed lines or plain text, plus an error, a custom flag and a
 * source. parseLrc turns LRC-style text into time-sorted lines, shifted by any offset tag.
 */
package com.example.model

data class LyricsResult(
    val syncedLyrics: List<LyricLine> = emptyList(),
    val plainLyrics: String? = null,
    val isSynced: Boolean = false,
    val error: String? = null,
    val isCustom: Boolean = false,
    val source: String? = null
) {
    companion object {
        fun parseLrc(lrcContent: String): List<LyricLine> {
            val result = mutableListOf<LyricLine>()
            // Accepts time tags like [01:23.45] or [1:23:456], where the fraction part is
            // optional.
            val timeRegex = Regex("""\[(\d{1,2}):(\d{2})(?:[\.:](\d{1,3}))?\]""")
            val globalOffsetRegex = Regex("""\[offset:\s*([+-]?\d+)\]""", RegexOption.IGNORE_CASE)
            // Only the first offset tag counts, read as signed milliseconds; a missing or
            // unparsable offset gives 0.
            val offsetMs = lrcContent.lines()
                .firstNotNullOfOrNull { globalOffsetRegex.find(it) }
                ?.groupValues?.get(1)
                ?.toLongOrNull() ?: 0L

            for (line in lrcContent.lines()) {
                val trimmed = line.trim()
                if (trimmed.isEmpty()) continue
                val matches = timeRegex.findAll(trimmed).toList()
                if (matches.isEmpty()) continue
                val lyricText = timeRegex.replace(trimmed, "").trim()
                if (lyricText.startsWith("作词") || lyricText.startsWith("作曲") || 
                    lyricText.startsWith("编曲") || lyricText.startsWith("制作人")) {
                    continue
                }
                // A line with several tags yields one entry per tag, all sharing the same text.
                for (match in matches) {
                    val minutes = match.groupValues[1].toLongOrNull() ?: 0L
                    val seconds = match.groupValues[2].toLongOrNull() ?: 0L
                    val millisStr = match.groupValues[3]
                    // Fraction digits scale by length: 5 gives 500, 45 gives 450; an absent
                    // fraction gives 0.
                    val millis = when (millisStr.length) {
                        1 -> millisStr.toLong() * 100
                        2 -> millisStr.toLong() * 10
                        3 -> millisStr.toLong()
                        else -> 0L
                    }
                    // Example: [01:23.45] with offset -500 gives 60000+23000+450-500 = 82950;
                    // negative totals clamp to 0.
                    val totalMs = minutes * 60000 + seconds * 1000 + millis + offsetMs
                    result.add(LyricLine(timeMs = totalMs.coerceAtLeast(0L), text = lyricText.ifBlank { "♪" }))
                }
            }
            // Sorting puts entries from multi-tag lines into time order.
            return result.sortedBy { it.timeMs }
        }
    }
}
