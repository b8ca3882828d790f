/*
 * Keeps the song list, discovered folders, excluded folders, folder filter, tab, search query and
 * theme as state flows, and changes them in response to UI calls. Scanning a folder merges newly
 * found songs and the folder into the in-memory lists, then writes the merged song list to the
 * database on the IO dispatcher. Exclusion changes update the in-memory set first, record
 * user-unhidden paths in SharedPreferences, then mirror the change to the database in the
 * background. Each theme setter copies the current config, publishes it and saves it to prefs, so
 * the flow and stored settings change together.
 */
package com.example.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AudioScanner
import com.example.data.CustomFolderEntity
import com.example.data.TTMp3Dao
import com.example.model.AppThemeConfig
import com.example.model.CardSurfaceStyle
import com.example.model.ControlButtonStyle
import com.example.model.FolderInfo
import com.example.model.PlayerThemeStyle
import com.example.model.Song
import com.example.model.TopButtonStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Excerpt: part 6 of the MainViewModel class. This section handles song deduplication,
// folder scanning, folder exclusion and filtering, favourites, tabs, search, and theme updates.
// The properties below are assigned in the constructor part.
// Members used here but declared in other parts:
//   fun clearCategorySelection()
//   private fun saveThemeConfigToPrefs(cfg: AppThemeConfig)
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: TTMp3Dao
    private val audioScanner: AudioScanner
    private val prefs: SharedPreferences

    private val KEY_SELECTED_FOLDER: String
    private val KEY_DARK_MODE: String
    private val KEY_USER_UNHIDDEN_FOLDERS: String

    /**
     * Raw library list; after each folder scan it holds existing songs plus new ones, sorted by
     * title.
     */
    private val _rawSongs: MutableStateFlow<List<Song>>
    private val _allDiscoveredFolders: MutableStateFlow<List<FolderInfo>>
    private val _searchQuery: MutableStateFlow<String>
    private val _currentTab: MutableStateFlow<MainTab>
    private val _isDarkMode: MutableStateFlow<Boolean>
    private val _themeConfig: MutableStateFlow<AppThemeConfig>
    private val _isScanning: MutableStateFlow<Boolean>
    private val _excludedFolderSet: MutableStateFlow<Set<String>>
    /**
     * Path of the folder used to filter songs; null means no folder filter is applied.
     */
    private val _selectedFolderFilter: MutableStateFlow<String?>

    /**
     * Keeps the first song seen for each id, each normalized file path and each folder-plus-title
     * pair. Example: songs with ids 9 and 4 whose paths differ only in case are both read as
     * "/music/a.mp3", so 9 is kept and 4 is dropped at the path check.
     */
    private fun deduplicateSongs(songs: List<Song>): List<Song> {
        val uniqueSongs = mutableListOf<Song>()
        val seenIds = mutableSetOf<Long>()
        val seenPaths = mutableSetOf<String>()
        val seenFolderTitle = mutableSetOf<String>()

        // Sorting by descending id, then by path, fixes which duplicate wins: the one with the
        // highest id.
        val sorted = songs.sortedWith(compareByDescending<Song> { it.id }.thenBy { it.filePath })

        for (song in sorted) {
            // Each key is recorded as soon as it is checked, even if the song is skipped later
            if (!seenIds.add(song.id)) continue

            val path = song.filePath.trim().lowercase()
            // A path that is blank or has no dot never causes a skip.
            if (path.isNotBlank() && path.contains('.') && !seenPaths.add(path)) continue

            // Trailing slashes are stripped so "/Music/" and "/music" give the same key, and ":::"
            // joins folder and title into one key.
            val folder = song.folderPath.trimEnd('/').lowercase()
            val title = song.title.trim().lowercase()
            if (folder.isNotBlank() && title.isNotBlank() && !seenFolderTitle.add("$folder:::$title")) continue

            uniqueSongs.add(song)
        }

        return uniqueSongs
    }

    /* Folder Operations */
    fun scanCustomFolder(treeUri: android.net.Uri) {
        viewModelScope.launch {
            _isScanning.value = true
            // If two songs share a file path, associateBy keeps the later one in the map handed to
            // the scanner.
            val currentSongsMap = _rawSongs.value.associateBy { it.filePath }
            val (localSongs, folderInfo) = audioScanner.scanCustomFolder(treeUri, songsMap = currentSongsMap)

            // Persist to database
            if (folderInfo != null) {
                // The folder is saved only when the scanner returned folder info; the tree URI is
                // stored in its string form.
                dao.insertCustomFolder(
                    CustomFolderEntity(
                        treeUri = treeUri.toString(),
                        name = folderInfo.name
                    )
                )
            }

            val currentSavedSongIds = _rawSongs.value.map { it.id }.toSet()
            // Songs whose id is already in the list are not added again, and the existing copies
            // stay as they were.
            val newSongs = localSongs.filter { it.id !in currentSavedSongIds }
            // The whole list is re-sorted by title, so any earlier order is lost.
            val updatedSongs = (_rawSongs.value + newSongs).sortedBy { it.title }
            _rawSongs.value = updatedSongs

            if (folderInfo != null) {
                // Any folder with the same path is replaced by the new info, then the list is
                // ordered by path.
                val updatedFolders = _allDiscoveredFolders.value.filter { it.path != folderInfo.path } + folderInfo
                _allDiscoveredFolders.value = updatedFolders.sortedBy { it.path }
            }
            
            // The scanning flag is cleared before the database write below, so the UI stops
            // showing progress before the songs are saved.
            _isScanning.value = false

            withContext(Dispatchers.IO) {
                // The full merged list is written, not only the newly found songs.
                dao.insertSongs(updatedSongs)
            }
        }
    }

    fun toggleExcludeFolder(folder: FolderInfo) {
        // A folder counts as excluded if AudioScanner.isPathExcluded matches its path against the
        // current set, or if the folder's own flag is set.
        val isCurrentlyExcluded = AudioScanner.isPathExcluded(folder.path, _excludedFolderSet.value) || folder.isExcluded
        val newSet = _excludedFolderSet.value.toMutableSet()
        // The stored set is copied into a new mutable set before editing, rather than changing the
        // instance returned by SharedPreferences.
        val unhiddenSet = prefs.getStringSet(KEY_USER_UNHIDDEN_FOLDERS, emptySet())?.toMutableSet() ?: mutableSetOf()

        if (isCurrentlyExcluded) {
            newSet.remove(folder.path) // unhide
            unhiddenSet.add(folder.path) // remember it's explicitly unhidden by user
            prefs.edit().putStringSet(KEY_USER_UNHIDDEN_FOLDERS, unhiddenSet).apply()
        } else {
            newSet.add(folder.path) // hide
            // Hiding a folder again removes it from the user-unhidden record.
            unhiddenSet.remove(folder.path)
            prefs.edit().putStringSet(KEY_USER_UNHIDDEN_FOLDERS, unhiddenSet).apply()
        }
        // The new set is published before the database write, so the UI updates at once.
        _excludedFolderSet.value = newSet

        // The database branch reuses isCurrentlyExcluded, which was computed before the state
        // changed, so it always matches the change made above.
        viewModelScope.launch(Dispatchers.IO) {
            if (isCurrentlyExcluded) {
                dao.removeExcludedFolder(folder.path)
            } else {
                dao.insertExcludedFolder(folder.path)
            }
        }
    }

    fun clearAllExcludedFolders() {
        val allExcluded = _excludedFolderSet.value
        // Every path that is currently excluded is added to the user-unhidden record before the
        // in-memory set and the table are cleared.
        val unhiddenSet = prefs.getStringSet(KEY_USER_UNHIDDEN_FOLDERS, emptySet())?.toMutableSet() ?: mutableSetOf()
        unhiddenSet.addAll(allExcluded)
        prefs.edit().putStringSet(KEY_USER_UNHIDDEN_FOLDERS, unhiddenSet).apply()

        _excludedFolderSet.value = emptySet()
        viewModelScope.launch(Dispatchers.IO) {
            dao.clearAllExcludedFolders()
        }
    }

    fun selectFolderFilter(folder: FolderInfo?) {
        _selectedFolderFilter.value = folder?.path
        // When the folder is null, the key is written with null, which SharedPreferences treats as
        // removing it.
        prefs.edit().putString(KEY_SELECTED_FOLDER, folder?.path).apply()
        // Choosing a folder jumps to the songs tab; clearing the filter leaves the current tab
        // unchanged.
        if (folder != null) {
            _currentTab.value = MainTab.SONGS
        }
    }

    fun clearFolderFilter() {
        selectFolderFilter(null)
    }

    /* Favorites & Organization */
    fun toggleFavorite(song: Song) {
        viewModelScope.launch {
            // The new value is the opposite of the flag on the Song passed in; the in-memory lists
            // are not changed here.
            dao.setFavorite(song.id, !song.isFavorite)
        }
    }

    /* Navigation & Appearance Settings */
    fun setTab(tab: MainTab) {
        _currentTab.value = tab
        // Every tab switch also clears any category selection.
        clearCategorySelection()
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun toggleDarkMode() {
        val newVal = !_isDarkMode.value
        _isDarkMode.value = newVal
        prefs.edit().putBoolean(KEY_DARK_MODE, newVal).apply()

        // Update custom colors dynamically if style is currently default Material
        if (_themeConfig.value.style == PlayerThemeStyle.MATERIAL) {
            // When the dark-mode flag is flipped under the MATERIAL style, only the three custom
            // colors are taken from that style's defaults for the new mode, while the card and
            // button styles are kept.
            val newConfig = AppThemeConfig.defaultForStyle(PlayerThemeStyle.MATERIAL, newVal)
            _themeConfig.value = _themeConfig.value.copy(
                customPrimaryHex = newConfig.customPrimaryHex,
                customBackgroundHex = newConfig.customBackgroundHex,
                customSurfaceHex = newConfig.customSurfaceHex
            )
            saveThemeConfigToPrefs(_themeConfig.value)
        }
    }

    fun setThemeStyle(style: PlayerThemeStyle) {
        // Changing the style replaces the whole config with that style's defaults, which discards
        // custom colors and button styles.
        val newCfg = AppThemeConfig.defaultForStyle(style, _isDarkMode.value)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setThemePrimaryColor(hex: String) {
        val newCfg = _themeConfig.value.copy(customPrimaryHex = hex)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setThemeBackgroundColor(hex: String) {
        val newCfg = _themeConfig.value.copy(customBackgroundHex = hex)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setThemeSurfaceColor(hex: String) {
        val newCfg = _themeConfig.value.copy(customSurfaceHex = hex)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setCardSurfaceStyle(style: CardSurfaceStyle) {
        val newCfg = _themeConfig.value.copy(cardSurfaceStyle = style)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setControlButtonStyle(style: ControlButtonStyle) {
        val newCfg = _themeConfig.value.copy(controlButtonStyle = style)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setTopButtonStyle(style: TopButtonStyle) {
        val newCfg = _themeConfig.value.copy(topButtonStyle = style)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setTopButtonsCustomColor(hex: String?) {
        // A null color is allowed and is saved the same way as a hex value.
        val newCfg = _themeConfig.value.copy(topButtonsCustomColor = hex)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun resetThemeToDefault() {
        // A reset keeps the current style and dark-mode setting and restores every other field to
        // that style's defaults.
        val resetCfg = AppThemeConfig.defaultForStyle(_themeConfig.value.style, _isDarkMode.value)
        _themeConfig.value = resetCfg
        saveThemeConfigToPrefs(resetCfg)
    }
}
