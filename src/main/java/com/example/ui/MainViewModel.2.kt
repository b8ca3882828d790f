/*
 * Holds the UI state of a music app in one Android view model: local library scanning and
 * filtering, playback dialogs, radio, lyrics, audio recognition, cloud sync, YouTube search and
 * downloads, and theming. Most state is a MutableStateFlow with an underscore name, paired with a
 * read-only StateFlow view, so writes go through one field and observers collect the other. Nearly
 * every field is lateinit, so each one must be assigned before its first read; an earlier read
 * throws UninitializedPropertyAccessException. Only the cloud batch progress, the VIP dialog flag,
 * the job slots, the sync flag and the reconciliation cache have values from construction.
 */
package com.example.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import com.example.TTMp3App
import com.example.ad.AdManager
import com.example.data.AudioScanner
import com.example.data.CoverArtRepository
import com.example.data.LyricsRepository
import com.example.data.OnlineCover
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeSearchTrack
import com.example.downloader.YouTubeVideoMeta
import com.example.model.AlbumInfo
import com.example.model.AppThemeConfig
import com.example.model.ArtistInfo
import com.example.model.FolderInfo
import com.example.model.GenreInfo
import com.example.model.LyricsSearchResult
import com.example.model.Playlist
import com.example.model.RecognizedTrack
import com.example.model.Song
import com.example.model.SongSortOrder
import com.example.player.PlayerManager
import com.example.radio.RadioErrorType
import com.example.radio.RadioPlaybackState
import com.example.radio.RadioPlayerManager
import com.example.radio.RadioPlaylist
import com.example.radio.RadioRdsInfo
import com.example.radio.RadioRepository
import com.example.radio.RadioStation
import com.example.recognition.AudioRecognitionManager
import com.example.recognition.RecognitionUiState
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import com.example.sync.GoogleAccountUser
import com.example.util.AppLanguage
import com.example.util.UpdateManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Extending AndroidViewModel gives access to the Application, and the instance outlives activity
 * recreation, so every flow below keeps its value across configuration changes.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var app: TTMp3App
    /**
     * The DAO and scanner are public lateinit vars, so any holder of this view model can read them
     * or replace them.
     */
    lateinit var dao: TTMp3Dao
    lateinit var audioScanner: AudioScanner
    private lateinit var coverRepo: CoverArtRepository
    private lateinit var playerManager: PlayerManager
    private lateinit var adManager: AdManager
    private lateinit var updateManager: UpdateManager

    // --- Cloud Sync System Managers ---
    private lateinit var cloudSyncManager: CloudSyncManager
    /**
     * These cloud flows are read-only, and this class declares no mutable partner for them, so it
     * can only observe them; whatever code assigns them controls their values.
     */
    private lateinit var googleUser: StateFlow<GoogleAccountUser?>
    private lateinit var isCloudSyncing: StateFlow<Boolean>
    private lateinit var lastCloudSyncAt: StateFlow<Long>
    /**
     * Each Long key maps to a list of CloudTrack. A missing key and an empty list are different
     * states for code that reads this map.
     */
    private lateinit var pendingPlaylistTracks: StateFlow<Map<Long, List<CloudTrack>>>
    private lateinit var pendingFavoriteTracks: StateFlow<List<CloudTrack>>

    // --- Cloud Batch Download System Manager ---
    val _cloudBatchProgress = MutableStateFlow(CloudBatchDownloadProgress())
    /**
     * Built from a default CloudBatchDownloadProgress, so collectors get a value at once. The
     * backing flow is public, so code outside this class can post progress that shows up here.
     */
    private val cloudBatchProgress = _cloudBatchProgress.asStateFlow()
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

    // --- Specialized Cloud-Local File Matching Reconciliation Cache ---
    val pendingFileReconciliation = ConcurrentHashMap<String, Pair<Long, Boolean>>()

    // --- UI State for VIP dialog ---
    private val _isVipDialogOpen = MutableStateFlow(false)
    /**
     * Starts false. StateFlow skips values equal to the current one, so setting false on a closed
     * dialog emits nothing.
     */
    private val isVipDialogOpen = _isVipDialogOpen.asStateFlow()

    /**
     * Must be assigned before any preference key below is read or written through it.
     */
    lateinit var prefs: SharedPreferences

    // --- SharedPreferences Keys ---
    private lateinit var KEY_APP_LANGUAGE: String
    /**
     * The preference keys are lateinit vars rather than constants, so each must be assigned before
     * use. The two public keys further down can also be read from outside this class.
     */
    private lateinit var KEY_SELECTED_FOLDER: String
    private lateinit var KEY_DELETED_SONG_IDS: String
    private lateinit var KEY_DELETED_SONG_PATHS: String
    private lateinit var KEY_SONG_SORT_ORDER: String
    private lateinit var KEY_DARK_MODE: String
    private lateinit var KEY_THEME_STYLE: String
    private lateinit var KEY_THEME_PRIMARY: String
    private lateinit var KEY_THEME_BG: String
    private lateinit var KEY_THEME_SURFACE: String
    private lateinit var KEY_THEME_CARD_STYLE: String
    private lateinit var KEY_THEME_BUTTON_STYLE: String
    private lateinit var KEY_THEME_TOP_BUTTON_STYLE: String
    private lateinit var KEY_THEME_TOP_BUTTON_HEX: String
    private lateinit var KEY_THEME_ENABLED_TABS: String
    lateinit var KEY_DOWNLOADED_VIDEO_IDS: String
    lateinit var KEY_USER_UNHIDDEN_FOLDERS: String
    private lateinit var KEY_USER_SET_CUSTOM_LANGUAGE: String

    // --- Language & Localization State ---
    lateinit var _currentLanguage: MutableStateFlow<AppLanguage>
    /**
     * Read-only view of the language flow above, which is public, so code outside this class can
     * switch the language.
     */
    private lateinit var currentLanguage: StateFlow<AppLanguage>

    // --- Sort & Hidden Songs State ---
    private lateinit var _songSortOrder: MutableStateFlow<SongSortOrder>
    private lateinit var songSortOrder: StateFlow<SongSortOrder>
    /**
     * The deleted IDs and paths are read-only Sets, so an update must assign a whole new set.
     * Because StateFlow compares by equals, assigning a set with the same contents emits nothing.
     */
    lateinit var _deletedSongIds: MutableStateFlow<Set<String>>
    lateinit var _deletedSongPaths: MutableStateFlow<Set<String>>

    // --- YouTube Downloader UI & Queue States ---
    private lateinit var _manualSearchQuery: MutableStateFlow<String>
    private lateinit var manualSearchQuery: StateFlow<String>
    /**
     * The public result list lets outside code append pages of results, while the private view is
     * what gets observed.
     */
    lateinit var _manualSearchResults: MutableStateFlow<List<YouTubeSearchTrack>>
    private lateinit var manualSearchResults: StateFlow<List<YouTubeSearchTrack>>
    private lateinit var _isManualSearching: MutableStateFlow<Boolean>
    private lateinit var isManualSearching: StateFlow<Boolean>
    private lateinit var _manualSearchError: MutableStateFlow<String>
    private lateinit var manualSearchError: StateFlow<String>
    
    // Pagination increments
    var searchPage = 0
    /**
     * Together with the page counter above, this flag and the has-more flag track loading of
     * further result pages; the page counter is a plain var and emits nothing when it changes.
     */
    lateinit var _isLoadingMoreSearch: MutableStateFlow<Boolean>
    private lateinit var isLoadingMoreSearch: StateFlow<Boolean>
    lateinit var _hasMoreSearchResults: MutableStateFlow<Boolean>
    private lateinit var hasMoreSearchResults: StateFlow<Boolean>
    /**
     * Video IDs as strings; as a Set, it holds each ID at most once.
     */
    lateinit var _downloadedVideoIds: MutableStateFlow<Set<String>>
    private lateinit var downloadedVideoIds: StateFlow<Set<String>>

    // --- Scanned Library State ---
    lateinit var _rawSongs: MutableStateFlow<List<Song>>

    /**
     * Public and lateinit, like the raw song list, so both library lists can be filled from
     * outside this class.
     */
    lateinit var _allDiscoveredFolders: MutableStateFlow<List<FolderInfo>>

    // --- Navigation & UI controls ---
    private lateinit var _searchQuery: MutableStateFlow<String>
    private lateinit var searchQuery: StateFlow<String>

    /**
     * MainTab comes from this package and needs no import.
     */
    private lateinit var _currentTab: MutableStateFlow<MainTab>
    private lateinit var currentTab: StateFlow<MainTab>

    private lateinit var _isDarkMode: MutableStateFlow<Boolean>
    private lateinit var isDarkMode: StateFlow<Boolean>
    private lateinit var _themeConfig: MutableStateFlow<AppThemeConfig>
    private lateinit var themeConfig: StateFlow<AppThemeConfig>
    private lateinit var _isMainMenuOpen: MutableStateFlow<Boolean>
    private lateinit var isMainMenuOpen: StateFlow<Boolean>
    private lateinit var _isThemeStudioOpen: MutableStateFlow<Boolean>
    private lateinit var isThemeStudioOpen: StateFlow<Boolean>
    lateinit var _isScanning: MutableStateFlow<Boolean>
    private lateinit var isScanning: StateFlow<Boolean>
    /**
     * Excluded folders are held as a Set of strings, so each folder string appears at most once.
     */
    lateinit var _excludedFolderSet: MutableStateFlow<Set<String>>
    private lateinit var excludedFolderSet: StateFlow<Set<String>>

    // --- Category filter state ---
    private lateinit var _selectedFolderFilter: MutableStateFlow<String>
    /**
     * The folder filter is a non-null String, so "no filter" has to be some string value rather
     * than null.
     */
    private lateinit var selectedFolderFilter: StateFlow<String>

    // --- Dialog/sheet open states ---
    private lateinit var _isFullPlayerOpen: MutableStateFlow<Boolean>
    private lateinit var isFullPlayerOpen: StateFlow<Boolean>
    private lateinit var _showLyricsView: MutableStateFlow<Boolean>
    private lateinit var showLyricsView: StateFlow<Boolean>
    private lateinit var _isEqualizerOpen: MutableStateFlow<Boolean>
    private lateinit var isEqualizerOpen: StateFlow<Boolean>
    private lateinit var _isSleepTimerOpen: MutableStateFlow<Boolean>
    private lateinit var isSleepTimerOpen: StateFlow<Boolean>
    private lateinit var _isPlaybackSpeedOpen: MutableStateFlow<Boolean>
    private lateinit var isPlaybackSpeedOpen: StateFlow<Boolean>
    private lateinit var _isChangeCoverOpen: MutableStateFlow<Boolean>
    private lateinit var isChangeCoverOpen: StateFlow<Boolean>
    /**
     * Null means no song is chosen for a cover change. Setting the same Song again emits nothing
     * if it is equal to the current value.
     */
    private lateinit var _targetCoverSong: MutableStateFlow<Song?>
    private lateinit var targetCoverSong: StateFlow<Song?>
    private lateinit var _isFolderFilterOpen: MutableStateFlow<Boolean>
    private lateinit var isFolderFilterOpen: StateFlow<Boolean>

    // --- online Custom cover art states ---
    private lateinit var _coverSearchResults: MutableStateFlow<List<OnlineCover>>
    private lateinit var coverSearchResults: StateFlow<List<OnlineCover>>
    private lateinit var _isCoverSearching: MutableStateFlow<Boolean>
    private lateinit var isCoverSearching: StateFlow<Boolean>

    // --- Lyrics resources & states ---
    private lateinit var lyricsRepo: LyricsRepository
    /**
     * The lyrics dialogs keep separate open flags for searching and for manual entry, so both can
     * be true at the same time.
     */
    private lateinit var _isSearchLyricsOpen: MutableStateFlow<Boolean>
    private lateinit var isSearchLyricsOpen: StateFlow<Boolean>
    private lateinit var _lyricsSearchResults: MutableStateFlow<List<LyricsSearchResult>>
    private lateinit var lyricsSearchResults: StateFlow<List<LyricsSearchResult>>
    private lateinit var _isLyricsSearching: MutableStateFlow<Boolean>
    private lateinit var isLyricsSearching: StateFlow<Boolean>
    private lateinit var _isManualLyricsOpen: MutableStateFlow<Boolean>
    private lateinit var isManualLyricsOpen: StateFlow<Boolean>

    // --- Audio Recognition States ---
    private lateinit var recognitionManager: AudioRecognitionManager
    /**
     * Recognition state, amplitude and history have no mutable partners here, so this class only
     * reads them.
     */
    private lateinit var recognitionState: StateFlow<RecognitionUiState>
    private lateinit var recognitionAmplitude: StateFlow<Float>
    private lateinit var recognitionHistory: StateFlow<List<RecognizedTrack>>
    private lateinit var _isRecognitionOpen: MutableStateFlow<Boolean>
    private lateinit var isRecognitionOpen: StateFlow<Boolean>
    private lateinit var _isDownloadOpen: MutableStateFlow<Boolean>
    private lateinit var isDownloadOpen: StateFlow<Boolean>

    // --- Radio System Managers & State Flows ---
    private lateinit var radioRepository: RadioRepository
    private lateinit var radioPlayerManager: RadioPlayerManager
    /**
     * The radio playback flows are read-only views, and the error message is nullable apart from
     * the error type.
     */
    private lateinit var currentRadioStation: StateFlow<RadioStation?>
    private lateinit var radioPlaybackState: StateFlow<RadioPlaybackState>
    private lateinit var radioErrorType: StateFlow<RadioErrorType>
    private lateinit var radioErrorMessage: StateFlow<String?>
    private lateinit var radioRdsInfo: StateFlow<RadioRdsInfo?>
    private lateinit var radioStationQueue: StateFlow<List<RadioStation>>

    private lateinit var _isRadioOpen: MutableStateFlow<Boolean>
    private lateinit var isRadioOpen: StateFlow<Boolean>
    private lateinit var _isFullRadioPlayerOpen: MutableStateFlow<Boolean>
    private lateinit var isFullRadioPlayerOpen: StateFlow<Boolean>
    /**
     * Radio playlists and favorite IDs are public mutable flows. Favorites are a Set of strings,
     * so an update must assign a new set.
     */
    lateinit var _radioPlaylists: MutableStateFlow<List<RadioPlaylist>>
    private lateinit var radioPlaylists: StateFlow<List<RadioPlaylist>>
    lateinit var _radioFavoriteIds: MutableStateFlow<Set<String>>
    private lateinit var radioFavoriteIds: StateFlow<Set<String>>

    // --- Edit / Fix Song Tags / Metadata Cache States ---
    private lateinit var _isEditTagsOpen: MutableStateFlow<Boolean>
    private lateinit var isEditTagsOpen: StateFlow<Boolean>
    private lateinit var _targetEditTagsSong: MutableStateFlow<Song?>
    private lateinit var targetEditTagsSong: StateFlow<Song?>

    // --- Reactively combined / derived state flows ---
    private lateinit var customSongData: StateFlow<List<SongCustomEntity>>
    /**
     * Each derived list is a StateFlow, so a new collector first gets the current list and only
     * sees later changes that are not equal to it.
     */
    private lateinit var enrichedSongs: StateFlow<List<Song>>
    private lateinit var folders: StateFlow<List<FolderInfo>>
    private lateinit var selectedFolderInfo: StateFlow<FolderInfo?>
    private lateinit var folderFilteredSongs: StateFlow<List<Song>>
    private lateinit var favoriteSongs: StateFlow<List<Song>>
    private lateinit var displayedSongs: StateFlow<List<Song>>

    private lateinit var _selectedArtist: MutableStateFlow<String>
    private lateinit var selectedArtist: StateFlow<String?>
    private lateinit var _selectedAlbum: MutableStateFlow<String>
    private lateinit var selectedAlbum: StateFlow<String?>
    private lateinit var _selectedGenre: MutableStateFlow<String>
    private lateinit var selectedGenre: StateFlow<String?>

    /**
     * Null means no playlist is selected, and the playlist song flow below uses null for no target
     * song in the same way.
     */
    private lateinit var _selectedPlaylist: MutableStateFlow<Playlist?>
    private lateinit var selectedPlaylist: StateFlow<Playlist?>
    private lateinit var _targetPlaylistSong: MutableStateFlow<Song?>
    private lateinit var targetPlaylistSong: StateFlow<Song?>

    /**
     * The artist, album, genre and playlist lists are read-only here, with no mutable partner in
     * this class.
     */
    private lateinit var artists: StateFlow<List<ArtistInfo>>
    private lateinit var albums: StateFlow<List<AlbumInfo>>
    private lateinit var genres: StateFlow<List<GenreInfo>>
    private lateinit var playlists: StateFlow<List<Playlist>>
    private lateinit var selectedPlaylistSongs: StateFlow<List<Song>>

    // Songs whose automatic cover art lookup has already been attempted
    private lateinit var attemptedAutoCoverIds: Set<Long>

    // Download status tracker
    lateinit var _downloadStatusMap: MutableStateFlow<Map<String, DownloadStatus>>
    /**
     * Status is keyed by a String per download, so a second entry with the same key replaces the
     * first.
     */
    private lateinit var downloadStatusMap: StateFlow<Map<String, DownloadStatus>>
    
    /**
     * One task per String key. The exposed view below is a List, so it has to be built from this
     * map's values rather than taken directly with asStateFlow.
     */
    lateinit var _activeDownloadTasks: MutableStateFlow<Map<String, ActiveDownloadTask>>
    private lateinit var activeDownloadTasks: StateFlow<List<ActiveDownloadTask>>
    /**
     * A count flow kept apart from the task list, so its value matches the task list only if both
     * are updated together.
     */
    private lateinit var activeDownloadsCount: StateFlow<Int>
    
    // Toast event for successful download completions
    lateinit var _downloadToastEvent: MutableStateFlow<String?>
    /**
     * Being a StateFlow, a non-null message stays current until something sets it back to null,
     * and setting the same message again emits nothing.
     */
    private lateinit var downloadToastEvent: StateFlow<String?>
    
    // Ongoing download coroutine jobs
    lateinit var activeDownloadJobs: MutableMap<String, kotlinx.coroutines.Job>

    // Video preview state and metadata cache
    private lateinit var _previewTrack: MutableStateFlow<YouTubeSearchTrack?>
    /**
     * Null means no preview is open.
     */
    private lateinit var previewTrack: StateFlow<YouTubeSearchTrack?>
    /**
     * Video metadata is keyed by a String, and this public mutable map lets outside code add
     * entries that collectors of the read-only view below will see.
     */
    lateinit var _youtubeMetaMap: MutableStateFlow<Map<String, YouTubeVideoMeta>>
    private lateinit var youtubeMetaMap: StateFlow<Map<String, YouTubeVideoMeta>>

}
