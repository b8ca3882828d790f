/*
 * Runs as a suspend block that pushes previously cached songs and folders straight into the view
 * model's raw song and discovered-folder state, without using its scope.
 */
package com.example.ui

import com.example.model.FolderInfo
import com.example.model.Song
import kotlinx.coroutines.CoroutineScope

class CachedLibraryUpdate(
    private val model: MainViewModel,
    private val cachedSongs: List<Song>,
    private val cachedFolders: List<FolderInfo>
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._rawSongs.value = cachedSongs
        model._allDiscoveredFolders.value = cachedFolders
    }
}
