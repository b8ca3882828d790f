/*
 * Holds the screen state for the main UI as MutableStateFlow fields: the current tab, the theme
 * configuration and open or closed flags for each dialog, plus the cover-change and tag-edit
 * targets. Theme changes update _themeConfig and are then written to SharedPreferences. Changing a
 * cover follows a fixed order: openChangeCover picks the target song and starts an online search,
 * applyCustomCover writes the cover to the DAO, patches _rawSongs and informs playerManager, and
 * closeChangeCover clears the target and the results. applyCustomCover does nothing unless
 * openChangeCover has set a target first.
 */
package com.example.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.CoverArtRepository
import com.example.data.OnlineCover
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.model.AppThemeConfig
import com.example.model.Song
import com.example.player.PlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * playerManager is public and also supplies the currently playing song, which the open methods use
 * when no song is passed.
 */
class MainViewModel(
    application: Application,
    private val dao: TTMp3Dao,
    val playerManager: PlayerManager,
    private val coverRepo: CoverArtRepository,
    private val prefs: SharedPreferences
) : AndroidViewModel(application) {

    // Keys for saving theme inside SharedPreferences
    private val KEY_THEME_STYLE = "theme_style_id"
    /**
     * saveThemeConfigToPrefs writes under these keys, so renaming one leaves values saved earlier
     * under the old name.
     */
    private val KEY_THEME_PRIMARY = "theme_primary_hex"
    private val KEY_THEME_BG = "theme_bg_hex"
    private val KEY_THEME_SURFACE = "theme_surface_hex"
    private val KEY_THEME_CARD_STYLE = "theme_card_style_id"
    private val KEY_THEME_BUTTON_STYLE = "theme_button_style_id"
    private val KEY_THEME_TOP_BUTTON_STYLE = "theme_top_button_style_id"
    private val KEY_THEME_TOP_BUTTON_HEX = "theme_top_button_hex_pair"
    private val KEY_THEME_ENABLED_TABS = "theme_enabled_tabs"

    /**
     * applyCustomCover replaces this list with a copy in which the matching songs carry the new
     * cover path.
     */
    private val _rawSongs = MutableStateFlow<List<Song>>(emptyList())

    // Navigation State
    private val _currentTab = MutableStateFlow(MainTab.PLAYER)
    /**
     * Each change made through toggleTabEnabled is mirrored to SharedPreferences by
     * saveThemeConfigToPrefs.
     */
    private val _themeConfig = MutableStateFlow(AppThemeConfig())
    private val _isMainMenuOpen = MutableStateFlow(false)
    private val _isVipDialogOpen = MutableStateFlow(false)
    private val _isThemeStudioOpen = MutableStateFlow(false)
    private val _isFullPlayerOpen = MutableStateFlow(false)
    private val _showLyricsView = MutableStateFlow(false)
    private val _isEqualizerOpen = MutableStateFlow(false)
    private val _isSleepTimerOpen = MutableStateFlow(false)
    private val _isPlaybackSpeedOpen = MutableStateFlow(false)
    private val _isChangeCoverOpen = MutableStateFlow(false)
    /**
     * Set by openChangeCover and cleared by closeChangeCover; while it is null, applyCustomCover
     * returns without doing anything.
     */
    private val _targetCoverSong = MutableStateFlow<Song?>(null)
    private val _isFolderFilterOpen = MutableStateFlow(false)
    /**
     * Shared by both search methods, so a free-text search replaces the results of the automatic
     * title and artist search.
     */
    private val _coverSearchResults = MutableStateFlow<List<OnlineCover>>(emptyList())
    private val _isCoverSearching = MutableStateFlow(false)

    // Edit Tags State
    private val _isEditTagsOpen = MutableStateFlow(false)
    /**
     * Set together with _isEditTagsOpen by openEditTags, using the same fallback to the current
     * song.
     */
    private val _targetEditTagsSong = MutableStateFlow<Song?>(null)

    /**
     * Save full theme configuration to SharedPreferences
     */
    private fun saveThemeConfigToPrefs(cfg: AppThemeConfig) {
        // All keys go into one editor and are saved with a single apply, which updates the
        // in-memory preferences at once and writes to disk in the background; enabledTabs is
        // stored as a string set.
        prefs.edit()
            .putString(KEY_THEME_STYLE, cfg.style.id)
            .putString(KEY_THEME_PRIMARY, cfg.customPrimaryHex)
            .putString(KEY_THEME_BG, cfg.customBackgroundHex)
            .putString(KEY_THEME_SURFACE, cfg.customSurfaceHex)
            .putString(KEY_THEME_CARD_STYLE, cfg.cardStyle.id)
            .putString(KEY_THEME_BUTTON_STYLE, cfg.buttonStyle.id)
            .putString(KEY_THEME_TOP_BUTTON_STYLE, cfg.topButtonStyle.id)
            .putString(KEY_THEME_TOP_BUTTON_HEX, cfg.customTopButtonsHex)
            .putStringSet(KEY_THEME_ENABLED_TABS, cfg.enabledTabs)
            .apply()
    }

    /**
     * Toggles a tab's visibility, keeping at least one tab enabled
     */
    fun toggleTabEnabled(tabId: String) {
        val currentSet = _themeConfig.value.enabledTabs
        // Example: with {player, library}, toggling library leaves {player}; toggling player then
        // keeps {player} because the last tab is never removed; toggling an id not in the set adds
        // it.
        val updatedSet = if (currentSet.contains(tabId)) {
            // Must keep at least one tab enabled
            if (currentSet.size > 1) {
                currentSet.minus(tabId)
            } else {
                currentSet
            }
        } else {
            currentSet.plus(tabId)
        }
        
        // The new config is published before it is persisted, and the tab check below reads the
        // new set.
        val updatedConfig = _themeConfig.value.copy(enabledTabs = updatedSet)
        _themeConfig.value = updatedConfig
        saveThemeConfigToPrefs(updatedConfig)
        
        // Handle current tab switching automatically if removed
        if (!updatedSet.contains(_currentTab.value.id)) {
            // updatedSet can never be empty at this point, because removal needs at least two
            // entries and adding always leaves one, so firstOrNull always yields a tab id here.
            _currentTab.value = MainTab.fromId(updatedSet.firstOrNull())
        }
    }

    // Modal state controls
    fun openMainMenu() { _isMainMenuOpen.value = true }
    fun closeMainMenu() { _isMainMenuOpen.value = false }

    fun openVipDialog() { _isVipDialogOpen.value = true }
    fun closeVipDialog() { _isVipDialogOpen.value = false }

    fun openThemeStudio() { _isThemeStudioOpen.value = true }
    fun closeThemeStudio() { _isThemeStudioOpen.value = false }

    fun openFullPlayer() { _isFullPlayerOpen.value = true }
    fun closeFullPlayer() { _isFullPlayerOpen.value = false }

    fun toggleLyricsView() { _showLyricsView.value = !_showLyricsView.value }

    fun openEqualizer() { _isEqualizerOpen.value = true }
    fun closeEqualizer() { _isEqualizerOpen.value = false }

    fun openSleepTimer() { _isSleepTimerOpen.value = true }
    fun closeSleepTimer() { _isSleepTimerOpen.value = false }

    fun openPlaybackSpeed() { _isPlaybackSpeedOpen.value = true }
    fun closePlaybackSpeed() { _isPlaybackSpeedOpen.value = false }

    fun openChangeCover(song: Song? = null) {
        // Uses the given song, otherwise the currently playing one; if neither exists, the dialog
        // is not opened.
        val target = song ?: playerManager.currentSong.value ?: return
        _targetCoverSong.value = target
        _isChangeCoverOpen.value = true
        // Auto-search online cover based on title + artist
        searchOnlineCoverForSong(target)
    }

    fun searchOnlineCoverForSong(song: Song) {
        viewModelScope.launch {
            // The searching flag brackets the repository call, and the coroutine runs in
            // viewModelScope, so it is cancelled when the ViewModel is cleared.
            _isCoverSearching.value = true
            val results = coverRepo.searchCoverArt(song.title, song.artist)
            _coverSearchResults.value = results
            _isCoverSearching.value = false
        }
    }

    fun closeChangeCover() {
        _isChangeCoverOpen.value = false
        _targetCoverSong.value = null
        // Clearing the results keeps the next song's dialog from showing covers found for this
        // one.
        _coverSearchResults.value = emptyList()
    }

    fun openFolderFilter() { _isFolderFilterOpen.value = true }
    fun closeFolderFilter() { _isFolderFilterOpen.value = false }

    /**
     * A free-text version of searchOnlineCoverForSong that uses the same results and searching
     * flag.
     */
    fun searchOnlineCover(query: String) {
        viewModelScope.launch {
            _isCoverSearching.value = true
            val results = coverRepo.searchCoverArt(query)
            _coverSearchResults.value = results
            _isCoverSearching.value = false
        }
    }

    fun applyCustomCover(coverUri: String) {
        // The target is read once into a local variable, so the closeChangeCover call at the end
        // does not affect the rest of this coroutine.
        val targetSong = _targetCoverSong.value ?: return
        viewModelScope.launch {
            val persistentUri = withContext(Dispatchers.IO) {
                coverUri
            }
            
            // Upsert to SongCustomEntity in db
            val existing = dao.getCustomSong(targetSong.id) ?: if (targetSong.filePath.isNotBlank()) {
                dao.getCustomSongByPath(targetSong.filePath)
            } else null
            // A new row gets lowercased and trimmed lookup keys, so the title "  Hello World "
            // becomes "hello world"; blank original tags fall back to the song's current title,
            // artist and album.
            val updatedEntity = (existing ?: SongCustomEntity(
                songId = targetSong.id,
                filePath = targetSong.filePath,
                titleKey = targetSong.title.trim().lowercase(),
                artistKey = targetSong.artist.trim().lowercase(),
                originalTitle = targetSong.originalTitle.ifBlank { targetSong.title },
                originalArtist = targetSong.originalArtist.ifBlank { targetSong.artist },
                originalAlbum = targetSong.originalAlbum.ifBlank { targetSong.album }
            )).copy(
                filePath = existing?.filePath?.takeIf { it.isNotBlank() } ?: targetSong.filePath,
                titleKey = existing?.titleKey?.takeIf { it.isNotBlank() } ?: targetSong.title.trim().lowercase(),
                artistKey = existing?.artistKey?.takeIf { it.isNotBlank() } ?: targetSong.artist.trim().lowercase(),
                customCoverPath = persistentUri
            )
            // The copy keeps the existing non-blank path and keys, fills blank ones from the song
            // and always sets customCoverPath.
            dao.upsertCustomSong(updatedEntity)
            
            // Update local reactive state rawSongs
            val currentSongs = _rawSongs.value.map { s ->
                if (s.id == targetSong.id || (targetSong.filePath.isNotBlank() && s.filePath.equals(targetSong.filePath, ignoreCase = true))) {
                    // Matching is by id, or by file path ignoring case, so every list entry for
                    // the same file gets the new cover.
                    s.copy(customCoverPath = persistentUri)
                } else s
            }
            _rawSongs.value = currentSongs
            
            // Sync custom cover to global player manager
            playerManager.updateCurrentSongCustomCover(persistentUri, targetSong.id, targetSong.filePath)
            // Runs last, after the database, the list and the player are updated, and resets the
            // target and results.
            closeChangeCover()
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Edit Tags Controls
    // ──────────────────────────────────────────────────────────────────────

    fun openEditTags(song: Song? = null) {
        // Unlike openChangeCover, this only records the target and opens the dialog, without
        // starting any background work.
        val target = song ?: playerManager.currentSong.value ?: return
        _targetEditTagsSong.value = target
        _isEditTagsOpen.value = true
    }

}
