/*
 * Scans the device's local songs into _rawSongs and fills in missing covers from an online search.
 * scanSongs launches the block built by scanSongsBlock on viewModelScope; the block replaces the
 * song list, queues a cover fetch for each song, may start playback, moves songs that disappeared
 * to the recycle bin and recomputes album artist covers. Cover fetching runs on the IO dispatcher
 * and marks each id in attemptedAutoCoverIds so it is tried once. It saves the first search hit,
 * upserts a custom-song row, then switches to Main to patch _rawSongs and tell playerManager.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.CoverArtRepository
import com.example.data.CoverScraperService
import com.example.data.SongCustomEntity
import com.example.data.SongRepository
import com.example.model.Song
import com.example.util.CoverStorageHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.getDatabase(application).ttMp3Dao()
    private val repository = SongRepository(application.contentResolver, dao)
    private val coverScraper = CoverScraperService()
    private val coverRepo = CoverArtRepository(coverScraper)
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())
    /**
     * Ids already tried for an automatic cover. Nothing here ever removes an id, so a failed
     * search is not retried while this ViewModel lives.
     */
    private val attemptedAutoCoverIds = mutableSetOf<Long>()
    /**
     * Builds the scan coroutine without running it; vm is the ViewModel whose
     * autoFetchCoverIfNeeded gets each scanned song, and scanSongs passes this.
     */
    private fun scanSongsBlock(isSilentBackgroundScan: Boolean, vm: MainViewModel): suspend CoroutineScope.() -> Unit = {
                if (!isSilentBackgroundScan) {
                    _isLoading.value = true
                }
                try {
                    // Captured before the list is overwritten so the old and new scans can be
                    // compared afterwards.
                    val previousSongs = _rawSongs.value
                    val scannedSongs = repository.fetchLocalSongs()
                    _rawSongs.value = scannedSongs
                    // Each call at most launches a separate coroutine, so the scan does not wait
                    // for any cover search.
                    scannedSongs.forEach { song -> vm.autoFetchCoverIfNeeded(song) }
                    // Auto-play happens only on a visible scan, and only when nothing is current
                    // yet.
                    if (!isSilentBackgroundScan && scannedSongs.isNotEmpty() && _currentSong.value == null) {
                        playerManager.playSong(scannedSongs.first(), scannedSongs)
                    }
                    // Songs are matched by trimmed, lowercased title and artist, not by id; " Song
                    // A " by "X" and "song a" by "x" count as present, so neither is sent to the
                    // recycle bin.
                    val presentTitleArtists = scannedSongs.map { it.title.trim().lowercase() to it.artist.trim().lowercase() }.toSet()
                    val removedSongsMeta = previousSongs.filter { (it.title.trim().lowercase() to it.artist.trim().lowercase()) !in presentTitleArtists }
                    removedSongsMeta.forEach { oldSong ->
                        try {
                            // A failure for one song is swallowed so the remaining removed songs
                            // are still handled.
                            repository.addToRecycleBin(oldSong)
                        } catch (ignored: Exception) {
                        }
                        // Stop playback immediately if this song is being played
                        if (_currentSong.value?.id == oldSong.id ||
                            (_currentSong.value?.title?.trim()?.lowercase() == oldSong.title.trim().lowercase() &&
                            _currentSong.value?.artist?.trim()?.lowercase() == oldSong.artist.trim().lowercase())) {
                            playerManager.stopPlayback()
                        }
                    }
                    // Recompute and persist album artist cover mappings
                    if (scannedSongs.isNotEmpty()) {
                        repository.aggregateAlbumArtistCover(scannedSongs)
                    }
                } catch (e: Exception) {
                    // Any other failure ends the scan early, but the finally block still clears
                    // the loading flag.
                    e.printStackTrace()
                } finally {
                    if (!isSilentBackgroundScan) {
                        _isLoading.value = false
                    }
                }
            }

    fun autoFetchCoverIfNeeded(song: Song) {
        if (!song.customCoverUri.isNullOrBlank()) return
        // This check only avoids launching a needless coroutine; the add in autoFetchCoverInternal
        // decides whether a search runs.
        if (song.albumArtUri != null) return
        if (!attemptedAutoCoverIds.contains(song.id)) {
            viewModelScope.launch(Dispatchers.IO) {
                autoFetchCoverInternal(song)
            }
        }
    }

    private suspend fun autoFetchCoverInternal(song: Song) {
        if (!song.customCoverUri.isNullOrBlank()) return
        if (song.albumArtUri != null) return
        // add returns false for an id already present and marks the attempt before the network
        // call, so two overlapping calls for one song search only once.
        if (!attemptedAutoCoverIds.add(song.id)) return

        try {
            val results = coverRepo.searchCoverArt(song.title, song.artist)
            if (results.isNotEmpty()) {
                val first = results.first()
                val savedPath = CoverStorageHelper.saveCoverPermanently(getApplication(), song.id, first.imageUrl)
                // A saved path counts only if it names an existing local file or starts with
                // "http".
                if (savedPath.isNotBlank() && (File(savedPath).exists() || savedPath.startsWith("http"))) {
                    // Look up by song id first, then fall back to the row stored by file path
                    var existing = dao.getCustomSong(song.id)
                    if (existing == null && song.filePath.isNotBlank()) {
                        existing = dao.getCustomSongByPath(song.filePath)
                    }
                    // A new row takes its keys from the current title and artist; the original
                    // fields fall back to the current values when blank.
                    val baseEntity = existing ?: SongCustomEntity(
                        songId = song.id,
                        filePath = song.filePath,
                        titleKey = song.title.trim().lowercase(),
                        artistKey = song.artist.trim().lowercase(),
                        originalTitle = song.originalTitle.ifBlank { song.title },
                        originalArtist = song.originalArtist.ifBlank { song.artist },
                        originalAlbum = song.originalAlbum.ifBlank { song.album }
                    )
                    // Non-blank keys from an existing row are kept so later lookups still find it;
                    // only the cover is always replaced.
                    val safeEntity = baseEntity.copy(
                        filePath = if (!existing?.filePath.isNullOrBlank()) existing!!.filePath else song.filePath,
                        titleKey = if (!existing?.titleKey.isNullOrBlank()) existing!!.titleKey else song.title.trim().lowercase(),
                        artistKey = if (!existing?.artistKey.isNullOrBlank()) existing!!.artistKey else song.artist.trim().lowercase(),
                        customCoverUri = savedPath
                    )
                    dao.upsertCustomSong(safeEntity)
                    // The list and player are updated on the main thread after the IO work
                    // finishes.
                    withContext(Dispatchers.Main) {
                        val cur = _rawSongs.value
                        _rawSongs.value = cur.map {
                            // Entries match by id or by case-insensitive file path, so duplicates
                            // of the same file also get the cover.
                            val match = (it.id == song.id) || (song.filePath.isNotBlank() && it.filePath.equals(song.filePath, ignoreCase = true))
                            if (match) it.copy(customCoverUri = savedPath) else it
                        }
                        // Pass the new cover on to the player for the current song
                        playerManager.updateCurrentSongCustomCover(savedPath, song.id, song.filePath)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scanSongs(isSilentBackgroundScan: Boolean = false) {
        viewModelScope.launch(block = scanSongsBlock(isSilentBackgroundScan, this))
    }

}
