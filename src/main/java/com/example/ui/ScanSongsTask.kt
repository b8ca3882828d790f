/*
 * Runs a full library scan: device audio and each stored custom folder are scanned, then merged,
 * stripped of songs marked deleted, deduplicated and sorted by title. Discovered folders are
 * merged by normalized path and checked for auto-hiding. New exclusions go into the in-memory set
 * first and are then stored on the IO dispatcher. The view model's raw song and folder state is
 * then published and the scanning flag is cleared. After that, deletion markers are pruned, the
 * song cache is saved, pending cloud tracks are reconciled, and a first silent cloud sync may
 * start, with all state reached on the view model through with(model).
 */
package com.example.ui

import android.net.Uri
import androidx.core.content.edit
import com.example.data.AudioScanner
import com.example.data.ExcludedFolderEntity
import com.example.model.FolderInfo
import com.example.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScanSongsTask(
    private val isSilentBackgroundScan: Boolean,
    private val model: MainViewModel,
) {
    suspend operator fun invoke() {
        with(model) {

            // Silent background scans do not raise the scanning flag when they start, but the flag
            // is set false after every scan that completes.
            if (!isSilentBackgroundScan) _isScanning.value = true
            val (deviceSongs, deviceSystemFolders) = audioScanner.scanDeviceAudio()
            
            val customFoldersEntities = dao.getCustomFoldersList()
            val customFoldersSongs = mutableListOf<Song>()
            val customFoldersInfo = mutableListOf<FolderInfo>()
            
            if (customFoldersEntities.isNotEmpty()) {
                 // Songs already in the library, keyed by file path, are handed to the scanner for
                 // each custom folder.
                 val rawByPath = _rawSongs.value.associateBy { it.filePath }

                 for (entity in customFoldersEntities) {
                    try {
                        val uri = Uri.parse(entity.uriString)
                        val (songs, folderInfo) = audioScanner.scanCustomFolder(
                            uri,
                            existingSongsByPath = rawByPath
                        )
                        customFoldersSongs.addAll(songs)
                        if (folderInfo != null) {
                            customFoldersInfo.add(folderInfo)
                        }
                    } catch (e: Exception) {
                        // A failing folder, such as one with an unparseable URI or a scan error,
                        // is skipped so the remaining folders still get scanned.
                        e.printStackTrace()
                    }
                }
            }
            
            val deletedIds = _deletedSongIds.value
            // Deleted paths are trimmed and lowercased, and blank entries and ones without a dot
            // are discarded, so only file-like paths can hide songs.
            val deletedPaths = _deletedSongPaths.value.map { it.trim().lowercase() }.filter { it.isNotBlank() && it.contains('.') }.toSet()
            val finalFiltered = (deviceSongs + customFoldersSongs).filter { 
                val s = it.id.toString()
                val p = it.filePath.trim().lowercase()
                // A song is dropped if its id is marked deleted, or if its path looks like a file
                // and matches a deleted path case-insensitively; songs with blank or dot-less
                // paths are judged by id only.
                s !in deletedIds && (p.isBlank() || !p.contains('.') || !deletedPaths.contains(p))
            }
            
            val finalDeduped = deduplicateSongs(finalFiltered).sortedBy { it.title.lowercase() }
            
            val uniqueFoldersMap = LinkedHashMap<String, FolderInfo>()
            for (f in deviceSystemFolders + customFoldersInfo) {
                // Trailing slashes and case are ignored, so "/Music/" and "/music" share a key;
                // the first folder seen wins, and device folders come before custom ones.
                val key = f.path.trimEnd('/').lowercase()
                if (!uniqueFoldersMap.containsKey(key)) {
                    uniqueFoldersMap[key] = f
                }
            }
            val finalDiscoveredFolders = uniqueFoldersMap.values.sortedBy { it.name.lowercase() }
            
            // Auto-hide junk folders
            val newlyHiddenList = mutableListOf<ExcludedFolderEntity>()
            val currentExcludedSet = _excludedFolderSet.value.toMutableSet()
            val unhiddenSet = prefs.getStringSet(KEY_USER_UNHIDDEN_FOLDERS, emptySet()) ?: emptySet()

            for (f in finalDiscoveredFolders) {
                val pathNormalized = f.path.trimEnd('/')
                // Skip if already excluded
                val isAlreadyExcluded = currentExcludedSet.any { excPath ->
                    val excNormalized = excPath.trimEnd('/')
                    // Matches the excluded folder itself or anything below it; appending the slash
                    // keeps "/a/b" from matching "/a/bc" while still matching "/a/b/c".
                    pathNormalized.equals(excNormalized, ignoreCase = true) ||
                            pathNormalized.startsWith("$excNormalized/", ignoreCase = true)
                }
                
                // Skip if explicitly unhidden by the user
                val isPreviouslyUnhidden = unhiddenSet.any { uhPath ->
                    val uhNormalized = uhPath.trimEnd('/')
                    // The same exact-or-descendant rule applies to folders the user unhid, so
                    // auto-hiding does not override that choice.
                    pathNormalized.equals(uhNormalized, ignoreCase = true) ||
                            pathNormalized.startsWith("$uhNormalized/", ignoreCase = true)
                }

                if (!isAlreadyExcluded && !isPreviouslyUnhidden && AudioScanner.shouldAutoHideFolder(f.name, f.path)) {
                    newlyHiddenList.add(ExcludedFolderEntity(folderPath = f.path, folderName = f.name))
                    // Adding the path here makes any later folder under it in this loop count as
                    // already excluded, so it is not queued twice.
                    currentExcludedSet.add(f.path)
                }
            }
            
            if (newlyHiddenList.isNotEmpty()) {
                // The in-memory set is updated before the database insert, so the new exclusions
                // apply to state at once.
                _excludedFolderSet.value = currentExcludedSet
                withContext(Dispatchers.IO) {
                    excludeAutoHiddenFolders(newlyHiddenList, model)
                }
            }
            
            _rawSongs.value = finalDeduped
            _allDiscoveredFolders.value = finalDiscoveredFolders
            _isScanning.value = false

            withContext(Dispatchers.IO) {
                // Both the filtered library and the unfiltered scan are passed, because pruning
                // deletion markers must see songs that are still on the device even though they
                // are hidden from the library.
                saveScannedSongs(model, finalDeduped, deviceSongs + customFoldersSongs)
            }
            reconcilePendingCloudTracksWithLibrary(finalDeduped)
            // The flag limits this silent sync to once while it stays true on the model.
            if (!hasInitialCloudSynced && cloudSyncManager.isSignedIn) {
                hasInitialCloudSynced = true
                syncCloudNow(silent = true)
            }
        }
    }

    private suspend fun excludeAutoHiddenFolders(
        newlyHiddenList: List<ExcludedFolderEntity>,
        model: MainViewModel,
    ) {
        with(model) {

                insertExcludedFolders(newlyHiddenList)
        }
    }

    private suspend fun saveScannedSongs(model: MainViewModel, finalDeduped: List<Song>, scannedSongs: List<Song>) {
        with(model) {

                try {
                    // Prune deleted song records for paths/IDs that no longer exist on the device
                    // (the scanned list still holds the deleted songs, the library list does not)
                    run {
                        // Deletion markers are kept only while the scan still finds the matching
                        // file or id; for example, a deleted path whose file no longer appears in
                        // the scan is dropped.
                        val liveSongPaths = scannedSongs.map { it.filePath.trim().lowercase() }.toSet()
                        val liveSongIds = scannedSongs.map { it.id.toString() }.toSet()

                        val prunedPaths = _deletedSongPaths.value.filter { p ->
                            val lower = p.trim().lowercase()
                            lower.isNotBlank() && lower.contains('.') && lower in liveSongPaths
                        }.toSet()
                        val prunedIds = _deletedSongIds.value.filter { id -> id in liveSongIds }.toSet()

                        // Preferences are rewritten only when pruning changed the set, which
                        // avoids a write on every scan.
                        if (prunedPaths != _deletedSongPaths.value) {
                            _deletedSongPaths.value = prunedPaths
                            prefs.edit {
                                putStringSet(KEY_DELETED_SONG_PATHS, prunedPaths)
                            }
                        }
                        if (prunedIds != _deletedSongIds.value) {
                            _deletedSongIds.value = prunedIds
                            prefs.edit {
                                putStringSet(KEY_DELETED_SONG_IDS, prunedIds)
                            }
                        }
                    }

                    // The cache is saved even when no markers changed; an exception in either step
                    // is only printed.
                    saveCachedSongs(finalDeduped)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }
}
