/*
 * Holds one track's metadata as an immutable record and turns raw tag values into display text.
 * Artist and album are trimmed and checked against blank or a fixed list of placeholder names.
 * When they match, the caller's AppStrings supplies the text that is shown. Duration formatting is
 * a companion function that takes any millisecond value.
 */
package com.example.model

import android.net.Uri
import com.example.util.AppStrings

data class Song(
    val id: Long,
    val title: String,
    val artist: String,
    val album: String,
    val durationMs: Long,
    val contentUri: Uri,
    val albumArtUri: Uri? = null,
    val folderPath: String = "",
    val folderName: String = "",
    val sizeBytes: Long = 0L,
    val isFavorite: Boolean = false,
    val customCoverUri: String? = null,
    val customLyrics: String? = null,
    val filePath: String = "",
    val customTitle: String? = null,
    val customArtist: String? = null,
    val customAlbum: String? = null,
    val originalTitle: String = "",
    val originalArtist: String = "",
    val originalAlbum: String = "",
    val dateAdded: Long = 0L
) {
    fun displayArtist(strings: AppStrings): String {
        val artistClean = artist.trim()
        // Matching ignores case and uses the trimmed text, so " unknown artist " still counts as
        // unknown. Any other value is returned trimmed.
        val isUnknown = artistClean.isBlank() || 
            artistClean.equals("<unknown>", ignoreCase = true) || 
            artistClean.equals("Bilinməyən İfaçı", ignoreCase = true) || 
            artistClean.equals("Bilməyən İfaçı", ignoreCase = true) || 
            artistClean.equals("Unknown Artist", ignoreCase = true) || 
            artistClean.equals("Bilinmeyen Sanatçı", ignoreCase = true) || 
            artistClean.equals("Неизвестный исполнитель", ignoreCase = true) || 
            artistClean.equals("فنان غير معروف", ignoreCase = true) || 
            artistClean.equals("هنرمند ناشناس", ignoreCase = true) || 
            artistClean.equals("Artista Desconocido", ignoreCase = true) || 
            artistClean.equals("Невідомий виконавець", ignoreCase = true)
        return if (isUnknown) {
            strings.unknownArtist
        } else {
            artistClean
        }
    }

    fun displayAlbum(strings: AppStrings): String {
        val albumClean = album.trim()
        // Follows the same rule as displayArtist, with its own shorter list of album placeholders.
        val isUnknown = albumClean.isBlank() || 
            albumClean.equals("<unknown>", ignoreCase = true) || 
            albumClean.equals("Bilinməyən Albom", ignoreCase = true) || 
            albumClean.equals("Unknown Album", ignoreCase = true) || 
            albumClean.equals("Bilinmeyen Albüm", ignoreCase = true) || 
            albumClean.equals("Неизвестный альбом", ignoreCase = true)
        return if (isUnknown) {
            strings.unknownAlbum
        } else {
            albumClean
        }
    }

    val formattedDuration: String
        get() = formatTime(durationMs)

    val uri: Uri
        get() = contentUri

    /**
     * The custom cover string wins over the album-art Uri. The type is Any? because the two
     * sources have different types.
     */
    val displayCover: Any?
        get() = customCoverUri ?: albumArtUri

    companion object {
        fun formatTime(ms: Long): String {
            // Negative input clamps to zero. 125000 ms gives 125 s, which prints as 02:05. Minutes
            // never wrap into hours, so 3725000 ms prints as 62:05.
            val totalSeconds = (ms / 1000).coerceAtLeast(0)
            val min = totalSeconds / 60
            val sec = totalSeconds % 60
            return String.format("%02d:%02d", min, sec)
        }
    }
}
