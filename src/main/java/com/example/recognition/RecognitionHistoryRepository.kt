/*
 * Holds the list of recognized tracks in memory as a StateFlow and mirrors it to private
 * SharedPreferences as one JSON array string. The constructor loads the stored array once.
 * addTrack and removeTrack copy the current list, change the copy, publish it, then write it back,
 * while clearHistory empties the flow and deletes the key. Optional text fields are written as
 * empty strings and read back as null when blank, so an empty value and a null value both come
 * back as null.
 */
package com.example.recognition

import android.content.Context
import android.content.SharedPreferences
import com.example.model.RecognizedTrack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class RecognitionHistoryRepository(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("recognition_history_prefs", Context.MODE_PRIVATE)
    private val _history = MutableStateFlow<List<RecognizedTrack>>(emptyList())
    val history: StateFlow<List<RecognizedTrack>> = _history.asStateFlow()

    companion object {
        private const val KEY_HISTORY = "recognized_tracks_history"
    }

    init {
        loadHistory()
    }

    private fun loadHistory() {
        // With nothing stored, the history stays an empty list.
        val historyRaw = prefs.getString(KEY_HISTORY, null) ?: return
        try {
            // The list is published only after every entry parses; one bad entry discards the
            // whole load and leaves the history empty.
            val jsonArray = JSONArray(historyRaw)
            val list = mutableListOf<RecognizedTrack>()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)

                val lyricsList = mutableListOf<String>()
                val lyricsArr = obj.optJSONArray("lyrics")
                if (lyricsArr != null) {
                    for (j in 0 until lyricsArr.length()) {
                        lyricsList.add(lyricsArr.getString(j))
                    }
                }

                list.add(
                    RecognizedTrack(
                        title = obj.getString("title"),
                        artist = obj.getString("artist"),
                        album = obj.optString("album").takeIf { it.isNotBlank() },
                        releaseYear = obj.optString("releaseYear").takeIf { it.isNotBlank() },
                        genre = obj.optString("genre").takeIf { it.isNotBlank() },
                        coverArtUrl = obj.optString("coverArtUrl").takeIf { it.isNotBlank() },
                        backgroundUrl = obj.optString("backgroundUrl").takeIf { it.isNotBlank() },
                        shareUrl = obj.optString("shareUrl").takeIf { it.isNotBlank() },
                        lyrics = lyricsList,
                        youtubeVideoId = obj.optString("youtubeVideoId").takeIf { it.isNotBlank() },
                        youtubeThumbnailUrl = obj.optString("youtubeThumbnailUrl").takeIf { it.isNotBlank() },
                        youtubeTitle = obj.optString("youtubeTitle").takeIf { it.isNotBlank() },
                        timestampMs = obj.optLong("timestampMs", System.currentTimeMillis())
                    )
                )
            }
            _history.value = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addTrack(track: RecognizedTrack) {
        val currentList = _history.value.toMutableList()
        // Remove earlier entries with the same title and artist before adding at the top
        currentList.removeAll { it.title.equals(track.title, ignoreCase = true) && it.artist.equals(track.artist, ignoreCase = true) }
        currentList.add(0, track)
        
        // Cap history size at 50
        if (currentList.size > 50) {
            currentList.removeAt(currentList.size - 1)
        }
        
        _history.value = currentList
        saveHistory(currentList)
    }

    fun removeTrack(track: RecognizedTrack) {
        val currentList = _history.value.toMutableList()
        // Removes only the first element equal to track, using RecognizedTrack's own equality.
        currentList.remove(track)
        _history.value = currentList
        saveHistory(currentList)
    }

    fun clearHistory() {
        _history.value = emptyList()
        // Removes the key rather than storing an empty array, so the next load takes the
        // nothing-stored path.
        prefs.edit().remove(KEY_HISTORY).apply()
    }

    private fun saveHistory(list: List<RecognizedTrack>) {
        try {
            val jsonArray = JSONArray()
            for (track in list) {
                val obj = JSONObject().apply {
                    put("title", track.title)
                    put("artist", track.artist)
                    put("album", track.album ?: "")
                    put("releaseYear", track.releaseYear ?: "")
                    put("genre", track.genre ?: "")
                    put("coverArtUrl", track.coverArtUrl ?: "")
                    put("backgroundUrl", track.backgroundUrl ?: "")
                    put("shareUrl", track.shareUrl ?: "")
                    put("youtubeVideoId", track.youtubeVideoId ?: "")
                    put("youtubeThumbnailUrl", track.youtubeThumbnailUrl ?: "")
                    put("youtubeTitle", track.youtubeTitle ?: "")
                    // Stored as a number, which is what optLong reads back in loadHistory.
                    put("timestampMs", track.timestampMs)

                    val lArr = JSONArray()
                    for (l in track.lyrics) {
                        lArr.put(l)
                    }
                    put("lyrics", lArr)
                }
                jsonArray.put(obj)
            }
            // apply() writes to disk in the background, while the in-memory flow is already
            // updated.
            prefs.edit().putString(KEY_HISTORY, jsonArray.toString()).apply()
        } catch (e: Exception) {
            // If serialization fails, the flow keeps the new list but storage keeps the previous
            // one until the next successful save.
            e.printStackTrace()
        }
    }
}
