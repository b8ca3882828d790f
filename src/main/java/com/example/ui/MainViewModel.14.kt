/*
 * Drives playback and library lookup for the UI. A search result is first matched to a file in the
 * public Downloads ttmp3 folder, then to a song already in the in-memory library, and only when
 * neither matches is a download started. Local files become Song entries appended to the _rawSongs
 * flow before being played, so every play path reads and may extend that one list. Library text
 * search runs a cascade of ever looser comparisons. Google sign-in merges cloud VIP and backup
 * data, uploads, then reports one message through a callback.
 */
package com.example.ui

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.downloader.YouTubeSearchTrack
import com.example.model.Song
import com.example.sync.CloudSyncManager
import com.example.sync.GoogleLoginResult
import com.example.util.SongQueryOptimizer
import com.example.util.getAppStrings
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    val cloudSyncManager = CloudSyncManager(application)

    /**
     * Any exception thrown while scanning or playing a match is printed and swallowed, so control
     * falls through to downloadSearchTrack; only the two successful returns skip the download.
     */
    fun playDownloadedSearchTrack(track: YouTubeSearchTrack) {
        try {
            // 1. Skan ttmp3 qovluğu
            val downloadsDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
            val ttmp3Dir = File(downloadsDir, "ttmp3")
            // listFiles returns null when the folder is missing or unreadable, which is treated as
            // an empty folder.
            val files = ttmp3Dir.listFiles() ?: emptyArray()
            
            // The key strips everything outside the listed letters and digits, spaces included, so
            // "Hello, World!" and "hello world" both become "helloworld".
            val normalizedQuery = track.title.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9а-яəöğçşıü]"), "")
            var match: File? = null
            for (f in files) {
                val normName = f.nameWithoutExtension.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9а-яəöğçşıü]"), "")
                // The second test compares the raw file name to the title ignoring case, which
                // also catches names whose characters the key strips away.
                if (normName == normalizedQuery || f.nameWithoutExtension.equals(track.title, true)) {
                    match = f
                    break
                }
            }
            
            // A zero-length file is skipped, so an empty download falls through to the library
            // check.
            if (match != null && match.exists() && match.length() > 0) {
                // Tapdıq! Birbaşa oynadaq
                playDownloadedSong(match, track.title, track.channel)
                openFullPlayer()
                return
            }
            
            // 2. Mahnı kitabxanada varmı?
            val libSong = _rawSongs.value.firstOrNull { song ->
                val normTitle = song.title.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9а-яəöğçşıü]"), "")
                // Only titles are compared, and the first library song with the same key wins
                // whatever its artist.
                normTitle == normalizedQuery
            }
            if (libSong != null) {
                playSong(libSong)
                openFullPlayer()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // 3. Heç nə tapılmadı — avtomatik yükləməyi başlat!
        downloadSearchTrack(track)
    }

    fun playActiveDownloadTask(task: ActiveDownloadTask) {
        val file = task.downloadedFile
        // A task with no downloaded file yet is ignored without feedback.
        if (file != null) {
            playDownloadedSong(file, task.title, task.artist)
        }
    }

    /** Lokal faylı pleyerə verir; kitabxanada yoxdursa, siyahıya əlavə edir */
    fun playDownloadedSong(file: File, title: String, artist: String) {
        // hashCode gives an Int that toLong sign-extends; the mask clears the sign bit so the id
        // is never negative, e.g. a hash of -5 becomes 0x7FFFFFFFFFFFFFFB while positive hashes
        // stay unchanged.
        val pseudoId = file.absolutePath.hashCode().toLong() and 0x7FFFFFFFFFFFFFFFL
        
        // A blank title falls back to the file name and a blank artist to a fixed label.
        val song = Song(
            id = pseudoId,
            title = if (title.isBlank()) file.nameWithoutExtension else title,
            artist = if (artist.isBlank()) "YouTube MP3" else artist,
            album = "ttmp3",
            duration = 180000,
            uri = Uri.fromFile(file),
            albumArtUri = null,
            folderName = file.parent ?: "",
            bucketName = "ttmp3",
            dateAdded = file.length(),
            filePath = file.absolutePath
        )
        
        // Kitabxanada eyni mahnı varsa, onu oynat
        _rawSongs.value.firstOrNull { it.filePath.equals(file.absolutePath, true) || it.id == song.id || (it.title.equals(song.title, true) && it.folderName.equals("ttmp3", true)) }?.let { existing ->
            playSong(existing)
            openFullPlayer()
        } ?: run {
            // When no song matches by path, id or ttmp3 title, the new song is appended to a copy
            // of the list; assigning a new list is what makes the StateFlow emit, since changing
            // the old list in place would leave its value equal.
            val list = _rawSongs.value.toMutableList()
            list.add(song)
            _rawSongs.value = list
            playSong(song)
            openFullPlayer()
        }
    }
    fun findSearchTrackInLibrary(track: YouTubeSearchTrack): Song? {
        val normalizedQuery = track.title.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9а-яəöğçşıü]"), "")
        // A title made only of stripped characters keys to an empty string that would equal any
        // other such title, so it is rejected.
        if (normalizedQuery.isBlank()) return null
        return _rawSongs.value.firstOrNull { song ->
            val normTitle = song.title.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9а-яəöğçşıü]"), "")
            normTitle == normalizedQuery
        }
    }

    /**
     * Checks run from strictest to loosest and return on the first hit; a blank query matches
     * every song.
     */
    private fun matchesSongSearch(song: Song, query: String): Boolean {
        val trimmed = query.trim().lowercase()
        if (trimmed.isBlank()) return true

        val title = song.title.lowercase()
        val artist = song.artist.lowercase()
        val album = song.album.lowercase()

        if (title.contains(trimmed) || artist.contains(trimmed) || album.contains(trimmed)) {
            return true
        }

        // Punctuation becomes spaces, so "AC/DC" and "ac-dc" both normalize to "ac dc" and match
        // here.
        val normalizedQuery = normalizeSearchText(query)
        val normalizedSong = "${normalizeSearchText(song.title)} ${normalizeSearchText(song.artist)} ${normalizeSearchText(song.album)}"
        if (normalizedQuery.isNotBlank() && normalizedSong.contains(normalizedQuery)) {
            return true
        }

        val compactQuery = compactSearchText(query)
        // Removing all separators lets "acdc" match "AC/DC"; queries shorter than two characters
        // are skipped so they cannot match almost everything.
        if (compactQuery.length >= 2 && compactSearchText("${song.title} ${song.artist} ${song.album}").contains(compactQuery)) {
            return true
        }

        val queryWords = normalizedQuery.split(" ").filter { it.isNotBlank() }
        // Multi-word queries match when every word appears somewhere, in any order, so "queen
        // bohemian" matches a song titled Bohemian Rhapsody by Queen.
        if (queryWords.size >= 2) {
            val allWordsMatch = queryWords.all { word ->
                normalizedSong.contains(word) || (word.length >= 3 && compactSearchText(normalizedSong).contains(word))
            }
            if (allWordsMatch) return true
        }

        val azSong = SongQueryOptimizer.transliterateAzTr(normalizedSong)
        val azQuery = SongQueryOptimizer.transliterateAzTr(normalizedQuery)
        if (azQuery.isNotBlank() && azSong.contains(azQuery)) return true

        return false
    }

    /**
     * Collapsing whitespace after the replacement leaves single spaces between words, which the
     * word split in matchesSongSearch relies on.
     */
    private fun normalizeSearchText(value: String): String {
        return value.lowercase()
            .replace(Regex("[\\-–—&+/|•_.,:;!?'\"()\\[\\]{}]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    private fun compactSearchText(value: String): String {
        return value.lowercase().replace(Regex("[^a-z0-9а-яəöğçıışёü]"), "")
    }

    /**
     * Read by signInWithGoogle to pick the language of its result messages.
     */
    private val _currentLanguage = MutableStateFlow(repository.getLanguage())

    // Raw local files
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel and onComplete is invoked on
     * the main dispatcher; the strings are fixed when the coroutine starts.
     */
    fun signInWithGoogle(activity: Activity, onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            val strings = getAppStrings(_currentLanguage.value)
            when (val result = cloudSyncManager.signInWithGoogle(
                activity = activity,
                localDeviceId = adManager.deviceId,
                localVipCode = adManager.getSavedVipCode()
            )) {
                is GoogleLoginResult.Success -> {
                    var vipApplied = false
                    // Cloud VIP is only offered when it is active and not yet expired; vipApplied
                    // stays false when applyCloudVipIfNewer declines it.
                    if (result.vip.isVip && result.vip.expiresAt > System.currentTimeMillis()) {
                        vipApplied = adManager.applyCloudVipIfNewer(result.vip.expiresAt)
                    }

                    var restoredCount = 0
                    if (result.hasBackup && result.backup != null) {
                        restoredCount = applyCloudBackupSnapshot(result.backup)
                    }

                    // Upload and the service notification run after the VIP and backup steps, so
                    // they see the restored state.
                    performCloudUpload()
                    com.example.service.MusicService.notifyAutoLibraryChanged()

                    // When both happened the two texts are joined with a bullet, e.g. VIP synced
                    // plus three restored songs gives the VIP text, a bullet, then the restore
                    // format filled with 3.
                    val message = when {
                        vipApplied && restoredCount > 0 ->
                            "${strings.cloudVipSynced} • ${String.format(strings.cloudRestoredToastFormat, restoredCount)}"
                        vipApplied -> strings.cloudVipSynced
                        restoredCount > 0 -> String.format(strings.cloudRestoredToastFormat, restoredCount)
                        else -> strings.cloudSyncedSuccess
                    }
                    onComplete(true, message)
                }
                is GoogleLoginResult.Cancelled -> {
                    // Cancellation reports failure with an empty message, so no error text is
                    // given.
                    onComplete(false, "")
                }
                is GoogleLoginResult.NotConfigured -> {
                    onComplete(false, strings.cloudSignInNotConfigured)
                }
                is GoogleLoginResult.NoGoogleAccount -> {
                    onComplete(false, strings.cloudNoGoogleAccount)
                }
                is GoogleLoginResult.Error -> {
                    onComplete(false, "${strings.errorOccurred}: ${result.message}")
                }
            }
        }
    }

}
