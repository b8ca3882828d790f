/*
 * Holds the shared UI state of a music player: the player, the database DAO, cloud sync, update
 * and ad helpers. It exposes their state as StateFlows, along with many dialog and selection
 * flags. Language and song sort order are written to SharedPreferences as well as to in-memory
 * flows, so the UI reacts at once and the choice survives a restart. Category selection (artist,
 * album, genre, playlist) lives in private mutable flows; each select function sets one flow, and
 * clearCategorySelection resets all four together. Genre lists come from keyword matching in
 * classifyGenres, and playlist contents join DAO playlist rows against the folder-filtered song
 * list.
 */
package com.example.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.ad.AdManager
import com.example.data.OnlineCover
import com.example.data.PlaylistSongEntity
import com.example.data.SongCustomEntity
import com.example.data.TTMp3Dao
import com.example.data.TTMp3Database
import com.example.downloader.YouTubeSearchTrack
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
import com.example.service.MusicService
import com.example.sync.CloudBatchDownloadProgress
import com.example.sync.CloudSyncManager
import com.example.sync.CloudTrack
import com.example.util.AppLanguage
import com.example.util.UpdateManager
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Extends AndroidViewModel, so the helpers below are built with the Application context, which
 * outlives any single screen.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val playerManager = PlayerManager(application)
    /**
     * Visible across the module; the playlist queries below all go through this DAO.
     */
    internal val dao: TTMp3Dao = TTMp3Database.getDatabase(application).ttMp3Dao()
    val cloudSyncManager = CloudSyncManager(application)
    val updateManager = UpdateManager(application)
    val adManager = AdManager(application)

    /**
     * Re-exposes the sync manager's flows, so screens observe this view model and never hold the
     * manager directly.
     */
    val googleUser = cloudSyncManager.googleUser
    val isCloudSyncing = cloudSyncManager.isSyncing
    val lastCloudSyncAt = cloudSyncManager.lastSyncAt
    val pendingPlaylistTracks: StateFlow<Map<Long, List<CloudTrack>>>
    val pendingFavoriteTracks: StateFlow<List<CloudTrack>>
    val cloudBatchProgress: StateFlow<CloudBatchDownloadProgress>
    val isVipDialogOpen: StateFlow<Boolean>

    internal val prefs: SharedPreferences
    private val KEY_APP_LANGUAGE: String
    private val KEY_SONG_SORT_ORDER: String
    private val KEY_USER_SET_CUSTOM_LANGUAGE: String

    internal val _currentLanguage: MutableStateFlow<AppLanguage>
    val currentLanguage: StateFlow<AppLanguage>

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

    private val _songSortOrder: MutableStateFlow<SongSortOrder>
    val songSortOrder: StateFlow<SongSortOrder>

    fun setSongSortOrder(order: SongSortOrder) {
        _songSortOrder.value = order
        // Stored as the enum constant's name, so renaming a SongSortOrder constant changes what
        // the saved string refers to.
        prefs.edit().putString(KEY_SONG_SORT_ORDER, order.name).apply()
    }

    val manualSearchQuery: StateFlow<String>
    val manualSearchResults: StateFlow<List<YouTubeSearchTrack>>
    val isManualSearching: StateFlow<Boolean>
    val manualSearchError: StateFlow<String?>
    val isLoadingMoreSearch: StateFlow<Boolean>
    val hasMoreSearchResults: StateFlow<Boolean>
    val downloadedVideoIds: StateFlow<Set<String>>
    val searchQuery: StateFlow<String>
    val currentTab: StateFlow<MainTab>
    val isDarkMode: StateFlow<Boolean>
    val themeConfig: StateFlow<AppThemeConfig>
    val isMainMenuOpen: StateFlow<Boolean>
    private val _isThemeStudioOpen = MutableStateFlow(false)
    /**
     * Read-only view of the private flag, so only this class can open or close the theme studio.
     */
    val isThemeStudioOpen = _isThemeStudioOpen.asStateFlow()
    val isScanning: StateFlow<Boolean>
    val excludedFolderSet: StateFlow<Set<String>>
    val selectedFolderFilter: StateFlow<String?>
    val isFullPlayerOpen: StateFlow<Boolean>
    val showLyricsView: StateFlow<Boolean>
    val isEqualizerOpen: StateFlow<Boolean>
    val isSleepTimerOpen: StateFlow<Boolean>
    val isPlaybackSpeedOpen: StateFlow<Boolean>
    val isChangeCoverOpen: StateFlow<Boolean>
    val targetCoverSong: StateFlow<Song?>
    val isFolderFilterOpen: StateFlow<Boolean>
    val coverSearchResults: StateFlow<List<OnlineCover>>
    val isCoverSearching: StateFlow<Boolean>
    val isSearchLyricsOpen: StateFlow<Boolean>
    val lyricsSearchResults: StateFlow<List<LyricsSearchResult>>
    val isLyricsSearching: StateFlow<Boolean>
    val isManualLyricsOpen: StateFlow<Boolean>

    val recognitionManager: AudioRecognitionManager
    val recognitionState: StateFlow<RecognitionUiState>
    val recognitionAmplitude: StateFlow<Float>
    val recognitionHistory: StateFlow<List<RecognizedTrack>>
    val isRecognitionOpen: StateFlow<Boolean>
    val isDownloadOpen: StateFlow<Boolean>

    val radioRepository: RadioRepository
    val radioPlayerManager: RadioPlayerManager
    val currentRadioStation: StateFlow<RadioStation?>
    val radioPlaybackState: StateFlow<RadioPlaybackState>
    val radioErrorType: StateFlow<RadioErrorType?>
    val radioErrorMessage: StateFlow<String?>
    val radioRdsInfo: StateFlow<RadioRdsInfo?>
    val radioStationQueue: StateFlow<List<RadioStation>>
    val isRadioOpen: StateFlow<Boolean>
    val isFullRadioPlayerOpen: StateFlow<Boolean>
    val radioPlaylists: StateFlow<List<RadioPlaylist>>
    val radioFavoriteIds: StateFlow<Set<String>>

    val isEditTagsOpen: StateFlow<Boolean>
    val targetEditTagsSong: StateFlow<Song?>
    val customSongData: StateFlow<List<SongCustomEntity>>
    val enrichedSongs: StateFlow<List<Song>>
    val folders: StateFlow<List<FolderInfo>>
    val selectedFolderInfo: StateFlow<FolderInfo?>
    val folderFilteredSongs: StateFlow<List<Song>>
    val favoriteSongs: StateFlow<List<Song>>
    val displayedSongs: StateFlow<List<Song>>

    private val _selectedArtist: MutableStateFlow<String?>
    val selectedArtist: StateFlow<String?>
    val selectedAlbum: StateFlow<String?>
    val selectedGenre: StateFlow<String?>
    val selectedPlaylist: StateFlow<Playlist?>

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

    val targetPlaylistSong: StateFlow<Song?>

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

    val artists: StateFlow<List<ArtistInfo>>
    val albums: StateFlow<List<AlbumInfo>>
    val genres: StateFlow<List<GenreInfo>>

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

    val playlists: StateFlow<List<Playlist>>
    val selectedPlaylistSongs: StateFlow<List<Song>>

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
}
