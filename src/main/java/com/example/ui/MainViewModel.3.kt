/*
 * Holds the main screen's UI state as StateFlows, with initial values read from SharedPreferences
 * and the Room DAO. Songs move through a chain of derived flows: _rawSongs is merged with per-path
 * custom overrides into enrichedSongs. Excluded folders and the folder filter then narrow that to
 * folderFilteredSongs. From there come displayedSongs, folders, artists, albums, genres, playlists
 * and playlist contents. The init block loads the cached library, then calls scanSongs, then keeps
 * the excluded-folder set in step with the database. It also forwards track changes to the
 * recognition manager and turns a local broadcast into downloadRecognizedTrack calls.
 */
package com.example.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.TTMp3App
import com.example.ad.AdManager
import com.example.data.AudioScanner
import com.example.data.CoverArtRepository
import com.example.data.LyricsRepository
import com.example.data.toSong
import com.example.downloader.YouTubeSearchTrack
import com.example.model.AppThemeConfig
import com.example.model.CardSurfaceStyle
import com.example.model.ControlButtonStyle
import com.example.model.FolderInfo
import com.example.model.PlayerThemeStyle
import com.example.model.RecognizedTrack
import com.example.model.Song
import com.example.model.SongSortOrder
import com.example.model.TopButtonStyle
import com.example.player.PlayerManager
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioRepository
import com.example.recognition.AudioRecognitionManager
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudSyncManager
import com.example.util.AppLanguage
import com.example.util.UpdateManager
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException unless the manifest's Application class is TTMp3App,
     * which this model needs to reach the database.
     */
    private val app = application as TTMp3App
    internal val dao = app.database.dao()
    internal val audioScanner = AudioScanner(application)
    private val coverRepo = CoverArtRepository()
    val playerManager = PlayerManager.getInstance(application)
    private val adManager = AdManager.getInstance(application)
    private val updateManager = UpdateManager(application)
    private val cloudSyncManager = CloudSyncManager.getInstance(application)

    val googleUser = cloudSyncManager.currentUser
    val isCloudSyncing = cloudSyncManager.isSyncing
    val lastCloudSyncAt = cloudSyncManager.lastSyncAt
    val pendingPlaylistTracks = cloudSyncManager.pendingPlaylistTracks
    val pendingFavoriteTracks = cloudSyncManager.pendingFavoriteTracks

    /**
     * Stays null until batch progress is published; internal so code in the same module can write
     * it while the UI only sees the read-only view.
     */
    internal val _cloudBatchProgress = MutableStateFlow<CloudBatchDownloadProgress?>(null)
    val cloudBatchProgress: StateFlow<CloudBatchDownloadProgress?> = _cloudBatchProgress.asStateFlow()
    
    // Deferred metadata buffer for file index reconciliations
    internal val pendingFileReconciliation = ConcurrentHashMap<String, Pair<Long, Boolean>>()

    // Premium VIP dialog visibility
    private val _isVipDialogOpen = MutableStateFlow(false)
    val isVipDialogOpen: StateFlow<Boolean> = _isVipDialogOpen.asStateFlow()

    /**
     * Every persisted setting in this class uses this single private preferences file, keyed by
     * the KEY_ constants below.
     */
    internal val prefs = application.getSharedPreferences("tt_mp3_prefs", Context.MODE_PRIVATE)
    private val KEY_APP_LANGUAGE = "app_language"
    private val KEY_SELECTED_FOLDER = "selected_folder_filter"
    private val KEY_DELETED_SONG_IDS = "deleted_song_ids"
    private val KEY_DELETED_SONG_PATHS = "deleted_song_paths"
    private val KEY_SONG_SORT_ORDER = "song_sort_order"
    
    private val KEY_DARK_MODE = "is_dark_mode"
    private val KEY_THEME_STYLE = "theme_style"
    private val KEY_THEME_PRIMARY = "theme_primary_hex"
    private val KEY_THEME_BG = "theme_bg_hex"
    private val KEY_THEME_SURFACE = "theme_surface_hex"
    private val KEY_THEME_CARD_STYLE = "theme_card_style"
    private val KEY_THEME_BUTTON_STYLE = "theme_button_style"
    private val KEY_THEME_TOP_BUTTON_STYLE = "theme_top_button_style"
    private val KEY_THEME_TOP_BUTTON_HEX = "theme_top_button_hex"
    private val KEY_THEME_ENABLED_TABS = "theme_enabled_tabs"
    internal val KEY_DOWNLOADED_VIDEO_IDS = "downloaded_video_ids"
    internal val KEY_USER_UNHIDDEN_FOLDERS = "user_unhidden_folders"
    private val KEY_USER_SET_CUSTOM_LANGUAGE = "user_set_custom_language"

    /**
     * The saved code is used only when the user-set flag is true and the code is not blank.
     * Otherwise the system default applies. For example, flag false with code "de" saved still
     * yields getSystemDefaultOrFallback().
     */
    internal val _currentLanguage = MutableStateFlow(
        prefs.getString(KEY_APP_LANGUAGE, null).let { savedCode ->
            if (prefs.getBoolean(KEY_USER_SET_CUSTOM_LANGUAGE, false) && !savedCode.isNullOrBlank()) {
                AppLanguage.fromCode(savedCode)
            } else {
                AppLanguage.getSystemDefaultOrFallback()
            }
        }
    )
    val currentLanguage: StateFlow<AppLanguage> = _currentLanguage.asStateFlow()

    /**
     * valueOf throws IllegalArgumentException for a stored name that is no longer an enum
     * constant, and the catch then falls back to DATE_ADDED_DESC. A missing key gives the same
     * default through getString's default value.
     */
    private val _songSortOrder = MutableStateFlow(
        (prefs.getString(KEY_SONG_SORT_ORDER, SongSortOrder.DATE_ADDED_DESC.name) ?: SongSortOrder.DATE_ADDED_DESC.name).let { saved ->
            try {
                SongSortOrder.valueOf(saved)
            } catch (e: Exception) {
                SongSortOrder.DATE_ADDED_DESC
            }
        }
    )
    val songSortOrder: StateFlow<SongSortOrder> = _songSortOrder.asStateFlow()

    /**
     * toSet() copies the set SharedPreferences returns, so later changes to the flow value never
     * touch the preferences' own instance.
     */
    internal val _deletedSongIds = MutableStateFlow(prefs.getStringSet(KEY_DELETED_SONG_IDS, emptySet())?.toSet() ?: emptySet())
    /**
     * The stored deleted-path set is cleaned once, when the model is built, and the cleaned set
     * becomes the flow's start value.
     */
    internal val _deletedSongPaths = MutableStateFlow(
        (prefs.getStringSet(KEY_DELETED_SONG_PATHS, emptySet())?.toSet() ?: emptySet()).let { storedPaths ->
            // Keep only file-like entries: no blanks, no directories, with an extension
            val validPaths = storedPaths.filter { path ->
                path.isNotBlank() && !File(path).isDirectory && path.contains('.')
            }.toSet()
            // The cleaned set is written back only when something was dropped. For example,
            // {"/m/a.mp3", "", "/m"} becomes {"/m/a.mp3"} and is saved, while an already clean set
            // causes no write.
            if (validPaths.size != storedPaths.size) {
                prefs.edit().putStringSet(KEY_DELETED_SONG_PATHS, validPaths).apply()
            }
            validPaths
        }
    )

    private val _manualSearchQuery = MutableStateFlow("")
    val manualSearchQuery: StateFlow<String> = _manualSearchQuery.asStateFlow()

    internal val _manualSearchResults = MutableStateFlow<List<YouTubeSearchTrack>>(emptyList())
    val manualSearchResults: StateFlow<List<YouTubeSearchTrack>> = _manualSearchResults.asStateFlow()

    private val _isManualSearching = MutableStateFlow(false)
    val isManualSearching: StateFlow<Boolean> = _isManualSearching.asStateFlow()

    private val _manualSearchError = MutableStateFlow<String?>(null)
    val manualSearchError: StateFlow<String?> = _manualSearchError.asStateFlow()

    /**
     * Plain mutable page counter for the manual search, starting at 1. It is not observable, so
     * the UI learns about paging only through the loading and has-more flows.
     */
    internal var searchPage = 1
    internal val _isLoadingMoreSearch = MutableStateFlow(false)
    val isLoadingMoreSearch: StateFlow<Boolean> = _isLoadingMoreSearch.asStateFlow()

    internal val _hasMoreSearchResults = MutableStateFlow(true)
    val hasMoreSearchResults: StateFlow<Boolean> = _hasMoreSearchResults.asStateFlow()

    internal val _downloadedVideoIds = MutableStateFlow(prefs.getStringSet(KEY_DOWNLOADED_VIDEO_IDS, emptySet()) ?: emptySet())
    val downloadedVideoIds: StateFlow<Set<String>> = _downloadedVideoIds.asStateFlow()

    /**
     * Songs exactly as scanned or loaded from cache, before custom overrides; every song list the
     * UI sees is derived from this.
     */
    internal val _rawSongs = MutableStateFlow<List<Song>>(emptyList())
    internal val _allDiscoveredFolders = MutableStateFlow<List<FolderInfo>>(emptyList())

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _currentTab = MutableStateFlow(MainTab.SONGS)
    val currentTab: StateFlow<MainTab> = _currentTab.asStateFlow()

    /**
     * With no saved preference, dark mode is on.
     */
    private val _isDarkMode = MutableStateFlow(prefs.getBoolean(KEY_DARK_MODE, true))
    val isDarkMode: StateFlow<Boolean> = _isDarkMode.asStateFlow()

    /**
     * A theme config is assembled from saved values. Any key that was never written falls back to
     * the saved style's defaults, computed for the saved dark-mode flag.
     */
    private val _themeConfig = MutableStateFlow(
        PlayerThemeStyle.fromId(
            prefs.getString(
                KEY_THEME_STYLE,
                PlayerThemeStyle.MATERIAL.id
            )
        ).let { savedStyle ->
            // Defaults of the saved style fill in every value that was never customized
            val styleDefaults = AppThemeConfig.defaultForStyle(
                style = savedStyle,
                isDarkMode = prefs.getBoolean(
                    KEY_DARK_MODE,
                    true
                )
            )
            // All seven section tabs are enabled when no tab set has been saved.
            val defaultTabs = setOf("songs", "folders", "favorites", "artists", "albums", "genres", "playlists")
            // The top button style ignores the style defaults and falls back to SERIOUS_TITANIUM.
            // customTopButtonHex stays null unless one was saved.
            AppThemeConfig(
                selectedStyle = savedStyle,
                customPrimaryHex = prefs.getString(
                    KEY_THEME_PRIMARY,
                    styleDefaults.customPrimaryHex
                ) ?: styleDefaults.customPrimaryHex,
                customBackgroundHex = prefs.getString(
                    KEY_THEME_BG,
                    styleDefaults.customBackgroundHex
                ) ?: styleDefaults.customBackgroundHex,
                customSurfaceHex = prefs.getString(
                    KEY_THEME_SURFACE,
                    styleDefaults.customSurfaceHex
                ) ?: styleDefaults.customSurfaceHex,
                cardStyle = CardSurfaceStyle.fromId(
                    prefs.getString(
                        KEY_THEME_CARD_STYLE,
                        styleDefaults.cardStyle.id
                    )
                ),
                buttonStyle = ControlButtonStyle.fromId(
                    prefs.getString(
                        KEY_THEME_BUTTON_STYLE,
                        styleDefaults.buttonStyle.id
                    )
                ),
                topButtonStyle = TopButtonStyle.fromId(
                    prefs.getString(
                        KEY_THEME_TOP_BUTTON_STYLE,
                        TopButtonStyle.SERIOUS_TITANIUM.id
                    )
                ),
                customTopButtonHex = prefs.getString(KEY_THEME_TOP_BUTTON_HEX, null),
                enabledTabs = prefs.getStringSet(
                    KEY_THEME_ENABLED_TABS,
                    defaultTabs
                ) ?: defaultTabs
            )
        }
    )
    val themeConfig: StateFlow<AppThemeConfig> = _themeConfig.asStateFlow()

    private val _isMainMenuOpen = MutableStateFlow(false)
    val isMainMenuOpen: StateFlow<Boolean> = _isMainMenuOpen.asStateFlow()

    private val _isThemeStudioOpen = MutableStateFlow(false)
    val isThemeStudioOpen: StateFlow<Boolean> = _isThemeStudioOpen.asStateFlow()

    internal val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    internal val _excludedFolderSet = MutableStateFlow<Set<String>>(emptySet())
    val excludedFolderSet: StateFlow<Set<String>> = _excludedFolderSet.asStateFlow()

    private val _selectedFolderFilter = MutableStateFlow<String?>(prefs.getString(KEY_SELECTED_FOLDER, null))
    val selectedFolderFilter: StateFlow<String?> = _selectedFolderFilter.asStateFlow()

    private val _isFullPlayerOpen = MutableStateFlow(false)
    val isFullPlayerOpen: StateFlow<Boolean> = _isFullPlayerOpen.asStateFlow()

    private val _showLyricsView = MutableStateFlow(false)
    val showLyricsView: StateFlow<Boolean> = _showLyricsView.asStateFlow()

    // Collect custom user overrides (tags, covers, lyrics) as a reactive Flow
    val customSongData: StateFlow<List<Song>> = dao.getAllCustomSongs().stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    // Enriched songs (Scanned local files + Custom edits applied)
    val enrichedSongs: StateFlow<List<Song>> = combine(
        _rawSongs,
        customSongData
    ) { rawSongs, customList ->
        rawSongs.map { raw ->
            val custom = customList.find { it.path == raw.path && !it.isFolder }
            if (custom != null) {
                raw.copy(
                    title = if (custom.title.isNotBlank()) custom.title else raw.title,
                    artist = custom.artist,
                    album = custom.album,
                    genre = custom.genre,
                    customCoverUri = custom.customCoverUri,
                    customLyrics = custom.customLyrics,
                    isFavorite = custom.isFavorite
                )
            } else {
                raw
            }
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * For every discovered folder, songs in excluded folders are dropped first. The remaining
     * songs in the folder or any subfolder are then counted. The "/" suffix keeps "/Music" from
     * matching "/Music2" while still matching "/Music/Rock".
     */
    val folders: StateFlow<List<FolderInfo>> = combine(
        _allDiscoveredFolders,
        enrichedSongs,
        _excludedFolderSet
    ) { allFolders, validSongs, excluded ->
        allFolders.map { folder ->
            val actualSongsInFolder = validSongs.filter { !excluded.contains(it.folderPath) }
            
            val subSongs = actualSongsInFolder.filter { 
                it.folderPath == folder.path || it.folderPath.startsWith(folder.path + "/")
            }
            
            // Takes a snapshot from customSongData instead of subscribing to it, so folder
            // overrides are picked up whenever one of the three combined inputs emits.
            val custom = customSongData.value.find { it.path == folder.path && it.isFolder }
            if (custom != null) {
                FolderInfo(
                    path = folder.path,
                    name = if (custom.title.isNotBlank()) custom.title else folder.name,
                    songCount = subSongs.size,
                    customCoverUri = custom.customCoverUri
                )
            } else {
                // Without a folder override, the cover is the first custom cover among its songs,
                // else the first album art, else null.
                FolderInfo(
                    path = folder.path,
                    name = folder.name,
                    songCount = subSongs.size,
                    customCoverUri = subSongs.firstOrNull { it.customCoverUri != null }?.customCoverUri
                        ?: subSongs.firstOrNull { it.albumArtUri != null }?.albumArtUri
                )
            }
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * Null when no folder is selected or the selected path is not among the current folders.
     */
    val selectedFolderInfo: StateFlow<FolderInfo?> = combine(folders, _selectedFolderFilter) { list, selected ->
        list.find { it.path == selected }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)

    // Songs outside excluded folders, narrowed to the selected folder when one is chosen
    val folderFilteredSongs: StateFlow<List<Song>> = combine(
        enrichedSongs,
        _excludedFolderSet,
        _selectedFolderFilter
    ) { songs, excluded, selectedFolder ->
        songs.filter { song ->
            !excluded.contains(song.folderPath) &&
                (selectedFolder == null || song.folderPath == selectedFolder || song.folderPath.startsWith(selectedFolder + "/"))
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * Steps run in fixed order: favorites filter on the FAVORITES tab, then the text search, then
     * sorting. Any change to the folder scope, tab, query or sort order recomputes the whole list.
     */
    val displayedSongs: StateFlow<List<Song>> = combine(
        folderFilteredSongs,
        _currentTab,
        _searchQuery,
        _songSortOrder
    ) { folderScopedSongs, tab, query, sortOrder ->
        var baseList = folderScopedSongs
        if (tab == MainTab.FAVORITES) {
            baseList = baseList.filter { it.isFavorite }
        }
        // A blank or whitespace-only query skips searching, so every song in scope is shown.
        if (query.isNotBlank()) {
            baseList = baseList.filter { song ->
                matchesSongSearch(song, query)
            }
        }
        // The when is exhaustive over SongSortOrder, and its sorted list is the lambda's result.
        // Each order has a lowercase title or artist tie-breaker, so for example two songs with
        // equal dateAdded appear alphabetically.
        when (sortOrder) {
            SongSortOrder.DATE_ADDED_DESC -> baseList.sortedWith(
                compareByDescending<Song> { it.dateAdded }
                    .thenBy { it.title.lowercase() }
            )
            SongSortOrder.DATE_ADDED_ASC -> baseList.sortedWith(
                compareBy<Song> { it.dateAdded }
                    .thenBy { it.title.lowercase() }
            )
            SongSortOrder.TITLE_ASC -> baseList.sortedWith(
                compareBy<Song> { it.title.lowercase() }
                    .thenBy { it.artist.lowercase() }
            )
            SongSortOrder.TITLE_DESC -> baseList.sortedWith(
                compareByDescending<Song> { it.title.lowercase() }
                    .thenBy { it.artist.lowercase() }
            )
            SongSortOrder.ARTIST_ASC -> baseList.sortedWith(
                compareBy<Song> { it.artist.lowercase() }
                    .thenBy { it.title.lowercase() }
            )
            SongSortOrder.DURATION_DESC -> baseList.sortedWith(
                compareByDescending<Song> { it.durationMs }
                    .thenBy { it.title.lowercase() }
            )
            SongSortOrder.DURATION_ASC -> baseList.sortedWith(
                compareBy<Song> { it.durationMs }
                    .thenBy { it.title.lowercase() }
            )
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    // ------------- Sections Navigation -------------
    private val _selectedArtist = MutableStateFlow<String?>(null)
    val selectedArtist: StateFlow<String?> = _selectedArtist.asStateFlow()

    private val _selectedAlbum = MutableStateFlow<String?>(null)
    val selectedAlbum: StateFlow<String?> = _selectedAlbum.asStateFlow()

    private val _selectedGenre = MutableStateFlow<String?>(null)
    val selectedGenre: StateFlow<String?> = _selectedGenre.asStateFlow()

    private val _selectedPlaylist = MutableStateFlow<Playlist?>(null)
    val selectedPlaylist: StateFlow<Playlist?> = _selectedPlaylist.asStateFlow()

    private val _targetPlaylistSong = MutableStateFlow<Song?>(null)
    val targetPlaylistSong: StateFlow<Song?> = _targetPlaylistSong.asStateFlow()

    // ------------- Derived Collections -------------
    
    val favoriteSongs: StateFlow<List<Song>> = folderFilteredSongs.map { songs ->
        songs.filter { it.isFavorite }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * Blank names and the exact text "Unknown Artist" are skipped; the list is deduplicated and
     * sorted. Lazily starts collecting on first subscriber and never stops.
     */
    val artists: StateFlow<List<String>> = folderFilteredSongs.map { songs ->
        songs.mapNotNull { if (it.artist.isBlank() || it.artist == "Unknown Artist") null else it.artist }.distinct().sorted()
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * Same rule as artists, with "Unknown Album" as the skipped placeholder; the comparison is
     * case-sensitive.
     */
    val albums: StateFlow<List<String>> = folderFilteredSongs.map { songs ->
        songs.mapNotNull { if (it.album.isBlank() || it.album == "Unknown Album") null else it.album }.distinct().sorted()
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * Genres skip blanks and "Unknown Genre" ignoring case, so "unknown genre" is skipped too.
     */
    val genres: StateFlow<List<String>> = folderFilteredSongs.map { songs ->
        val validSongs = songs.filter { !excludedFolderSet.value.contains(it.folderPath) }
        validSongs.mapNotNull { if (it.genre.isBlank() || it.genre.equals("Unknown Genre", true)) null else it.genre }.distinct().sorted()
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * Each playlist's paths come from its join rows in row order, and songCount is the row count.
     * Paths with no matching song in the library are still listed and counted.
     */
    val playlists: StateFlow<List<Playlist>> = combine(
        dao.getAllPlaylists(),
        dao.getAllPlaylistSongs(),
        folderFilteredSongs
    ) { pList, psList, songs ->
        pList.map { entity ->
            val mapList = psList.filter { it.playlistId == entity.id }.map { it.songPath }
            Playlist(
                id = entity.id,
                name = entity.name,
                songPaths = mapList,
                songCount = mapList.size
            )
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * flatMapLatest drops the previous playlist's inner flow whenever a new playlist is selected.
     * Paths not found in the folder-filtered songs are left out, and the result is sorted by title
     * rather than playlist order.
     */
    val selectedPlaylistSongs: StateFlow<List<Song>> = _selectedPlaylist.flatMapLatest { playlist ->
        if (playlist == null) {
            kotlinx.coroutines.flow.flowOf(emptyList<Song>())
        } else {
            folderFilteredSongs.map { songs ->
                // Paralel threaddə map hesabla — UI Main Thread bloklanmır!
                playlist.songPaths.mapNotNull { path ->
                    songs.find { it.path == path }
                }.sortedBy { it.title.lowercase() }
            }.flowOn(kotlinx.coroutines.Dispatchers.Default)
        }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * Synchronized wrapper around a LinkedHashSet, so concurrent adds are serialized and iteration
     * follows insertion order.
     */
    private val attemptedAutoCoverIds: MutableSet<Long> = Collections.synchronizedSet(LinkedHashSet<Long>())

    private val _isEqualizerOpen = MutableStateFlow(false)
    val isEqualizerOpen: StateFlow<Boolean> = _isEqualizerOpen.asStateFlow()

    private val _isSleepTimerOpen = MutableStateFlow(false)
    val isSleepTimerOpen: StateFlow<Boolean> = _isSleepTimerOpen.asStateFlow()

    private val _isPlaybackSpeedOpen = MutableStateFlow(false)
    val isPlaybackSpeedOpen: StateFlow<Boolean> = _isPlaybackSpeedOpen.asStateFlow()



    // Change Cover Modal
    private val _isChangeCoverOpen = MutableStateFlow(false)
    val isChangeCoverOpen: StateFlow<Boolean> = _isChangeCoverOpen.asStateFlow()

    private val _targetCoverSong = MutableStateFlow<Song?>(null)
    val targetCoverSong: StateFlow<Song?> = _targetCoverSong.asStateFlow()

    // Modal Folder Filter Picker Dialog
    private val _isFolderFilterOpen = MutableStateFlow(false)
    val isFolderFilterOpen: StateFlow<Boolean> = _isFolderFilterOpen.asStateFlow()

    // Cover Search matching
    private val _coverSearchResults = MutableStateFlow<List<CoverArtResult>>(emptyList())
    val coverSearchResults: StateFlow<List<CoverArtResult>> = _coverSearchResults.asStateFlow()

    private val _isCoverSearching = MutableStateFlow(false)
    val isCoverSearching: StateFlow<Boolean> = _isCoverSearching.asStateFlow()

    // Lyrics search controller
    private val lyricsRepo = LyricsRepository()

    private val _isSearchLyricsOpen = MutableStateFlow(false)
    val isSearchLyricsOpen: StateFlow<Boolean> = _isSearchLyricsOpen.asStateFlow()

    private val _lyricsSearchResults = MutableStateFlow<List<LyricsSearchResult>>(emptyList())
    val lyricsSearchResults: StateFlow<List<LyricsSearchResult>> = _lyricsSearchResults.asStateFlow()

    private val _isLyricsSearching = MutableStateFlow(false)
    val isLyricsSearching: StateFlow<Boolean> = _isLyricsSearching.asStateFlow()

    // Manual Lyrics Editor control
    private val _isManualLyricsOpen = MutableStateFlow(false)
    val isManualLyricsOpen: StateFlow<Boolean> = _isManualLyricsOpen.asStateFlow()

    // Song Metadata Tag Editor controller
    private val _isEditTagsOpen = MutableStateFlow(false)
    val isEditTagsOpen: StateFlow<Boolean> = _isEditTagsOpen.asStateFlow()

    private val _targetEditTagsSong = MutableStateFlow<Song?>(null)
    val targetEditTagsSong: StateFlow<Song?> = _targetEditTagsSong.asStateFlow()

    // ============= Audio Recognition Controller =============
    private val recognitionManager = AudioRecognitionManager(application)
    val recognitionState = recognitionManager.state
    val recognitionAmplitude = recognitionManager.liveAmplitude
    val recognitionHistory = recognitionManager.historyRepository.history

    private val _isRecognitionOpen = MutableStateFlow(false)
    val isRecognitionOpen: StateFlow<Boolean> = _isRecognitionOpen.asStateFlow()

    private val _isDownloadOpen = MutableStateFlow(false)
    val isDownloadOpen: StateFlow<Boolean> = _isDownloadOpen.asStateFlow()

    // ============= Radio Mode Controller =============
    private val radioRepository = RadioRepository(application)
    val radioPlayerManager = RadioPlayerManager.getInstance(application)

    val currentRadioStation = radioPlayerManager.currentStation
    val radioPlaybackState = radioPlayerManager.playbackState
    val radioErrorType = radioPlayerManager.errorType
    val radioErrorMessage = radioPlayerManager.errorMessage
    val radioRdsInfo = radioPlayerManager.rdsInfo
    val radioStationQueue = radioPlayerManager.stationQueue

    private val _isRadioOpen = MutableStateFlow(false)
    val isRadioOpen: StateFlow<Boolean> = _isRadioOpen.asStateFlow()

    private val _isFullRadioPlayerOpen = MutableStateFlow(false)
    val isFullRadioPlayerOpen: StateFlow<Boolean> = _isFullRadioPlayerOpen.asStateFlow()

    /**
     * Radio playlists and favorites are read from the repository on the constructing thread as the
     * model is built.
     */
    private val _radioPlaylists = MutableStateFlow(radioRepository.getRadioPlaylists())
    val radioPlaylists: StateFlow<List<RadioPlaylist>> = _radioPlaylists.asStateFlow()

    private val _radioFavoriteIds = MutableStateFlow(radioRepository.getFavorites().map { it.stationuuid }.toSet())
    val radioFavoriteIds: StateFlow<Set<String>> = _radioFavoriteIds.asStateFlow()

    /**
     * Order inside the IO coroutine matters. Excluded folders are loaded first so the cached
     * folder list is built with them. The cache is shown next, then the scan runs. The
     * never-ending collect must come last because it suspends forever.
     */
    init {
        // Disk daxili önbellekdəki (Local Cache) mahnıları anında oxuyub ekrana ötür!
        viewModelScope.launch(Dispatchers.IO) {
            // 1. Load excluded folders & active local library caches
            val exFilesList = dao.getExcludedFoldersList()
            val excludedSet = exFilesList.map { it.folderPath }.toSet()
            _excludedFolderSet.value = excludedSet

            val cached = dao.getAllCachedSongs()
            // An empty cache shows nothing here, and scanSongs receives false, so it can tell that
            // no cached library was shown.
            if (cached.isNotEmpty()) {
                val songs = cached.map { it.toSong() }
                val folders = buildFolderListFromSongs(songs, excludedSet)
                // Flow values are assigned on the main dispatcher so both lists change together
                // from the UI's point of view.
                withContext(Dispatchers.Main) {
                    _rawSongs.value = songs
                    _allDiscoveredFolders.value = folders
                }
                Log.d("MainViewModel", "Loaded ${songs.size} songs from local cache instantly")
            }

            // 2. Execute background system audio storage scans (Silent / Non-Silent thread awareness)
            scanSongs(cached.isNotEmpty())

            // 3. Keep the excluded folder set in sync with the database
            dao.getAllExcludedFolders().collect { list ->
                _excludedFolderSet.value = list.map { it.folderPath }.toSet()
            }
        }

        // Broadcasting track change to reset Recognition sub-system highlights
        var lastTrackedSongId: Long? = null
        // lastTrackedSongId filters out repeated emissions of the same song. The recognition
        // manager is told only when the id actually changes, including a change to or from null.
        viewModelScope.launch {
            playerManager.currentSong.collect { song ->
                val currentId = song?.id
                if (currentId != lastTrackedSongId) {
                    lastTrackedSongId = currentId
                    recognitionManager.notifyPlaybackSongChanged(currentId)
                }
            }
        }

        // Avtomatik rəsmi yeniləmələri axtar
        updateManager.checkForUpdates()

        // ============= Register Local BroadcastReceiver =============
        try {
            // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
            val filter = IntentFilter("com.ttmp3.ACTION_DOWNLOAD_RECOGNIZED_TRACK")
            ContextCompat.registerReceiver(
                getApplication(),
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        // Missing extras become empty strings for title and artist, while cover
                        // and video id stay null.
                        val title = intent?.getStringExtra("track_title") ?: ""
                        val artist = intent?.getStringExtra("track_artist") ?: ""
                        val cover = intent?.getStringExtra("track_cover")
                        val ytId = intent?.getStringExtra("track_yt_id")
                        
                        // A broadcast without a title is ignored. A blank artist is still passed
                        // to the download.
                        if (title.isNotBlank()) {
                            val track = RecognizedTrack(
                                title = title,
                                artist = artist,
                                albumArtUri = cover,
                                youtubeVideoId = ytId
                            )
                            downloadRecognizedTrack(track)
                        }
                    }
                },
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            // A registration failure is only logged, so the rest of the model keeps working
            // without the broadcast path.
            android.util.Log.w("MainViewModel", "BroadcastReceiver registrasiya xətası: ${e.message}")
        }
    }

    // ============= Download Center States =============
    private val _downloadStatusMap = MutableStateFlow<Map<String, DownloadStatus>>(emptyMap())
    /**
     * Per-download status, keyed by a string id that the download code supplies.
     */
    val downloadStatusMap: StateFlow<Map<String, DownloadStatus>> = _downloadStatusMap.asStateFlow()

    private val _activeDownloadTasks = MutableStateFlow<Map<String, ActiveDownloadTask>>(emptyMap())
    /**
     * Active tasks are listed newest first by startTime. WhileSubscribed(5000) keeps the mapping
     * alive for five seconds after the last collector leaves.
     */
    val activeDownloadTasks: StateFlow<List<ActiveDownloadTask>> = _activeDownloadTasks.map { map ->
        map.values.sortedByDescending { it.startTime }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Number of entries in the active task map, with the same five-second sharing window.
     */
    val activeDownloadsCount: StateFlow<Int> = _activeDownloadTasks.map { it.size }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), 0)

    private val _downloadToastEvent = MutableStateFlow<String?>(null)
    /**
     * Null means there is no toast to show.
     */
    val downloadToastEvent: StateFlow<String?> = _downloadToastEvent.asStateFlow()

    // Map specifically to gracefully cancel running downloading coroutine tasks
    private val activeDownloadJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    // ============= Audio Track Preview =============
    private val _previewTrack = MutableStateFlow<RecognizedTrack?>(null)
    /**
     * The track currently offered for preview, or null when none is.
     */
    val previewTrack: StateFlow<RecognizedTrack?> = _previewTrack.asStateFlow()

    // ============= YouTube Album Art Meta Repository =============
    private val _youtubeMetaMap = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Map from one string key to another string value, starting empty.
     */
    val youtubeMetaMap: StateFlow<Map<String, String>> = _youtubeMetaMap.asStateFlow()

}
