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

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.TTMp3App
import com.example.ad.AdManager
import com.example.data.AudioScanner
import com.example.data.CoverArtRepository
import com.example.data.CustomFolderEntity
import com.example.data.LyricsRepository
import com.example.data.OnlineCover
import com.example.data.PlaylistEntity
import com.example.data.PlaylistSongEntity
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.data.toSong
import com.example.downloader.DownloadStatus
import com.example.downloader.SpotifyLinkParser
import com.example.downloader.YouTubeDownloader
import com.example.downloader.YouTubeSearchTrack
import com.example.downloader.YouTubeVideoMeta
import com.example.downloader.searchYouTube
import com.example.model.AlbumInfo
import com.example.model.AppThemeConfig
import com.example.model.ArtistInfo
import com.example.model.CardSurfaceStyle
import com.example.model.ControlButtonStyle
import com.example.model.FolderInfo
import com.example.model.GenreInfo
import com.example.model.LyricsSearchResult
import com.example.model.PlayerThemeStyle
import com.example.model.Playlist
import com.example.model.RecognizedTrack
import com.example.model.Song
import com.example.model.SongSortOrder
import com.example.model.TopButtonStyle
import com.example.player.PlayerManager
import com.example.radio.RadioPlaybackState
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioPlaylist
import com.example.radio.RadioRepository
import com.example.recognition.AudioRecognitionManager
import com.example.service.MusicService
import com.example.sync.CloudBackupResult
import com.example.sync.CloudBackupSnapshot
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudMusicPlaylist
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import com.example.sync.CloudTrackMatcher
import com.example.sync.GoogleLoginResult
import com.example.util.AppLanguage
import com.example.util.CoverStorageHelper
import com.example.util.SongQueryOptimizer
import com.example.util.UpdateManager
import com.example.util.getAppStrings
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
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
    val adManager = AdManager.getInstance(application)
    val updateManager = UpdateManager(application)
    internal val cloudSyncManager = CloudSyncManager.getInstance(application)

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
    internal val pendingFileReconciliation = ConcurrentHashMap<String, Pair<Long?, Boolean>>()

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
    internal val KEY_DELETED_SONG_IDS = "deleted_song_ids"
    internal val KEY_DELETED_SONG_PATHS = "deleted_song_paths"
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
                style = savedStyle,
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
                customTopButtonsHex = prefs.getString(KEY_THEME_TOP_BUTTON_HEX, null),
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
    val customSongData: StateFlow<List<SongCustomEntity>> = dao.getAllCustomSongs().stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    // Enriched songs (Scanned local files + Custom edits applied)
    val enrichedSongs: StateFlow<List<Song>> = combine(
        _rawSongs,
        customSongData,
        ::enrichedSongs
    ).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * Every discovered folder with the number of its songs and whether it lies in an excluded
     * folder (AudioScanner.isPathExcluded, so "/Music" also covers "/Music/Rock" but not "/Music2").
     */
    val folders: StateFlow<List<FolderInfo>> = combine(
        _allDiscoveredFolders,
        enrichedSongs,
        _excludedFolderSet,
        ::combineFolders
    ).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * Null when no folder is selected or the selected path is not among the current folders.
     */
    val selectedFolderInfo: StateFlow<FolderInfo?> = combine(folders, _selectedFolderFilter) { list, selected ->
        list.find { it.path == selected }
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)

    // Songs outside excluded folders (and their subfolders), narrowed to the songs of the selected
    // folder itself when one is chosen; paths compare ignoring case
    val folderFilteredSongs: StateFlow<List<Song>> = combine(
        enrichedSongs,
        _excludedFolderSet,
        _selectedFolderFilter,
        ::folderFilteredSongs
    ).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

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
                DisplayedSongTitleThenBy<Song>(DisplayedSongDateAddedDescComparator())
            )
            SongSortOrder.DATE_ADDED_ASC -> baseList.sortedWith(
                ThenByTitleComparator(DisplayedSongDateAddedComparator())
            )
            SongSortOrder.TITLE_ASC -> baseList.sortedWith(
                ThenByArtistComparator(DisplayedSongTitleComparator())
            )
            SongSortOrder.TITLE_DESC -> baseList.sortedWith(
                ThenByArtistComparator(DisplayedSongTitleDescComparator())
            )
            SongSortOrder.ARTIST_ASC -> baseList.sortedWith(
                ThenByTitleComparator(DisplayedSongArtistComparator())
            )
            SongSortOrder.DURATION_DESC -> baseList.sortedWith(
                ThenByTitleComparator(DisplayedSongDurationDescComparator())
            )
            SongSortOrder.DURATION_ASC -> baseList.sortedWith(
                ThenByTitleComparator(DisplayedSongDurationComparator())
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
    
    val favoriteSongs: StateFlow<List<Song>> = FavoriteSongsFlow(folderFilteredSongs)
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyList())

    /**
     * One entry per artist (a blank name under a placeholder) with its song count and first cover,
     * sorted by name ignoring case. Lazily starts collecting on first subscriber and never stops.
     */
    val artists: StateFlow<List<ArtistInfo>> = ArtistInfoFlow(folderFilteredSongs)
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * One entry per album and artist, the same way as artists.
     */
    val albums: StateFlow<List<AlbumInfo>> = AlbumInfoFlow(folderFilteredSongs)
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * Genres as classifyGenres finds them from keywords in each song's title, artist, album and folder.
     */
    val genres: StateFlow<List<GenreInfo>> = GenreInfoFlow(folderFilteredSongs, this)
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * songCount is the playlist's row count, so rows with no matching song in the library are still
     * counted; the cover is that of the first row's song.
     */
    val playlists: StateFlow<List<Playlist>> = combine(
        dao.getAllPlaylists(),
        dao.getAllPlaylistSongs(),
        folderFilteredSongs,
        ::combinePlaylists
    ).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Lazily, emptyList())

    /**
     * flatMapLatest drops the previous playlist's inner flow whenever a new playlist is selected.
     * Songs not found in the folder-filtered songs are left out; the rest keep playlist order.
     */
    val selectedPlaylistSongs: StateFlow<List<Song>> = _selectedPlaylist.flatMapLatest { playlist ->
        kotlinx.coroutines.flow.flow { emitSelectedPlaylistSongs(this@MainViewModel, playlist) }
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
    private val _coverSearchResults = MutableStateFlow<List<OnlineCover>>(emptyList())
    val coverSearchResults: StateFlow<List<OnlineCover>> = _coverSearchResults.asStateFlow()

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

    // The song a song menu opened the lyrics search for; null means the playing song.
    private var lyricsTargetSong: Song? = null

    // Manual Lyrics Editor control
    private val _isManualLyricsOpen = MutableStateFlow(false)
    val isManualLyricsOpen: StateFlow<Boolean> = _isManualLyricsOpen.asStateFlow()

    // Song Metadata Tag Editor controller
    private val _isEditTagsOpen = MutableStateFlow(false)
    val isEditTagsOpen: StateFlow<Boolean> = _isEditTagsOpen.asStateFlow()

    private val _targetEditTagsSong = MutableStateFlow<Song?>(null)
    val targetEditTagsSong: StateFlow<Song?> = _targetEditTagsSong.asStateFlow()

    // ============= Audio Recognition Controller =============
    val recognitionManager = AudioRecognitionManager(application)
    val recognitionState = recognitionManager.state
    val recognitionAmplitude = recognitionManager.liveAmplitude
    val recognitionHistory = recognitionManager.historyRepository.history

    private val _isRecognitionOpen = MutableStateFlow(false)
    val isRecognitionOpen: StateFlow<Boolean> = _isRecognitionOpen.asStateFlow()

    private val _isDownloadOpen = MutableStateFlow(false)
    val isDownloadOpen: StateFlow<Boolean> = _isDownloadOpen.asStateFlow()

    // ============= Radio Mode Controller =============
    val radioRepository = RadioRepository(application)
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
    internal val _radioPlaylists = MutableStateFlow(radioRepository.getRadioPlaylists())
    val radioPlaylists: StateFlow<List<RadioPlaylist>> = _radioPlaylists.asStateFlow()

    internal val _radioFavoriteIds = MutableStateFlow(radioRepository.getFavorites().map { it.stationuuid }.toSet())
    val radioFavoriteIds: StateFlow<Set<String>> = _radioFavoriteIds.asStateFlow()

    /**
     * Holds at most one job reference, and null means none is stored. Assigning a new job here
     * does not cancel the previous one.
     */
    private var cloudBatchDownloadJob: Job? = null

    // --- Cloud Auto-Backup State ---
    private var cloudAutoBackupJob: Job? = null
    /**
     * Starts false for each new view model. It is a plain var rather than a flow, so collectors
     * are not told when it changes.
     */
    var hasInitialCloudSynced = false

    val isRadioPlaying: StateFlow<Boolean> = radioPlayerManager.isPlaying
    val isRadioLoading: StateFlow<Boolean> = radioPlayerManager.isLoading
    val radioUpcomingQueue: StateFlow<List<com.example.radio.RadioStation>> = radioPlayerManager.upcomingQueue

    private val _cloudMergeTick = MutableStateFlow(0)


    // ============= Download Center States =============
    internal val _downloadStatusMap = MutableStateFlow<Map<String, DownloadStatus>>(emptyMap())
    /**
     * Per-download status, keyed by a string id that the download code supplies.
     */
    val downloadStatusMap: StateFlow<Map<String, DownloadStatus>> = _downloadStatusMap.asStateFlow()

    internal val _activeDownloadTasks = MutableStateFlow<Map<String, ActiveDownloadTask>>(emptyMap())
    /**
     * Active tasks are listed newest first by timestamp. WhileSubscribed(5000) keeps the mapping
     * alive for five seconds after the last collector leaves.
     */
    val activeDownloadTasks: StateFlow<List<ActiveDownloadTask>> = SortedActiveDownloadsFlow(_activeDownloadTasks)
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Number of running (Preparing or Downloading) tasks, with the same five-second sharing window.
     */
    val activeDownloadsCount: StateFlow<Int> = ActiveDownloadCountFlow(_activeDownloadTasks).stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), 0)

    internal val _downloadToastEvent = MutableStateFlow<String?>(null)
    /**
     * Null means there is no toast to show.
     */
    val downloadToastEvent: StateFlow<String?> = _downloadToastEvent.asStateFlow()

    // Map specifically to gracefully cancel running downloading coroutine tasks
    internal val activeDownloadJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    // ============= Audio Track Preview =============
    private val _previewTrack = MutableStateFlow<YouTubeSearchTrack?>(null)
    /**
     * The track currently offered for preview, or null when none is.
     */
    val previewTrack: StateFlow<YouTubeSearchTrack?> = _previewTrack.asStateFlow()

    // ============= YouTube Album Art Meta Repository =============
    internal val _youtubeMetaMap = MutableStateFlow<Map<String, YouTubeVideoMeta>>(emptyMap())
    /**
     * Resolved YouTube metadata per track key, starting empty.
     */
    val youtubeMetaMap: StateFlow<Map<String, YouTubeVideoMeta>> = _youtubeMetaMap.asStateFlow()

    // Receiver registered in init on the application context; unregistered in onCleared.
    private var recognizedTrackReceiver: BroadcastReceiver? = null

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
                withContext(Dispatchers.Main, CachedLibraryUpdate(this@MainViewModel, songs, folders))
                Log.d("MainViewModel", "Loaded ${songs.size} songs from local cache instantly")
            }

            // 2. Execute background system audio storage scans (Silent / Non-Silent thread awareness)
            scanSongs(cached.isNotEmpty())

            // 3. Keep the excluded folder set in sync with the database
            dao.getAllExcludedFolders().collect(ExcludedFolderCollector(this@MainViewModel))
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
        // Missing covers are fetched for each new song, and the ad manager counts track changes.
        viewModelScope.launch {
            playerManager.currentSong.collect(LastTrackedSongCollector(this@MainViewModel, kotlin.jvm.internal.Ref.ObjectRef<Long>()))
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
                                coverArtUrl = cover,
                                youtubeVideoId = ytId
                            )
                            downloadRecognizedTrack(track)
                        }
                    }
                }.also { recognizedTrackReceiver = it },
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            // A registration failure is only logged, so the rest of the model keeps working
            // without the broadcast path.
            android.util.Log.w("MainViewModel", "BroadcastReceiver registrasiya xətası: ${e.message}")
        }
    }

    /**
     * Flips the favorite flag and stores it as a custom-song row; the work runs in viewModelScope,
     * so it is cancelled if the ViewModel is cleared.
     */
    fun toggleFavorite(song: Song) {
        viewModelScope.launch {
            // The new value comes from the passed Song object, not from the stored row.
            val newFav = !song.isFavorite
            // Look up by id first, then fall back to the file path
            val existing = dao.getCustomSong(song.id) ?: run {
                // A blank path skips the path lookup, so such a song can match only by id.
                if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null
            }
            // Keys are trimmed and lowercased, e.g. " Hello " becomes "hello".
            val fallbackTitle = song.title.trim().lowercase()
            val fallbackArtist = song.artist.trim().lowercase()
            // An existing row keeps its other fields and its non-blank path and keys; blank ones
            // are refilled from the song, and isFavorite is always replaced.
            val updated = (existing ?: SongCustomEntity(
                songId = song.id,
                filePath = song.filePath,
                titleKey = fallbackTitle,
                artistKey = fallbackArtist,
                originalTitle = song.originalTitle.ifBlank { song.title },
                originalArtist = song.originalArtist.ifBlank { song.artist },
                originalAlbum = song.originalAlbum.ifBlank { song.album }
            )).copy(
                filePath = existing?.filePath?.takeIf { it.isNotBlank() } ?: song.filePath,
                titleKey = existing?.titleKey?.takeIf { it.isNotBlank() } ?: song.title.trim().lowercase(),
                artistKey = existing?.artistKey?.takeIf { it.isNotBlank() } ?: song.artist.trim().lowercase(),
                isFavorite = newFav
            )
            // The row is written before the player, library listeners and backup are told.
            dao.upsertCustomSong(updated)
            playerManager.updateCurrentSongFavorite(newFav, song.id)
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    /**
     * The flow is updated first so observers switch language at once, while apply() writes the
     * preference asynchronously.
     */
    fun setLanguage(language: AppLanguage) {
        _currentLanguage.value = language
        // The custom-language flag records that the user picked a language explicitly.
        prefs.edit()
            .putString(KEY_APP_LANGUAGE, language.code)
            .putBoolean(KEY_USER_SET_CUSTOM_LANGUAGE, true)
            .apply()
        // Tells MusicService that the auto library has changed, so it is refreshed after the
        // language switch.
        MusicService.notifyAutoLibraryChanged()
    }

    fun setSongSortOrder(order: SongSortOrder) {
        _songSortOrder.value = order
        // Stored as the enum constant's name, so renaming a SongSortOrder constant changes what
        // the saved string refers to.
        prefs.edit().putString(KEY_SONG_SORT_ORDER, order.name).apply()
    }

    fun selectArtist(artist: String?) {
        _selectedArtist.value = artist
    }

    fun selectAlbum(album: String?) {
        _selectedAlbum.value = album
    }

    fun selectGenre(genre: String?) {
        _selectedGenre.value = genre
    }

    fun selectPlaylist(playlist: Playlist?) {
        _selectedPlaylist.value = playlist
    }

    /**
     * Resets all four selections at once, so no stale artist, album, genre or playlist stays
     * selected when leaving a category view.
     */
    fun clearCategorySelection() {
        _selectedArtist.value = null
        _selectedAlbum.value = null
        _selectedGenre.value = null
        _selectedPlaylist.value = null
    }

    /**
     * A non-null target song means the add-to-playlist dialog is showing for that song;
     * closeAddToPlaylist sets it back to null.
     */
    fun openAddToPlaylist(song: Song) {
        _targetPlaylistSong.value = song
    }

    fun closeAddToPlaylist() {
        _targetPlaylistSong.value = null
    }

    /**
     * Groups songs into genres by keyword matches in title, artist, album and folder name.
     * Each song counts toward the first genre with a matching keyword; unmatched songs go to "Digər".
     */
    internal fun classifyGenres(songs: List<Song>): List<GenreInfo> {
        // mapOf keeps insertion order, so genres are tried in this order and the first match wins;
        // a text containing both "remix" and "trap" counts as Pop, not Rep / Hip-Hop.
        val genreKeywords = mapOf(
            "Pop" to listOf("pop", "hit", "dance", "remix", "single"),
            "Rep / Hip-Hop" to listOf("rap", "rep", "hip hop", "trap", "drill", "freestyle"),
            "Rock / Metal" to listOf("rock", "metal", "punk", "guitar", "band"),
            "Elektronik" to listOf("electro", "techno", "house", "edm", "bass", "synth"),
            "Caz / Blues" to listOf("jazz", "caz", "blues", "soul"),
            "Klassik" to listOf("classic", "klassik", "orchestra", "piano", "symphony"),
            "Meyxana / Estrada" to listOf("meyxana", "estrada", "badi", "qafiye"),
            "Xalq / Folk" to listOf("xalq", "folk", "mugham", "saz", "tar", "milli")
        )
        // Every genre is seeded with zero in keyword order, so the result lists genres in map
        // order, not by song count.
        val counts = LinkedHashMap<String, Int>()
        for (genre in genreKeywords.keys) {
            counts[genre] = 0
        }
        var otherCount = 0
        for (song in songs) {
            // All four fields are searched as one string, so a keyword in the folder name alone is
            // enough. Locale.ROOT keeps lowercasing independent of the device locale, for example
            // Turkish dotted and dotless i.
            val text = "${song.title} ${song.artist} ${song.album} ${song.folderName}".lowercase(Locale.ROOT)
            // Matching is a plain substring search, so a keyword also matches inside a longer
            // word, such as "hit" inside "white".
            val genre = genreKeywords.entries.firstOrNull { (_, keywords) ->
                keywords.any { text.contains(it) }
            }?.key
            if (genre != null) {
                counts[genre] = (counts[genre] ?: 0) + 1
            } else {
                otherCount++
            }
        }
        val result = ArrayList<GenreInfo>()
        for ((genre, count) in counts) {
            // Genres with no matching songs are left out of the result.
            if (count > 0) {
                result.add(GenreInfo(genre, count))
            }
        }
        // The unmatched bucket is always added last, after the keyword genres.
        if (otherCount > 0) {
            result.add(GenreInfo("Digər", otherCount))
        }
        // Every song lands either in a genre or in otherCount, so the result is empty only for an
        // empty list; that case returns one "Bütün Musiqilər" entry with count 0.
        return if (result.isEmpty()) listOf(GenreInfo("Bütün Musiqilər", songs.size)) else result
    }

    /**
     * Each emission of the full playlist-song table is filtered in memory to this song's rows.
     * toSet collapses duplicate rows, so the set holds each playlist ID once.
     */
    fun getPlaylistIdsForSongFlow(songId: Long): Flow<Set<Long>> {
        val allPlaylistSongs: Flow<List<PlaylistSongEntity>> = dao.getAllPlaylistSongs()
        return allPlaylistSongs.map { entries ->
            entries.filter { it.songId == songId }.map { it.playlistId }.toSet()
        }
    }

    /**
     * Every call builds a new StateFlow. With SharingStarted.Lazily it starts on the first
     * collector and then runs until viewModelScope is cancelled.
     */
    fun getSongsForPlaylist(playlistId: Long): StateFlow<List<Song>> =
        combine(folderFilteredSongs, dao.getSongsForPlaylist(playlistId)) { songs, playlistSongs ->
            val songsById = songs.associateBy { it.id }
            // Order follows the playlist rows. Songs missing from folderFilteredSongs are dropped,
            // so a song hidden by the folder filter or exclusions does not appear in the playlist.
            playlistSongs.mapNotNull { songsById[it.songId] }
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /*
     * Playlist edits run as coroutines on viewModelScope, calling the DAO and then, after each write,
     * MusicService.notifyAutoLibraryChanged followed by scheduleAutoCloudBackup. The selected playlist
     * is held in a private state flow, which delete and rename keep in step with the stored data. A
     * separate helper groups songs by folder path into sorted FolderInfo entries.
     */
    fun createPlaylist(name: String, initialSongId: Long? = null) {
        viewModelScope.launch {
            // The id returned by the insert is reused as the link target, so the song can only be
            // attached after this call completes.
            val newPlaylistId = dao.insertPlaylist(PlaylistEntity(name = name.trim()))
            // Without a song id, the playlist is created empty.
            initialSongId?.let { songId ->
                dao.addSongToPlaylist(
                    PlaylistSongEntity(
                        playlistId = newPlaylistId,
                        songId = songId
                    )
                )
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun createPlaylistAndAddSong(name: String, songId: Long) {
        createPlaylist(name, songId)
    }

    fun deletePlaylist(playlistId: Long) {
        viewModelScope.launch {
            // Song links are removed before the playlist row itself, so no links point at a
            // deleted playlist.
            dao.clearSongsFromPlaylist(playlistId)
            dao.deletePlaylist(playlistId)
            cloudSyncManager.clearPendingForPlaylist(playlistId)
            if (_selectedPlaylist.value?.id == playlistId) {
                _selectedPlaylist.value = null
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun renamePlaylist(playlistId: Long, newName: String) {
        viewModelScope.launch {
            dao.renamePlaylist(playlistId, newName.trim())
            if (_selectedPlaylist.value?.id == playlistId) {
                // The trimmed name is used so the selected copy matches what was stored.
                _selectedPlaylist.value = _selectedPlaylist.value?.copy(name = newName.trim())
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun toggleSongInPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            // Membership decides the action, e.g. with ids [3, 5], songId 5 is removed while
            // songId 7 is added.
            val currentSongIds = dao.getSongIdsForPlaylist(playlistId)
            if (currentSongIds.contains(songId)) {
                dao.removeSongFromPlaylist(playlistId, songId)
            } else {
                dao.addSongToPlaylist(PlaylistSongEntity(playlistId, songId))
            }
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun addSongToPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            dao.addSongToPlaylist(PlaylistSongEntity(playlistId, songId))
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    fun removeSongFromPlaylist(playlistId: Long, songId: Long) {
        viewModelScope.launch {
            dao.removeSongFromPlaylist(playlistId, songId)
            MusicService.notifyAutoLibraryChanged()
            scheduleAutoCloudBackup()
        }
    }

    /**
     * Each non-blank folder path becomes one entry with its song count, e.g. songs in "/m/a",
     * "/m/b", "/m/a" give a=2 and b=1.
     */
    private fun buildFolderListFromSongs(songs: List<Song>, excludedPaths: Set<String>): List<FolderInfo> {
        // Count songs per folder, keeping first-seen order
        val folderCounts = linkedMapOf<String, Int>()
        songs.forEach { song ->
            val folderPath = song.folderPath
            if (!folderPath.isBlank()) {
                folderCounts[folderPath] = (folderCounts[folderPath] ?: 0) + 1
            }
        }
        // Sorting is stable, so first-seen order only breaks ties between names that are equal
        // ignoring case.
        return folderCounts.map { (path, trackCount) ->
            val name = path.substringAfterLast('/').ifBlank { "Musiqi Qovluğu" }
            val isExcluded = AudioScanner.isPathExcluded(path, excludedPaths)
            FolderInfo(
                path = path,
                name = name,
                songCount = trackCount,
                isExcluded = isExcluded
            )
        }.sortedBy { it.name.lowercase() }
    }

    /*
     * Scans the device's local songs into _rawSongs and fills in missing covers from an online search.
     * scanSongs runs ScanSongsTask on viewModelScope; it replaces the song list and folders, drops
     * deleted songs and duplicates, hides junk folders and saves the list to the Room cache. Cover
     * fetching runs on the IO dispatcher
     * and marks each id in attemptedAutoCoverIds so it is tried once. It saves the first search hit,
     * upserts a custom-song row, then switches to Main to patch _rawSongs and tell playerManager.
     */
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
        viewModelScope.launch { ScanSongsTask(isSilentBackgroundScan, this@MainViewModel)() }
    }

    /*
     * Keeps the song list, discovered folders, excluded folders, folder filter, tab, search query and
     * theme as state flows, and changes them in response to UI calls. Scanning a folder merges newly
     * found songs and the folder into the in-memory lists, then writes the merged song list to the
     * database on the IO dispatcher. Exclusion changes update the in-memory set first, record
     * user-unhidden paths in SharedPreferences, then mirror the change to the database in the
     * background. Each theme setter copies the current config, publishes it and saves it to prefs, so
     * the flow and stored settings change together.
     */
    /**
     * Keeps the first song seen for each id, each normalized file path and each folder-plus-title
     * pair. Example: songs with ids 9 and 4 whose paths differ only in case are both read as
     * "/music/a.mp3", so 9 is kept and 4 is dropped at the path check.
     */
    internal fun deduplicateSongs(songs: List<Song>): List<Song> {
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
            val (localSongs, folderInfo) = audioScanner.scanCustomFolder(treeUri, existingSongsByPath = currentSongsMap)

            // Persist to database
            if (folderInfo != null) {
                // The folder is saved only when the scanner returned folder info; the tree URI is
                // stored in its string form.
                dao.insertCustomFolder(
                    CustomFolderEntity(
                        uriString = treeUri.toString(),
                        folderName = folderInfo.name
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
                saveCombinedSongsToCache(updatedSongs)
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

        // The entries that hide this folder: its own path or a parent folder's.
        val hiding = newSet.filter { AudioScanner.isPathExcluded(folder.path, setOf(it)) }

        if (isCurrentlyExcluded) {
            newSet.removeAll(hiding) // unhide
            unhiddenSet.add(folder.path) // remember it's explicitly unhidden by user
            unhiddenSet.addAll(hiding)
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
            ToggleExcludeFolderCoroutine(isCurrentlyExcluded, this@MainViewModel, folder).run()
            if (isCurrentlyExcluded) hiding.forEach { dao.deleteExcludedFolder(it) }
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
        val newCfg = _themeConfig.value.copy(cardStyle = style)
        _themeConfig.value = newCfg
        saveThemeConfigToPrefs(newCfg)
    }

    fun setControlButtonStyle(style: ControlButtonStyle) {
        val newCfg = _themeConfig.value.copy(buttonStyle = style)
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
        val newCfg = _themeConfig.value.copy(customTopButtonsHex = hex)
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

    /*
     * Holds the screen state for the main UI as MutableStateFlow fields: the current tab, the theme
     * configuration and open or closed flags for each dialog, plus the cover-change and tag-edit
     * targets. Theme changes update _themeConfig and are then written to SharedPreferences. Changing a
     * cover follows a fixed order: openChangeCover picks the target song and starts an online search,
     * applyCustomCover writes the cover to the DAO, patches _rawSongs and informs playerManager, and
     * closeChangeCover clears the target and the results. applyCustomCover does nothing unless
     * openChangeCover has set a target first.
     */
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
            val persistentUri = withContext(Dispatchers.IO, PermanentCoverPathSaver(this@MainViewModel, targetSong, coverUri)) ?: coverUri
            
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
                customCoverUri = persistentUri
            )
            // The copy keeps the existing non-blank path and keys, fills blank ones from the song
            // and always sets customCoverUri.
            dao.upsertCustomSong(updatedEntity)
            
            // Update local reactive state rawSongs
            val currentSongs = _rawSongs.value.map { s ->
                if (s.id == targetSong.id || (targetSong.filePath.isNotBlank() && s.filePath.equals(targetSong.filePath, ignoreCase = true))) {
                    // Matching is by id, or by file path ignoring case, so every list entry for
                    // the same file gets the new cover.
                    s.copy(customCoverUri = persistentUri)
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


    /*
     * Holds the state for the edit-tags and lyrics-search modals, working with a DAO, a lyrics
     * repository and the player manager. Saving tags finds any stored custom record, first by song id
     * and then by file path. It upserts the merged record, rewrites the matching songs in `_rawSongs`,
     * pushes the tags to the player and then closes the modal. Resetting tags clears the override
     * fields and restores the original tags by the same path. Opening the lyrics search builds a query
     * from the current track and runs it on `viewModelScope`, with a searching flag raised around the
     * repository call.
     */
    fun closeEditTags() {
        _isEditTagsOpen.value = false
        _targetEditTagsSong.value = null
    }

    fun saveSongTags(song: Song, newTitle: String, newArtist: String, newAlbum: String) {
        val trimmedTitle = newTitle.trim()
        val trimmedArtist = newArtist.trim()
        val trimmedAlbum = newAlbum.trim()
        // A title that is blank after trimming aborts the save before any database or state
        // change. A blank artist or album is not rejected; each is replaced with its fallback
        // string below.
        if (trimmedTitle.isBlank()) return

        viewModelScope.launch {
            // Fetch or instantiate existing custom record preserving past overrides
            val existingCustom = dao.getCustomSong(song.id) ?: if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null

            val artistForSave = trimmedArtist.ifBlank { "Bilinməyən İfaçı" }
            val albumForSave = trimmedAlbum.ifBlank { "Bilinməyən Albom" }

            // With no stored record, the match keys come from the song's current title and artist,
            // trimmed and lowercased, so " Song A " becomes "song a". Each original field falls
            // back to the current value when it is blank.
            val custom = existingCustom ?: com.example.data.SongCustomEntity(
                songId = song.id,
                filePath = song.filePath,
                titleKey = song.title.trim().lowercase(),
                artistKey = song.artist.trim().lowercase(),
                originalTitle = song.originalTitle.ifBlank { song.title },
                originalArtist = song.originalArtist.ifBlank { song.artist },
                originalAlbum = song.originalAlbum.ifBlank { song.album }
            )

            // An existing record keeps its stored path and keys unless they are blank. Repeated
            // edits therefore stay keyed to the first-seen title and artist, not to the edited
            // ones.
            val finalFilePath = custom.filePath.takeIf { it.isNotBlank() } ?: song.filePath
            val finalTitleKey = custom.titleKey.takeIf { it.isNotBlank() } ?: song.title.trim().lowercase()
            val finalArtistKey = custom.artistKey.takeIf { it.isNotBlank() } ?: song.artist.trim().lowercase()

            val updatedCustom = custom.copy(
                filePath = finalFilePath,
                titleKey = finalTitleKey,
                artistKey = finalArtistKey,
                customTitle = trimmedTitle,
                customArtist = artistForSave,
                customAlbum = albumForSave
            )

            dao.upsertCustomSong(updatedCustom)

            // Update raw songs set state immediately to reflect UI layout
            val updatedRaw = _rawSongs.value.map { s ->
                if (s.id == song.id || (song.filePath.isNotBlank() && s.filePath.equals(song.filePath, ignoreCase = true))) {
                    // A song matches by id, or by a case-insensitive file path when the path is
                    // non-blank. Every entry for the same file receives the new tags.
                    s.copy(
                        title = trimmedTitle,
                        artist = artistForSave,
                        album = albumForSave,
                        customTitle = trimmedTitle,
                        customArtist = artistForSave,
                        customAlbum = albumForSave
                    )
                } else s
            }
            _rawSongs.value = updatedRaw

            // Push the new tags to the player
            playerManager.updateSongTags(song.id, song.filePath, trimmedTitle, artistForSave, albumForSave)

            // Removing the id from `attemptedAutoCoverIds` lets `autoFetchCoverIfNeeded` try again
            // using the edited title and artist.
            attemptedAutoCoverIds.remove(song.id)

            // A cover fetch happens only when the record has no custom cover URI and the song has
            // no album art.
            if (custom.customCoverUri.isNullOrBlank() && song.albumArtUri == null) {
                autoFetchCoverIfNeeded(
                    song.copy(
                        title = trimmedTitle,
                        artist = artistForSave,
                        album = albumForSave
                    )
                )
            }

            // `closeEditTags` runs inside the coroutine, so the modal stays open until the upsert
            // and the state updates have finished.
            closeEditTags()
        }
    }

    fun resetSongTags(song: Song) {
        viewModelScope.launch {
            val existingCustom = dao.getCustomSong(song.id) ?: if (song.filePath.isNotBlank()) dao.getCustomSongByPath(song.filePath) else null
            // Each restored value prefers the song's own original field, then the stored record's
            // original, then the current value.
            val restoredTitle = song.originalTitle.ifBlank { existingCustom?.originalTitle ?: song.title }
            val restoredArtist = song.originalArtist.ifBlank { existingCustom?.originalArtist ?: song.artist }
            val restoredAlbum = song.originalAlbum.ifBlank { existingCustom?.originalAlbum ?: song.album }

            // The record is kept with only `title`, `artist` and `album` nulled, so its path,
            // keys, cover and originals survive. With no record, only the in-memory list and the
            // player are reset.
            if (existingCustom != null) {
                val reverted = existingCustom.copy(
                    customTitle = null,
                    customArtist = null,
                    customAlbum = null
                )
                dao.upsertCustomSong(reverted)
            }

            // Reassign raw songs back into UI state
            val updatedRaw = _rawSongs.value.map { s ->
                if (s.id == song.id || (song.filePath.isNotBlank() && s.filePath.equals(song.filePath, ignoreCase = true))) {
                    s.copy(
                        title = restoredTitle,
                        artist = restoredArtist,
                        album = restoredAlbum,
                        customTitle = null,
                        customArtist = null,
                        customAlbum = null
                    )
                } else s
            }
            _rawSongs.value = updatedRaw
            playerManager.updateSongTags(song.id, song.filePath, restoredTitle, restoredArtist, restoredAlbum)

            closeEditTags()
        }
    }

    fun openSearchLyrics() {
        lyricsTargetSong = null
        _isSearchLyricsOpen.value = true
        val track = playerManager.currentSong.value
        if (track != null) {
            // The first generated query is used. If none is generated, the fallback joins the
            // title and artist, strips the placeholder strings and trims the result.
            val seoQuery = SongQueryOptimizer.generateSearchQueries(track.title, track.artist).firstOrNull()
            searchLyricsOnline(seoQuery ?: "${track.title} ${track.artist}".replace("<unknown>", "").replace("Bilinməyən İfaçı", "").trim())
        }
    }

    fun closeSearchLyrics() {
        _isSearchLyricsOpen.value = false
        // Clearing the results here means a reopened modal never shows the previous search before
        // its new search returns.
        _lyricsSearchResults.value = emptyList()
    }

    fun searchLyricsOnline(query: String) {
        viewModelScope.launch {
            // The flag brackets the repository call so the UI can show progress. The results
            // replace the previous list rather than adding to it.
            _isLyricsSearching.value = true
            val results = lyricsRepo.searchLyrics(query)
            _lyricsSearchResults.value = results
            _isLyricsSearching.value = false
        }
    }

    /*
     * Keeps per-song custom lyrics in the database and drives playback through the shared
     * PlayerManager. Each lyrics action finds the stored record for the current song (for a search
     * opened from a song's menu, that song), first by id and then by file path. It writes that record through the DAO before it updates the player, so the
     * player only shows lyrics that were already saved. The playback actions either toggle the song
     * that is already loaded or build a new playlist from the displayed songs.
     */
    fun applySelectedLyrics(item: LyricsSearchResult) {
        val currentSong = lyricsTargetSong ?: playerManager.currentSong.value ?: return
        // Synced lyrics win over plain lyrics. If both are null, nothing is saved and no coroutine
        // starts.
        val lyricsText = item.syncedLyrics ?: item.plainLyrics ?: return

        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            // The path lookup finds a record stored under another id for the same file. A blank
            // path is skipped so it cannot match records whose path is empty.
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            // A new record stores trimmed, lowercased keys, so the title "  Hello " becomes
            // "hello". Each original field falls back to the current value when it is blank.
            val base = existing ?: com.example.data.SongCustomEntity(
                songId = currentSong.id,
                filePath = currentSong.filePath,
                titleKey = currentSong.title.trim().lowercase(),
                artistKey = currentSong.artist.trim().lowercase(),
                originalTitle = currentSong.originalTitle.ifBlank { currentSong.title },
                originalArtist = currentSong.originalArtist.ifBlank { currentSong.artist },
                originalAlbum = currentSong.originalAlbum.ifBlank { currentSong.album }
            )

            // A record that already exists still gets its blank path or keys filled from the
            // current song, so later lookups by path or by key can match it.
            val updated = base.copy(
                customLyrics = lyricsText,
                filePath = base.filePath.ifBlank { currentSong.filePath },
                titleKey = base.titleKey.ifBlank { currentSong.title.trim().lowercase() },
                artistKey = base.artistKey.ifBlank { currentSong.artist.trim().lowercase() }
            )
            dao.upsertCustomSong(updated)

            // The player gets the lyrics, when the song is the playing one, only after the upsert
            // returns. Closing the search view comes last.
            if (currentSong.id == playerManager.currentSong.value?.id) playerManager.setCustomLyrics(lyricsText)
            closeSearchLyrics()
        }
    }

    fun openManualLyrics() {
        _isManualLyricsOpen.value = true
    }

    fun closeManualLyrics() {
        _isManualLyricsOpen.value = false
    }

    /**
     * Uses the same lookup and merge as applySelectedLyrics, but stores the text exactly as typed
     * and closes the manual editor instead.
     */
    fun saveManualLyrics(lyricsText: String) {
        val currentSong = playerManager.currentSong.value ?: return
        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            val base = existing ?: com.example.data.SongCustomEntity(
                songId = currentSong.id,
                filePath = currentSong.filePath,
                titleKey = currentSong.title.trim().lowercase(),
                artistKey = currentSong.artist.trim().lowercase(),
                originalTitle = currentSong.originalTitle.ifBlank { currentSong.title },
                originalArtist = currentSong.originalArtist.ifBlank { currentSong.artist },
                originalAlbum = currentSong.originalAlbum.ifBlank { currentSong.album }
            )

            val updated = base.copy(
                customLyrics = lyricsText,
                filePath = base.filePath.ifBlank { currentSong.filePath },
                titleKey = base.titleKey.ifBlank { currentSong.title.trim().lowercase() },
                artistKey = base.artistKey.ifBlank { currentSong.artist.trim().lowercase() }
            )
            dao.upsertCustomSong(updated)
            playerManager.setCustomLyrics(lyricsText)
            closeManualLyrics()
        }
    }

    fun clearCustomLyrics() {
        val currentSong = playerManager.currentSong.value ?: return
        viewModelScope.launch {
            var existing = dao.getCustomSong(currentSong.id)
            if (existing == null && currentSong.filePath.isNotBlank()) {
                existing = dao.getCustomSongByPath(currentSong.filePath)
            }
            
            // When no stored record exists, nothing is written. The lyrics are still fetched again
            // below.
            if (existing != null) {
                dao.upsertCustomSong(existing.copy(customLyrics = null))
            }
            // Nạp lại lời cho bài hiện tại, bỏ lời đã lưu trong bài
            playerManager.fetchLyricsForCurrentSong(currentSong.copy(customLyrics = null))
        }
    }

    fun playSong(song: Song) {
        stopPreview()
        val current = playerManager.currentSong.value
        // A match by id, or by path ignoring case (such as "/Music/A.mp3" and "/music/a.mp3"),
        // toggles play and pause instead of restarting the song.
        if (current != null &&
            (current.id == song.id ||
                (song.filePath.isNotBlank() && current.filePath.equals(song.filePath, ignoreCase = true)))
        ) {
            playerManager.togglePlayPause()
            return
        }
        
        val currentList = displayedSongs.value
        // A song found in the displayed list starts a playlist of that whole list at its position.
        // Otherwise the song plays alone as a one-song playlist.
        val index = currentList.indexOfFirst { it.id == song.id }
        if (index != -1) {
            playerManager.setPlaylist(currentList, index)
        } else {
            playerManager.setPlaylist(listOf(song), 0)
        }
    }

    fun playAll(songs: List<Song>) {
        // An empty list leaves both the preview and the player untouched.
        if (songs.isNotEmpty()) {
            stopPreview()
            playerManager.setPlaylist(songs, 0)
        }
    }

    /*
     * Holds the screen state for the whole app and routes user actions to the player, radio,
     * recognition and download helpers. Sheet visibility, language and download progress live in
     * private MutableStateFlows, and read-only StateFlow views of them are exposed. Radio playlist and
     * favorite flows are copies of the repository; every radio edit writes through the repository,
     * re-reads it, notifies the music service and schedules a cloud backup. Downloads are keyed by a
     * string id, which is artist_title for recognized tracks. Each key has a status entry, a task-list
     * entry and a job. When a download finishes, its status entry is removed after a delay.
     */
    fun shuffleAll(songs: List<Song>) {
        // An empty list is ignored so the current playback is not replaced by nothing; the preview
        // is cleared first so it does not keep playing over the shuffled playlist.
        if (songs.isNotEmpty()) {
            stopPreview()
            playerManager.setPlaylist(songs.shuffled(), 0)
        }
    }

    fun openRecognition() {
        _isRecognitionOpen.value = true
    }

    fun closeRecognition() {
        _isRecognitionOpen.value = false
        // Closing the sheet also ends any listening session still in progress.
        recognitionManager.stop()
    }

    fun openDownload() {
        _isDownloadOpen.value = true
    }

    fun closeDownload() {
        _isDownloadOpen.value = false
    }

    fun openRadio() {
        // Re-reads the repository every time the sheet opens, so edits made elsewhere show up.
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
        _isRadioOpen.value = true
    }

    fun closeRadio() {
        _isRadioOpen.value = false
    }

    fun openFullRadioPlayer() {
        // The full player is only opened while a station is loaded; with no station the call does
        // nothing.
        if (currentRadioStation.value != null) {
            _radioPlaylists.value = radioRepository.getRadioPlaylists()
            _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
            _isFullRadioPlayerOpen.value = true
        }
    }

    fun closeFullRadioPlayer() {
        _isFullRadioPlayerOpen.value = false
    }

    fun playRadioStation(station: com.example.radio.RadioStation, queue: List<com.example.radio.RadioStation> = emptyList()) {
        radioPlayerManager.playStation(station, queue)
    }

    fun skipNextRadio() {
        radioPlayerManager.skipNext()
    }

    fun skipPreviousRadio() {
        radioPlayerManager.skipPrevious()
    }

    fun toggleRadioPlayPause() {
        radioPlayerManager.togglePlayPause()
    }

    fun stopRadio() {
        // The full player is closed before playback stops, because it is meant to open only while
        // a station is current.
        _isFullRadioPlayerOpen.value = false
        radioPlayerManager.stopRadio()
    }

    fun toggleRadioFavorite(station: com.example.radio.RadioStation): Boolean {
        // Returns the repository's new state for this station (true when it is now a favorite).
        // Both flows are refreshed afterwards, and the favorites set is rebuilt from station ids.
        val isFavorite = radioRepository.toggleFavorite(station)
        _radioFavoriteIds.value = radioRepository.getFavorites().map { it.stationuuid }.toSet()
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return isFavorite
    }

    fun createRadioPlaylist(name: String): com.example.radio.RadioPlaylist? {
        val cleanName = name.trim()
        // A name that is blank after trimming returns null without touching the repository.
        if (cleanName.isBlank()) return null
        val created = radioRepository.createRadioPlaylist(cleanName)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return created
    }

    fun renameRadioPlaylist(playlistId: String, newName: String) {
        radioRepository.renameRadioPlaylist(playlistId, newName)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun deleteRadioPlaylist(playlistId: String) {
        radioRepository.deleteRadioPlaylist(playlistId)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun toggleStationInRadioPlaylist(playlistId: String, station: com.example.radio.RadioStation): Boolean {
        // Returns whether the station is in the playlist after the toggle, as reported by the
        // repository.
        val isIncluded = radioRepository.toggleStationInPlaylist(playlistId, station)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
        return isIncluded
    }

    fun removeStationFromRadioPlaylist(playlistId: String, stationuuid: String) {
        radioRepository.removeStationFromPlaylist(playlistId, stationuuid)
        _radioPlaylists.value = radioRepository.getRadioPlaylists()
        com.example.service.MusicService.notifyAutoLibraryChanged()
        scheduleAutoCloudBackup()
    }

    fun searchRdsTrackInDownloader(query: String) {
        val cleanQuery = query.trim()
        // A blank query is ignored and no sheets change.
        if (cleanQuery.isBlank()) return

        // Close radio sheets
        _isFullRadioPlayerOpen.value = false
        // Both radio sheets are closed so the downloader opens on top of the main screen.
        _isRadioOpen.value = false

        // Set manual query in downloader and open it
        _manualSearchQuery.value = cleanQuery
        _isDownloadOpen.value = true
        searchYouTubeSongs(cleanQuery)
    }

    fun startRecognitionListening() {
        // Listening is tied to viewModelScope, so it is cancelled when the view model is cleared.
        recognitionManager.startListening(viewModelScope)
    }

    fun stopRecognitionListening() {
        recognitionManager.stop()
    }

    fun deleteRecognitionHistoryItem(track: RecognizedTrack) {
        recognitionManager.historyRepository.removeTrack(track)
    }

    fun clearRecognitionHistory() {
        recognitionManager.historyRepository.clearHistory()
    }

    fun openLyricsSearchForQuery(query: String, song: Song? = null) {
        lyricsTargetSong = song
        _isSearchLyricsOpen.value = true
        // Opens the lyrics search sheet and starts an online search with the trimmed query.
        searchLyricsOnline(query.trim())
    }

    // Helper to check if a track is already downloaded in user's library
    fun findSongInLibrary(track: RecognizedTrack): Song? {
        // Both sides are lowercased and trimmed, and containment works in either direction. First,
        // title and artist must both match. If no song does, title alone is enough. Example:
        // recognized "Song (Live)" by "A" matches library "song" by "A & B", because "song (live)"
        // contains "song" and "a & b" contains "a".
        val title = track.title.lowercase().trim()
        val artist = track.artist.lowercase().trim()
        // Searches the current snapshot of the library; songs added later are not seen until the
        // next call.
        val songs = enrichedSongs.value
        return songs.find { song ->
            val songTitle = song.title.lowercase().trim()
            val songArtist = song.artist.lowercase().trim()
            (songTitle.contains(title) || title.contains(songTitle)) && 
            (songArtist.contains(artist) || artist.contains(songArtist))
        } ?: songs.find { song ->
            val songTitle = song.title.lowercase().trim()
            songTitle.contains(title) || title.contains(songTitle)
        }
    }

    fun clearDownloadToast() {
        _downloadToastEvent.value = null
    }

    fun dismissActiveDownloadTask(id: String) {
        // Cancels the job and removes the row. A Success status is kept so the item still shows as
        // downloaded; any other status is dropped so the item returns to idle.
        activeDownloadJobs.remove(id)?.cancel()
        _activeDownloadTasks.value = _activeDownloadTasks.value - id
        if (_downloadStatusMap.value[id] !is DownloadStatus.Success) {
            _downloadStatusMap.value = _downloadStatusMap.value - id
        }
    }

    fun clearFinishedActiveDownloadTasks() {
        // Removes only the rows; it does not cancel jobs or change downloadStatusMap.
        _activeDownloadTasks.value = _activeDownloadTasks.value.filterValues {
            it.status !is DownloadStatus.Success && it.status !is DownloadStatus.Error
        }
    }

    fun retryActiveDownloadTask(task: ActiveDownloadTask) {
        activeDownloadJobs.remove(task.id)?.cancel()
        // Resets the status to Idle first so an old Error is not shown while the retry starts.
        // forceRestart below skips the "already running" guard.
        _downloadStatusMap.value = _downloadStatusMap.value + (task.id to DownloadStatus.Idle)
        // The original request is tried in this order: search track, recognized track, bare video
        // id, and finally a recognized track rebuilt from the title and artist. Each branch
        // returns once it has started its download.
        task.sourceTrack?.let { track ->
            downloadSearchTrack(track, forceRestart = true)
            return
        }

        task.recognizedTrack?.let { track ->
            downloadRecognizedTrack(track, forceRestart = true)
            return
        }

        // A blank video id is treated as missing and falls through to the title and artist
        // fallback.
        task.videoId?.takeIf { it.isNotBlank() }?.let { videoId ->
            downloadSearchTrack(
                YouTubeSearchTrack(
                    videoId = videoId,
                    title = task.title,
                    channel = task.artist,
                    duration = "",
                    thumbnailUrl = task.thumbnailUrl
                        ?: "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
                ),
                forceRestart = true
            )
            return
        }

        downloadRecognizedTrack(
            RecognizedTrack(
                title = task.title,
                artist = task.artist,
                coverArtUrl = task.thumbnailUrl,
                youtubeVideoId = task.videoId,
                youtubeThumbnailUrl = task.thumbnailUrl
            ),
            forceRestart = true
        )
    }

    fun togglePreviewTrack(track: YouTubeSearchTrack) {
        val current = _previewTrack.value
        // Tapping the track that is already previewing stops it. Any other track replaces the
        // current preview and pauses the main player, so only one sound plays.
        if (current?.videoId == track.videoId) {
            stopPreview()
        } else {
            playerManager.pause()
            _previewTrack.value = track
        }
    }

    fun stopPreview() {
        _previewTrack.value = null
    }

    fun getTrackKey(track: RecognizedTrack): String {
        // Example: artist "A", title "B" gives "A_B". The same key is used for metadata, status,
        // task and job maps.
        return "${track.artist}_${track.title}"
    }

    fun resolveYouTubeMetaForTrack(track: RecognizedTrack) {
        val key = getTrackKey(track)
        // A resolved result is cached, so it is not looked up again for this key.
        if (_youtubeMetaMap.value.containsKey(key)) return

        viewModelScope.launch {
            resolveYouTubeMetaForTrack(track, key)
        }
    }

    /*
     * Keeps the in-memory song list and a lasting record of deleted songs, and updates them on
     * download, delete and undo. A finished download goes into _rawSongs at once. Then, on the IO
     * dispatcher, a cover is searched for or taken from the given URL, stored as a custom song row,
     * and set on the list entry before scanSongs runs. Deleting adds the song's id and file path to
     * two StateFlow sets, which are mirrored into SharedPreferences so they survive restarts, then
     * removes the entry and the file. Undo takes both out again and rescans.
     */
    internal fun onSongDownloaded(
        file: File,
        title: String,
        artist: String,
        preferredCoverUrl: String?,
        youtubeVideoId: String
    ) {
        if (youtubeVideoId.isNotBlank()) {
            cloudSyncManager.rememberDownloadedVideoId(title, artist, youtubeVideoId)
        }
        // Stable non-negative id derived from the file path
        val songId = file.absolutePath.hashCode().toLong() and Long.MAX_VALUE
        // Duration is a fixed 180000 ms, not read from the file; a blank title falls back to the
        // file name and a blank artist to a fixed label.
        val newlyAdded = Song(
            id = songId,
            title = title.ifBlank { file.nameWithoutExtension },
            artist = artist.ifBlank { "YouTube MP3" },
            album = "ttmp3",
            durationMs = 180000L,
            contentUri = Uri.fromFile(file),
            albumArtUri = null,
            folderPath = file.parent ?: "",
            folderName = "ttmp3",
            sizeBytes = file.length(),
            filePath = file.absolutePath,
            dateAdded = file.lastModified().takeIf { it > 0L } ?: System.currentTimeMillis()
        )

        // Replace an existing entry for the same file or id, otherwise append
        val existingIndex = _rawSongs.value.indexOfFirst {
            // Path matching ignores case, so downloading the same file again replaces its entry
            // instead of adding a duplicate.
            it.filePath.equals(file.absolutePath, ignoreCase = true) || it.id == newlyAdded.id
        }
        if (existingIndex >= 0) {
            _rawSongs.value = _rawSongs.value.toMutableList().also { it[existingIndex] = newlyAdded }
        } else {
            _rawSongs.value = _rawSongs.value + newlyAdded
        }

        // The song is already listed without art; the slow cover lookup and the database write
        // happen here off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            var coverPath: String? = null
            val covers = coverRepo.searchCoverArt(newlyAdded.title, newlyAdded.artist)
            if (covers.isNotEmpty()) {
                val cover = covers.first()
                coverPath = CoverStorageHelper.saveCoverPermanently(
                    getApplication<Application>(),
                    newlyAdded.id,
                    cover.imageUrl
                )
            }
            // Fall back to the preferred cover when the searched one could not be stored
            if ((coverPath.isNullOrBlank() || !File(coverPath).exists()) && !preferredCoverUrl.isNullOrBlank()) {
                coverPath = CoverStorageHelper.saveCoverPermanently(
                    getApplication<Application>(),
                    newlyAdded.id,
                    preferredCoverUrl
                )
            }
            // With no usable cover there is nothing to store, so only a rescan is done.
            if (coverPath.isNullOrBlank() || !File(coverPath).exists() && !coverPath.startsWith("http")) {
                scanSongs()
                return@launch
            }
            // Title and artist are trimmed and lowercased with Locale.ROOT so stored keys do not
            // depend on the device locale, e.g. " Song A " becomes "song a".
            val entity = SongCustomEntity(
                songId = newlyAdded.id,
                filePath = file.absolutePath,
                titleKey = newlyAdded.title.trim().lowercase(Locale.ROOT),
                artistKey = newlyAdded.artist.trim().lowercase(Locale.ROOT),
                customCoverUri = coverPath,
                originalTitle = newlyAdded.title,
                originalArtist = newlyAdded.artist,
                originalAlbum = newlyAdded.album
            )
            dao.upsertCustomSong(entity)
            // The list is written back on Main, the same thread the synchronous updates and
            // viewModelScope coroutines use.
            withContext(Dispatchers.Main) {
                onSongDownloadedUpdate(coverPath, newlyAdded, file)
            }
            scanSongs()
        }
    }

    fun deleteSong(song: Song) {
        viewModelScope.launch {
            // The id is stored as text because preference string sets hold only strings.
            val newDeletedIds = _deletedSongIds.value + song.id.toString()
            // Only remember a path that points to an actual file, never a folder
            val deletedPath = song.filePath.trim().takeIf { path ->
                path.isNotBlank() &&
                    !File(path).isDirectory &&
                    !path.equals(song.folderPath.trim(), ignoreCase = true) &&
                    path.contains('.')
            }
            val newDeletedPaths =
                if (deletedPath.isNullOrBlank()) _deletedSongPaths.value
                else _deletedSongPaths.value + deletedPath
            _deletedSongIds.value = newDeletedIds
            _deletedSongPaths.value = newDeletedPaths
            // Both sets are written in one editor so they are saved together; apply writes in the
            // background.
            prefs.edit()
                .putStringSet(KEY_DELETED_SONG_IDS, newDeletedIds)
                .putStringSet(KEY_DELETED_SONG_PATHS, newDeletedPaths)
                .apply()
            
            // Remove it from the current song list
            _rawSongs.value = _rawSongs.value.filter { it.id != song.id }
            
            if (playerManager.currentSong.value?.id == song.id) {
                playerManager.stop()
            }
            
            // Delete from disk in background
            withContext(Dispatchers.IO, DeleteSongCleanup(this@MainViewModel, song, deletedPath))
        }
    }

    fun undoDeleteSong(song: Song) {
        viewModelScope.launch {
            val newDeletedIds = _deletedSongIds.value - song.id.toString()
            // The id is always removed; the path only when non-blank.
            val newDeletedPaths = if (song.filePath.isNotBlank()) _deletedSongPaths.value - song.filePath else _deletedSongPaths.value
            _deletedSongIds.value = newDeletedIds
            _deletedSongPaths.value = newDeletedPaths
            prefs.edit()
                .putStringSet(KEY_DELETED_SONG_IDS, newDeletedIds)
                .putStringSet(KEY_DELETED_SONG_PATHS, newDeletedPaths)
                .apply()
            
            // The song was filtered out of _rawSongs on delete, so a rescan is what brings it
            // back.
            scanSongs()
        }
    }

    fun setManualSearchQuery(query: String) {
        // Replaces the previous query; the initial value is an empty string.
        _manualSearchQuery.value = query
    }

    /*
     * Holds the state of a manual song search and of per-video downloads as MutableStateFlow values,
     * which the methods update from coroutines in viewModelScope. searchYouTubeSongs resets paging and
     * then fills the result list from a YouTube text or URL search, or from a Spotify link resolved
     * into tracks. loadMoreSearchResults then pages on the stored query while the has-more and loading
     * flags allow it. downloadSearchTrack keeps one job per videoId in activeDownloadJobs, and
     * isSearchTrackDownloaded reads both the downloaded-id set and the status map.
     */
    fun searchYouTubeSongs(query: String) {
        val trimmed = query.trim()
        // A blank query clears results, error and paging but keeps the old stored query; the
        // has-more flag is now false, so loadMoreSearchResults returns early.
        if (trimmed.isBlank()) {
            _manualSearchResults.value = emptyList()
            _manualSearchError.value = null
            searchPage = 1
            _hasMoreSearchResults.value = false
            return
        }
        val isSpotify = SpotifyLinkParser.isSpotifyUrl(trimmed)
        val isYouTubeUrl = YouTubeDownloader.isYouTubeUrl(trimmed)
        // The query and paging flags are set before the coroutine starts, so loadMoreSearchResults
        // sees the new query at once.
        _manualSearchQuery.value = trimmed
        searchPage = 1
        // No "load more" for YouTube URLs
        _hasMoreSearchResults.value = !isYouTubeUrl
        _isLoadingMoreSearch.value = false

        viewModelScope.launch {
            // The strings are taken once, so every message from this search uses the language
            // active when it started.
            val strings = getAppStrings(_currentLanguage.value)
            try {
                _isManualSearching.value = true
                _manualSearchError.value = null

                if (!isSpotify) {
                    // Direct YouTube search or URL — loadMore allowed only for text search
                    val results = YouTubeDownloader.searchYouTube(trimmed, 1)
                    _manualSearchResults.value = results
                    if (results.isEmpty()) {
                        // An empty result reads as video-not-found for a URL and as no-songs-found
                        // for a text query.
                        _manualSearchError.value = if (isYouTubeUrl) strings.videoNotFound else strings.noSongsFound
                        _hasMoreSearchResults.value = false
                    }
                } else {
                    // Spotify URL — result depends on how many tracks the link resolves to.
                    val tracks = SpotifyLinkParser.resolveSpotifyLink(trimmed)
                    if (tracks.isEmpty()) {
                        _manualSearchResults.value = emptyList()
                        _manualSearchError.value = strings.noSongsFound
                        _hasMoreSearchResults.value = false
                    } else if (tracks.size == 1) {
                        // Single track — search YouTube for it and allow loading more results
                        val track = tracks.first()
                        val searchQuery = track.searchQuery
                        // The stored query becomes the track's search text, not the Spotify link,
                        // so later pages search YouTube for that text.
                        _manualSearchQuery.value = searchQuery
                        _hasMoreSearchResults.value = true
                        val results = YouTubeDownloader.searchYouTube(searchQuery, 1)
                        _manualSearchResults.value = results
                        if (results.isEmpty()) {
                            _manualSearchError.value = "\"$searchQuery\" — ${strings.noSongsFound}"
                            _hasMoreSearchResults.value = false
                        }
                    } else {
                        // Several tracks — first YouTube result per track, without duplicates
                        _hasMoreSearchResults.value = false
                        val allResults = mutableListOf<YouTubeSearchTrack>()
                        val seenIds = mutableSetOf<String>()
                        for (track in tracks) {
                            val results = YouTubeDownloader.searchYouTube(track.searchQuery, 1)
                            val best = results.firstOrNull()
                            // Tracks with no YouTube hit are skipped. seenIds.add returns false
                            // for a repeat, so first hits A, B, A give the list [A, B].
                            if (best != null && seenIds.add(best.videoId)) {
                                allResults.add(best)
                            }
                        }
                        _manualSearchResults.value = allResults
                        if (allResults.isEmpty()) {
                            _manualSearchError.value = strings.noSongsFound
                        }
                    }
                }
            } catch (e: Exception) {
                // trimEnd drops trailing colons and spaces, so a null message gives "error text"
                // rather than "error text: ".
                _manualSearchError.value = "${strings.errorOccurred}: ${e.localizedMessage ?: ""}".trimEnd(':', ' ')
            } finally {
                // Runs on success, on an exception and on cancellation, so the spinner always
                // stops.
                _isManualSearching.value = false
            }
        }
    }

    /**
     * Requests the next page of search results for the current query,
     * unless a load is already running or no more results are expected.
     */
    fun loadMoreSearchResults() {
        // Blocks overlapping page loads and paging after an empty or non-pageable search.
        if (_isLoadingMoreSearch.value || !_hasMoreSearchResults.value) return
        val currentQuery = _manualSearchQuery.value.trim()
        if (currentQuery.isBlank()) return

        _isLoadingMoreSearch.value = true
        // searchPage is raised before the launch, so the first call requests page 2 after the
        // initial page 1.
        searchPage++
        viewModelScope.launch {
            loadMoreSearchResults(currentQuery)
        }
    }

    /** Starts (or retries) the full download-to-device pipeline for a YouTube search result.
     *
     *  If a download job is already IN FLIGHT for this video and [forceRestart] is false,
     *  the call is silently ignored (double-tap guard).
     *  Pass [forceRestart] = true to cancel any
     *  existing job and start a fresh one.
     */
    fun downloadSearchTrack(track: YouTubeSearchTrack, forceRestart: Boolean = false) {
        val id      = track.videoId
        val current = _downloadStatusMap.value[id]

        // Guard: ignore double-tap while already running (unless explicit retry/cancel)
        if (!forceRestart) {
            // Only Preparing and Downloading count as running; any other status, or none, lets a
            // new download start.
            val alreadyRunning = current is DownloadStatus.Downloading || current is DownloadStatus.Preparing
            if (alreadyRunning) return
        }

        // Cancel the OLD job for this specific video only — other downloads keep running
        activeDownloadJobs.remove(id)?.cancel()

        val strings = getAppStrings(_currentLanguage.value)
        lateinit var job: Job
        val jobRef = kotlin.jvm.internal.Ref.ObjectRef<Job?>()

        // Started lazily so the job is stored in activeDownloadJobs before downloadSearchTrackJob
        // runs any code.
        job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            downloadSearchTrackJob(id, track, strings, jobRef)
        }
        jobRef.element = job

        activeDownloadJobs[id] = job
        job.start()
    }

    /**
     * True once the id is in the downloaded set or its latest status is Success, even before the
     * set is updated.
     */
    fun isSearchTrackDownloaded(videoId: String): Boolean =
        _downloadedVideoIds.value.contains(videoId) ||
        _downloadStatusMap.value[videoId] is DownloadStatus.Success

    /*
     * Drives playback and library lookup for the UI. A search result is first matched to a file in the
     * public Downloads ttmp3 folder, then to a song already in the in-memory library, and only when
     * neither matches is a download started. Local files become Song entries appended to the _rawSongs
     * flow before being played, so every play path reads and may extend that one list. Library text
     * search runs a cascade of ever looser comparisons. Google sign-in merges cloud VIP and backup
     * data, uploads, then reports one message through a callback.
     */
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
            durationMs = 180000,
            contentUri = Uri.fromFile(file),
            albumArtUri = null,
            folderPath = file.parent ?: "",
            folderName = "ttmp3",
            dateAdded = file.lastModified(),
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

    /*
     * Keeps the app's cloud backup in step with the device. A manual sync first fetches the cloud
     * backup, applies an unexpired VIP expiry and the backup snapshot, then uploads local state. An
     * automatic backup only uploads, after a delay. Both paths share performCloudUpload. They also
     * share the single cloudAutoBackupJob, so rescheduling or signing out cancels a pending upload.
     */
    /**
     * Cancels any pending auto-backup before signing out; onComplete runs inside the coroutine
     * only after signOut returns.
     */
    fun signOutGoogle(onComplete: (() -> Unit)?) {
        viewModelScope.launch {
            cloudAutoBackupJob?.cancel()
            cloudSyncManager.signOut()
            onComplete?.invoke()
        }
    }

    fun syncCloudNow(silent: Boolean = false, onComplete: ((Boolean, String) -> Unit)? = null) {
        // When not signed in, failure is reported at once with an empty message, even when silent
        // is true.
        if (!cloudSyncManager.isSignedIn) {
            onComplete?.invoke(false, "")
            return
        }

        viewModelScope.launch {
            val strings = getAppStrings(_currentLanguage.value)
            val result = cloudSyncManager.fetchBackup(
                deviceId = adManager.deviceId,
                premiumCode = adManager.getSavedVipCode()
            )

            // An unauthorized fetch ends the sync with no upload, and silent callers receive no
            // callback at all.
            if (result.unauthorized) {
                if (!silent) {
                    onComplete?.invoke(false, strings.errorOccurred)
                }
                return@launch
            }

            // Cloud VIP is applied only if its expiry is still in the future; applyCloudVipIfNewer
            // decides whether anything changes.
            val vipUpdated = if (result.ok && result.vip.isVip && result.vip.expiresAt > System.currentTimeMillis()) {
                adManager.applyCloudVipIfNewer(result.vip.expiresAt)
            } else {
                false
            }

            // ابتدا نسخه ابری را اعمال کن و سپس آپلود کن
            val musicRestored = if (result.ok && result.hasBackup && result.backup != null) {
                applyCloudBackupSnapshot(result.backup)
            } else {
                0
            }

            // The upload runs even when the fetch failed, so local state is still pushed.
            val uploadResult = performCloudUpload()
            // Short-circuit evaluation calls applyCloudVipIfNewer only for an ok, unexpired VIP
            // upload reply; either step's update counts.
            val finalVipUpdated = (uploadResult.ok && uploadResult.vip.isVip && uploadResult.vip.expiresAt > System.currentTimeMillis() && adManager.applyCloudVipIfNewer(uploadResult.vip.expiresAt)) || vipUpdated
            MusicService.notifyAutoLibraryChanged()

            if (!silent) {
                val msg = when {
                    // Error text is shown only when both steps failed, e.g. an upload error
                    // "timeout" gives "errorOccurred: timeout"; trimEnd drops the dangling ": "
                    // when neither has error text.
                    !uploadResult.ok && !result.ok -> "${strings.errorOccurred}: ${uploadResult.error ?: result.error ?: ""}".trimEnd(':', ' ')
                    finalVipUpdated -> strings.cloudVipSynced
                    musicRestored > 0 -> String.format(strings.cloudRestoredToastFormat, musicRestored)
                    else -> strings.cloudSyncedSuccess
                }
                // Sync is reported successful if either the fetch or the upload succeeded.
                onComplete?.invoke(uploadResult.ok || result.ok, msg)
            }
        }
    }

    /** Debounced cloud upload; a pending one is cancelled first. No result is reported. */
    fun scheduleAutoCloudBackup() {
        if (!cloudSyncManager.isSignedIn) return
        cloudAutoBackupJob?.cancel()
        cloudAutoBackupJob = viewModelScope.launch {
            // A call within these three seconds cancels this job, so a burst of calls yields a
            // single upload.
            delay(3_000)
            performCloudUpload()
        }
    }

    private suspend fun performCloudUpload(): CloudBackupResult {
        if (!cloudSyncManager.isSignedIn) {
            return CloudBackupResult(false, unauthorized = true)
        }
        // Building the payload runs on the IO dispatcher, off the caller's thread.
        val (cloudPlaylists, cloudTracks) = withContext(Dispatchers.IO) {
            buildLocalMusicCloudPayload()
        }
        return cloudSyncManager.uploadBackup(
            deviceId = adManager.deviceId,
            premiumCode = adManager.getSavedVipCode(),
            allPlaylists = cloudPlaylists,
            allTracks = cloudTracks,
            radioPlaylists = radioRepository.getRadioPlaylists(),
            radioFavorites = radioRepository.getFavorites()
        )
    }

    /*
     * Builds the playlists and favourites that are sent to cloud sync, using the songs held in two
     * flows and the playlist rows read through the DAO. Each local song becomes a cloud track with a
     * video id looked up by title and artist. Tracks the sync manager holds as pending are then merged
     * in, and duplicates are removed by stable key. DAO reads suspend, so the build must run in a
     * coroutine.
     */
    // Builds the local music payload for cloud sync: pairs the local playlists and favourites
    // with their tracks (merged with pending cloud tracks) and returns them together.
    private suspend fun buildLocalMusicCloudPayload(): Pair<List<CloudMusicPlaylist>, List<CloudTrack>> {
        // Uses the enriched list when it has songs and falls back to the raw list when it is
        // empty.
        val allSongs = enrichedSongs.value.ifEmpty { _rawSongs.value }
        // associateBy keeps the last song for a repeated id.
        val songsById = allSongs.associateBy { it.id }
        val pendingPlaylistTracks = cloudSyncManager.pendingPlaylistTracks.value

        // Playlist song ids are converted with toLong to match Song.id, and mapNotNull drops ids
        // with no matching song. distinctBy keeps the first track for each key, so local tracks
        // win over pending ones: local [A, B] plus pending [B', C], where B' shares B's key, gives
        // [A, B, C].
        val playlists = dao.getAllPlaylistsList().map { playlist ->
            val tracks = dao.getSongIdsForPlaylist(playlist.id)
                .mapNotNull { songsById[it.toLong()] }
                .map { song ->
                    CloudTrack(
                        title = song.title,
                        artist = song.artist,
                        album = song.album,
                        durationMs = song.durationMs,
                        youtubeVideoId = cloudSyncManager.lookupVideoId(song.title, song.artist)
                    )
                }
                .plus(pendingPlaylistTracks[playlist.id].orEmpty())
                .distinctBy { it.stableKey }

            CloudMusicPlaylist(
                name = playlist.name,
                createdAt = playlist.createdAt,
                tracks = tracks
            )
        }

        // Same merge rule as playlists: local favourites come first, and pending favourites with a
        // stable key already present are dropped.
        val favorites = allSongs
            .filter { it.isFavorite }
            .map { song ->
                CloudTrack(
                    title = song.title,
                    artist = song.artist,
                    album = song.album,
                    durationMs = song.durationMs,
                    youtubeVideoId = cloudSyncManager.lookupVideoId(song.title, song.artist)
                )
            }
            .plus(cloudSyncManager.pendingFavoriteTracks.value)
            .distinctBy { it.stableKey }

        // The first element holds the playlists and the second holds the favourites.
        return playlists to favorites
    }

    /*
     * Merges a cloud backup snapshot into local storage from a view model. Each cloud track is matched
     * against the current song list with CloudTrackMatcher. Matches are written through the dao, and
     * unmatched tracks are kept as pending in cloudSyncManager. Radio favourites and radio playlists
     * are merged last. _cloudMergeTick is bumped only when that radio merge changed something.
     */
    /**
     * Incrementing always yields a new value, so StateFlow emits even though it drops equal
     * values; 3 becomes 4.
     */
    private fun publishCloudMergeResult() {
        _cloudMergeTick.value = _cloudMergeTick.value + 1
        // The merged radio favourites and playlists are shown at once, not only on the next openRadio().
        viewModelScope.launch(block = RadioStateRefresher(this))
    }

    // Merges a cloud backup snapshot into the local database: playlists, their songs,
    // favourites, pending tracks and radio data. Returns the number of playlists processed.
    private suspend fun applyCloudBackupSnapshot(snapshot: CloudBackupSnapshot): Int {
        // Counts every cloud playlist handled, including ones matched to an existing local
        // playlist.
        var restoredPlaylists = 0
        withContext(Dispatchers.IO) {
            val songs = enrichedSongs.value.ifEmpty { _rawSongs.value }
            // Mutable copy so that playlists created earlier in this loop are found by later ones.
            // Cloud playlists "Rock" and "rock" therefore share one playlist.
            val localPlaylists = dao.getAllPlaylistsList().toMutableList()

            snapshot.musicPlaylists.forEach { cloudPlaylist ->
                val existing = localPlaylists.firstOrNull {
                    it.name.equals(cloudPlaylist.name, ignoreCase = true)
                }
                val playlistId = existing?.id ?: run {
                    val entity = PlaylistEntity(
                        name = cloudPlaylist.name,
                        createdAt = cloudPlaylist.createdAt
                    )
                    val insertedId = dao.insertPlaylist(entity)
                    // Without this, a later case-insensitive duplicate name would insert a second
                    // playlist.
                    localPlaylists.add(PlaylistEntity(insertedId, cloudPlaylist.name, cloudPlaylist.createdAt))
                    insertedId
                }
                restoredPlaylists++

                val existingIds = dao.getSongIdsForPlaylist(playlistId).toMutableSet()
                // existingIds stops a track listed twice, or already present, from adding a
                // duplicate playlist row.
                val pending = mutableListOf<CloudTrack>()
                cloudPlaylist.tracks.forEach { cloudTrack ->
                    val song = CloudTrackMatcher.findMatchingSong(cloudTrack, songs)
                    if (song != null) {
                        if (song.id !in existingIds) {
                            dao.addSongToPlaylist(PlaylistSongEntity(playlistId, song.id))
                            existingIds.add(song.id)
                        }
                    } else {
                        pending.add(cloudTrack)
                    }
                }
                // Keep unmatched tracks pending, de-duplicated by stable key, dropping any that now match a local song
                val mergedPending = (
                    cloudSyncManager.pendingPlaylistTracks.value[playlistId].orEmpty() + pending
                ).distinctBy { it.stableKey }
                // Earlier pending tracks may now match a local song, so they are dropped here, not
                // re-saved.
                cloudSyncManager.setPendingTracksForPlaylist(
                    playlistId,
                    mergedPending.filter { CloudTrackMatcher.findMatchingSong(it, songs) == null }
                )
            }

            val pendingFavorites = mutableListOf<CloudTrack>()
            snapshot.favoriteTracks.forEach { cloudTrack ->
                val song = CloudTrackMatcher.findMatchingSong(cloudTrack, songs)
                if (song != null) {
                    markSongFavoriteInDb(song)
                } else {
                    pendingFavorites.add(cloudTrack)
                }
            }
            // When every favourite matched, the stored pending favourites are left unchanged.
            if (pendingFavorites.isNotEmpty()) {
                cloudSyncManager.setPendingFavoriteTracks(
                    (cloudSyncManager.pendingFavoriteTracks.value + pendingFavorites).distinctBy { it.stableKey }
                        .filter { CloudTrackMatcher.findMatchingSong(it, songs) == null }
                )
            }

            val mergedFavoriteRadios = radioRepository.mergeFavoritesFromCloud(snapshot.favoriteRadios)
            val mergedRadioPlaylists = radioRepository.mergeRadioPlaylistsFromCloud(snapshot.radioPlaylists)
            // Only radio changes trigger the tick; playlist and favourite changes do not.
            if (mergedFavoriteRadios > 0 || mergedRadioPlaylists > 0) {
                // The tick is updated from the main dispatcher, outside the IO context.
                withContext(Dispatchers.Main) { publishCloudMergeResult() }
            }
        }
        // Zero when the snapshot has no music playlists.
        return restoredPlaylists
    }

    /*
     * Keeps song customisations and cloud downloads for the UI, using a DAO from the shared database
     * instance and a CloudSyncManager built on that same DAO. Favouriting finds or creates a
     * SongCustomEntity and upserts it with isFavorite set. Pending playlist and favourite cloud
     * tracks, plus queued file entries, are snapshotted and reconciled against the local library on
     * the IO dispatcher. Batch downloads for a playlist or for favourites all go through
     * startCloudBatchDownload, which keeps one job and one progress flow; cancelling clears both.
     */
    internal suspend fun markSongFavoriteInDb(song: Song) {
        // Look the song up by id first, then by file path.
        val existing = dao.getCustomSong(song.id)
            ?: if (song.filePath.isBlank()) null else dao.getCustomSongByPath(song.filePath)
        // A song already marked favourite needs no write.
        if (existing != null && existing.isFavorite) return

        // A new row gets keys that are trimmed and lowercased with Locale.ROOT, so " Hello "
        // becomes "hello", and each original field falls back to the current one when blank.
        val base = existing ?: SongCustomEntity(
            songId = song.id,
            filePath = song.filePath,
            titleKey = song.title.trim().lowercase(Locale.ROOT),
            artistKey = song.artist.trim().lowercase(Locale.ROOT),
            originalTitle = song.originalTitle.ifBlank { song.title },
            originalArtist = song.originalArtist.ifBlank { song.artist },
            originalAlbum = song.originalAlbum.ifBlank { song.album }
        )

        // Keep the stored path and keys unless they are missing.
        val filePath = existing?.filePath?.takeIf { it.isNotBlank() } ?: song.filePath
        val titleKey = existing?.titleKey?.takeIf { it.isNotBlank() }
            ?: song.title.trim().lowercase(Locale.ROOT)
        val artistKey = existing?.artistKey?.takeIf { it.isNotBlank() }
            ?: song.artist.trim().lowercase(Locale.ROOT)

        // copy keeps every other stored field of an existing row unchanged.
        val updated = base.copy(
            filePath = filePath,
            titleKey = titleKey,
            artistKey = artistKey,
            isFavorite = true
        )
        dao.upsertCustomSong(updated)
    }

    internal fun reconcilePendingCloudTracksWithLibrary(localSongs: List<Song>) {
        val pendingPlaylists = cloudSyncManager.pendingPlaylistTracks.value
        val pendingFavorites = cloudSyncManager.pendingFavoriteTracks.value
        val pendingFiles = pendingFileReconciliation.entries.toList()
        // Returning early avoids launching a coroutine when nothing is pending.
        if (pendingPlaylists.isEmpty() && pendingFavorites.isEmpty() && pendingFiles.isEmpty()) return

        // All pending values are read on the calling thread before the launch, so the coroutine
        // works on fixed snapshots.
        viewModelScope.launch(Dispatchers.IO) {
            reconcilePendingCloudTracksWithLibrary(pendingFiles, localSongs, pendingPlaylists, pendingFavorites)
        }
    }

    fun downloadAllCloudTracksForPlaylist(playlistId: Long, playlistName: String) {
        val tracks = cloudSyncManager.pendingPlaylistTracks.value[playlistId] ?: emptyList()
        if (tracks.isEmpty()) return
        // The target key is built from the id, so playlist 7 gives "playlist_7".
        startCloudBatchDownload("playlist_$playlistId", playlistName, tracks, playlistId, false)
    }

    fun downloadSingleCloudTrackForPlaylist(playlistId: Long, playlistName: String, track: CloudTrack) {
        // Uses the same target key as the whole-playlist download and the same running guard.
        startCloudBatchDownload("playlist_$playlistId", playlistName, listOf(track), playlistId, false)
    }

    fun downloadAllCloudFavoriteTracks() {
        val tracks = cloudSyncManager.pendingFavoriteTracks.value
        if (tracks.isEmpty()) return
        // Favourites have no target playlist and pass true so downloaded tracks get marked
        // favourite.
        startCloudBatchDownload(
            "favorites",
            getAppStrings(_currentLanguage.value).tabFavorites,
            tracks,
            null,
            true
        )
    }

    fun cancelCloudBatchDownload() {
        cloudBatchDownloadJob?.cancel()
        cloudBatchDownloadJob = null
        // Clearing progress also clears the isRunning check, so a new batch can start at once.
        _cloudBatchProgress.value = null
    }

    private fun startCloudBatchDownload(
        targetKey: String,
        label: String,
        tracks: List<CloudTrack>,
        targetPlaylistId: Long?,
        markAsFavorite: Boolean
    ) {
        // Only one batch download may run at a time.
        if (_cloudBatchProgress.value?.isRunning == true) return
        // Cancels any earlier job before the reference is replaced, so at most one job stays
        // referenced.
        cloudBatchDownloadJob?.cancel()
        cloudBatchDownloadJob = viewModelScope.launch {
            StartCloudBatchDownloadCoroutine(tracks, this@MainViewModel, targetKey, label, targetPlaylistId, markAsFavorite).run()
        }
    }

    override fun onCleared() {
        recognizedTrackReceiver?.let { receiver ->
            try {
                getApplication<Application>().unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                Log.w("MainViewModel", "Receiver was not registered: ${e.message}")
            }
        }
        recognizedTrackReceiver = null
        super.onCleared()
    }
}
