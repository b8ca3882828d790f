/*
 * Declares every user-facing text as a read-only String property, one per label, message, button,
 * banner or template the interface names. Implementations supply the wording, and callers read a
 * property without passing arguments, so any variable part has to be substituted by the caller
 * after reading. Members are grouped by screen or feature near the top, and from abActive onward
 * they are kept in one case-sensitive alphabetical block.
 */
package com.example.util

/**
 * No member has a default getter, so adding a property here forces every implementing class to add
 * it as well or compilation fails. Removing one breaks only the code that reads it.
 */
interface AppStrings {
    /**
     * Every property is a non-nullable String, so an implementation cannot leave a text out by
     * returning null and must return some string for each member. Because each one is a val, an
     * implementation may back it with a constant or compute it on every read.
     */
    val appName: String
    val menu: String
    val history: String
    val bassBoost: String
    val timeAdjustment: String

    val favoritesRadio: String
    val globalRadio: String
    val azerbaijanRadio: String
    val turkeyRadio: String

    val specialTools: String
    val radio: String

    // --- Xəbərdarlıq dialoqu ---
    val permissionTitle: String
    val permissionDescription: String
    val grantPermission: String
    val refresh: String

    // --- Tablar ---
    val tabSongs: String
    val tabAlbums: String
    val tabArtists: String
    val tabFolders: String
    val tabGenres: String
    val tabPlaylists: String
    val tabsVisibility: String
    val tabsVisibilitySubtitle: String
    /**
     * This member only holds the message text. Nothing in the interface keeps a tab visible, so
     * the rule it names is not enforced here.
     */
    val minOneTabRequired: String

    // --- Sıralama ---
    val sortBy: String
    /**
     * Sort labels come in Asc and Desc pairs, except sortArtistAsc, which has no descending
     * partner. A new sort order needs its labels added to every implementation.
     */
    val sortTitleAsc: String
    val sortTitleDesc: String
    val sortDurationAsc: String
    val sortDurationDesc: String
    val sortDateAddedAsc: String
    val sortDateAddedDesc: String
    val sortArtistAsc: String

    // --- Axtarış ---
    val searchPlaceholder: String
    val noSongsFound: String
    val noSongsDescription: String
    val noMatchFound: String

    // --- Radio / Canlı ---
    val live: String

    // --- Foldr dialoqu ---
    val selectFolder: String
    val folderFilteredHidden: String
    val folderSelected: String
    val folderVisible: String

    // --- Çəkmə dialoqu ---
    val chooseFolder: String
    val exactSearch: String
    val videoNotFound: String
    val shazamSearching: String
    val shazamNotFoundDesc: String
    /**
     * The VIP restore and device-id texts are declared under the download dialog heading, not with
     * the VIP groups further down, so look here too when changing VIP wording.
     */
    val vipRestoredSuccess: String
    val vipDeviceIdLabel: String
    val vipDeviceIdCopied: String
    val vipDeviceIdHelp: String
    val vipCheckingStatus: String

    // --- About / Profil dialoqu ---
    val techSupport: String

    // --- Ümumi düymələr ---
    val cancel: String
    val apply: String

    // --- Çalma əmrləri ---
    val nowPlaying: String
    val favoriteAdded: String
    val favoriteRemoved: String

    // --- Radio Tabı & Axtarış Dialoqu ---
    val radioTapToOpenPlayer: String
    val searchRadio: String
    val searchSongsDesc: String
    val searchSongInputPlaceholder: String
    val radioPopularWorldwide: String
    val tryAgain: String
    val listenPrompt: String
    val preparingDownload: String
    val downloadStarting: String
    val musicRecognitionSubtitle: String
    val themeHybridFlow: String
    val themeHybridFlowSubtitle: String
    val themeMaterial: String
    val themeMaterialSubtitle: String

    // --- Effects & Equalizer String ---
    val equalizerSubtitle: String
    val eqMusicActiveHint: String
    val eqEffects: String
    val eqBassPower: String
    val eq3dSound: String
    val eqFrequencies: String
    val eqPresets: String
    val presetFlat: String
    val presetClassical: String
    val presetJazz: String
    val presetPop: String
    val presetRock: String
    val presetCustom: String
    val listening: String
    val listeningDescription: String
    val listenHint: String
    val recognizedSongsCount: String
    val playRecognized: String
    val listenAgain: String
    val micPermissionTitle: String
    val micPermissionDesc: String
    val grantMicPermission: String

    // VIP & Ödəniş Modulu Statik Mətnləri
    val cloudSyncTitle: String
    val cloudSyncedSuccess: String
    val cloudSignInNotConfigured: String
    val cloudVipLinkedBadge: String
    val cloudSyncing: String
    val cloudReadyToDownload: String
    val cloudNoGoogleAccount: String
    val vipBuyTelegram: String
    /**
     * Members ending in Format are named as templates. The interface fixes no placeholder syntax
     * or argument count, so every implementation has to keep the same placeholders in the same
     * order that callers fill in, or formatting fails or shows the wrong value.
     */
    val vipDaysRemainingFormat: String
    val vipActiveTitle: String
    val vipActiveFeatures: String
    val vipNotFound: String
    val vipCodeInputLabel: String
    val vipCodePlaceholder: String
    val vipDailyAdCountFormat: String
    val vipEnterCodeBtn: String
    val vipActivateBtn: String
    val googleSignInBtn: String
    val googleSignInSubtitle: String
    val googleSignOutBtn: String
    val cloudSyncNowBtn: String
    val cloudRestoredToastFormat: String

    // CLOUD SİNXRONİZASİYA BANNER MƏTNLƏRİ
    val cloudPendingBannerFormat: String
    val cloudDownloadingProgressFormat: String
    val cloudDownloadAllBtn: String
    val cloudBatchCompleteFormat: String
    val cloudPendingBadgeFormat: String

    // VIP Panel Mətnləri
    val vipPackageTitle: String
    val vipStatusTitle: String
    val vipRestoreCheckBtn: String

    // VIP Menyu Kartı Statik Mətnləri
    val vipMenuCardTitleInactive: String
    val vipMenuCardSubtitleInactiveFormat: String
    val vipMenuCardTitleActive: String
    val vipMenuCardSubtitleActive: String
    val vipDailyAdMenuFormat: String
    val vipPackageDesc: String
    val vipHideCodeBtn: String

    /**
     * songCount, like recognizedSongsCount, downloadingProgress, activeDownloadsCount and
     * donateStarsCount, has no Format suffix. Whether it holds placeholders cannot be told from
     * its type, so check an implementation before formatting it.
     */
    val songCount: String

    // SLEEP TIMER STRİNGLƏRİ
    val sleepTimerTitle: String
    /**
     * sleepTimer and sleepTimerTitle are separate properties, so each can be worded independently,
     * and changing one never changes the other.
     */
    val sleepTimer: String
    val sleepTimerActive: String
    val sleepTimerSelectDuration: String
    val sleepTimerEndOfTrack: String
    val minutesShort: String
    val timerTurnedOff: String
    val timerSetFor: String
    /**
     * yes, no, ok, cancel and close are independent members. Each implementation supplies each one
     * separately, even where two of them read the same.
     */
    val yes: String

    val no: String

    val close: String

    val searchOnYouTube: String
    val save: String

    val recognitionTitle: String
    val recognitionSubtitle: String
    val clean: String
    val accentColor: String
    val buttonStyle: String
    val searchOnline: String
    val language: String

    val fromGallery: String
    val plainText: String
    val donateTitle: String

    val donateSubtitle: String

    val searchDownload: String
    val shuffle: String
    val stopPreview: String
    val previewTrack: String
    val nextTrack: String
    val openInGoogle: String

    val checkUpdates: String

    // --- Yükləmə və Arxa Plan Yükləyici Stringləri ---
    val downloaderTitle: String
    val downloaderSubtitle: String
    val downloaderHint: String

    val downloadFailed: String
    val downloadsInterrupted: String

    // --- Proqram Yeniləmə Dialoqu ---
    val updateAvailableTitle: String
    val updateVersionFormat: String
    val currentVersionSubtitleFormat: String
    val updateChangelogLabel: String
    val updateDownloadingFormat: String
    val updateLaterBtn: String
    val updateNowBtn: String
    val updateInstallBtn: String
    val latestVersionToast: String

    val activeDownloads: String

    // Fon və Dizayn Rəngləri Seçimi
    val backgroundColor: String

    val topButtonsColor: String

    val resetToDefault: String

    val customColor: String

    val hexCodeLabel: String

    val downloadComplete: String

    // Arxa Fon Temaları və Görünüş Stilləri Stringləri
    val bgCyberCarbon: String
    val bgNightSky: String
    val bgSpotifyDeep: String
    val bgDeepOcean: String
    val bgCyberPurple: String
    val bgOledBlack: String
    val topButtonsStyle: String
    val styleDeepNavy: String
    val styleSeriousTitanium: String
    val styleDynamicVibrant: String
    val styleMinimalOutline: String
    val styleThemeAccent: String

    /**
     * The three button style labels, buttonStyleRing, buttonStylePill and buttonStyleNeon, form a
     * closed set here. A new style needs a new member and an entry in every implementation.
     */
    val buttonStyleRing: String

    val buttonStylePill: String

    val buttonStyleNeon: String

    val themeStyle: String

    val liveThemePreview: String

    val playbackSpeed: String
    val presetSpeeds: String
    val resetSpeed: String
    val speedSlow: String
    val speedNormal: String
    val speedFast: String

    // --- Radio Stansiyaları stringləri ---
    val radioOnlineStationsSubtitle: String
    val radioStationsList: String
    val radioStations: String
    val radioCountries: String
    val radioAddToPlaylist: String
    val radioSearchCountry: String
    val radioAllCountries: String
    val radioStationsUnit: String
    val radioPlaylists: String
    val radioEmptyPlaylist: String

    // --- Radio Statik Xəbərdarlıqlar və Hərəkətlər üçün ---
    val radioErrorNoStream: String
    val radioErrorFailed: String
    val radioChangeCountry: String
    val radioDownloadRdsTrack: String
    val radioCreatePlaylist: String
    val radioPlaylistNamePlaceholder: String
    val radioNoPlaylistsYet: String
    val radioNoPlaylistsHint: String
    val radioRdsWaiting: String

    // --- Siyahı Seçimi və Əməliyyat stringləri ---
    val delete: String
    val select: String

    val selectPlaylists: String

    /**
     * deleteSong, deleteConfirmTitle, deleteConfirmMessage and deletePlaylistConfirm are separate
     * texts, so editing a single confirmation leaves the others unchanged.
     */
    val deleteSong: String

    val deletePlaylistConfirm: String

    val songDeleted: String

    val setPointA: String

    val setPointB: String

    // --- Vizual Görünüş Paneli String-ləri ---
    val customizeTheme: String

    val darkModeSubtitle: String

    val lightModeSubtitle: String

    val lyricsSearchingOnline: String

    val addedToPlaylist: String

    val removedFromPlaylist: String

    /**
     * From here on, members are ordered by name with case-sensitive ordering, which is why playNow
     * precedes playlistCreated. Placing a new member by that order keeps the block searchable and
     * the implementations easy to compare line by line.
     */
    val abActive: String
    val abInactive: String
    val abLoop: String
    val abLoopDesc: String
    val activeDownloadsCount: String
    val activeFilterPrefix: String
    val activeStatus: String
    val activeTimerPrefix: String
    val add5min: String
    val addToFavorites: String
    val addToPlaylist: String
    val albumLabel: String
    val allMusic: String
    val allSongsShow: String
    val alreadyDownloaded: String
    val artistLabel: String
    val audioFingerprintSent: String
    val back: String
    val buffering: String
    val byAuthor: String
    val cardStyle: String
    val cardStyleCyber: String
    val cardStyleGlass: String
    val cardStyleRounded: String
    val changeCover: String
    val changeCoverTitle: String
    val clearLoop: String
    val cloudVipSynced: String
    val completedShort: String
    /**
     * createPlaylist, newPlaylist and radioCreatePlaylist are independent, and so are
     * noPlaylistsYet and radioNoPlaylistsYet. Editing the library wording does not change the
     * radio wording.
     */
    val createPlaylist: String
    val customLyrics: String
    val darkMode: String
    val deleteConfirmMessage: String
    val deleteConfirmTitle: String
    val donateCustomAmount: String
    val donateOpenBot: String
    val donateSecureNotice: String
    val donateSendStars: String
    val donateStarsCount: String
    val donateStarsDesc: String
    val donateStarsTitle: String
    val donateTierCoffee: String
    val donateTierFan: String
    val donateTierHero: String
    val donateTierSupporter: String
    val donateTierVip: String
    val downloadAction: String
    val downloadPreparing: String
    val downloadSong: String
    val downloadSongSubtitle: String
    val downloadSongsSubtitle: String
    /**
     * downloadSuccess, downloadSuccessBanner, downloadSuccessToast and downloadComplete are four
     * separate properties, so each place that reads one can show different wording.
     */
    val downloadSuccess: String
    val downloadSuccessBanner: String
    val downloadSuccessToast: String
    val downloaded: String
    val downloading: String
    val downloadingProgress: String
    val downloadingShort: String
    val editTags: String
    val editTagsTitle: String
    val emptyPlaylistHint: String
    val emptyPlaylistNoSongs: String
    /**
     * equalizer is distinct from equalizerSubtitle and the eq-prefixed members above. Renaming the
     * screen title does not touch those labels.
     */
    val equalizer: String
    val errorOccurred: String
    val errorShort: String
    val excludeFolder: String
    val filterFolders: String
    val floatingMicPermissionToast: String
    val floatingOverlayPermissionToast: String
    val floatingWidgetChannelName: String
    val floatingWidgetDownloadBtn: String
    val floatingWidgetDownloadStarted: String
    val floatingWidgetDownloading: String
    val floatingWidgetFound: String
    val floatingWidgetNotifText: String
    val floatingWidgetNotifTitle: String
    val floatingWidgetSubtitle: String
    val floatingWidgetTitle: String
    val foldersHeader: String
    val genreBass: String
    val genreFolk: String
    val genreNew: String
    val genreNostalgia: String
    val genreRemix: String
    val genreTrending: String
    val genresRadio: String
    val inLibrary: String
    val jumpToA: String
    val lightMode: String
    val listen: String
    val liveRadio: String
    val loadMore: String
    val lyrics: String
    val lyricsNotFound: String
    val lyricsNotFoundDesc: String
    val lyricsTitle: String
    val manualLyrics: String
    /**
     * musicRecognition, recognitionTitle and recognitionSubtitle are separate members, so a change
     * to one recognition heading has to be repeated in the others if they are meant to match.
     */
    val musicRecognition: String
    val newPlaylist: String
    val noCoverFound: String
    val noFavoritesDescription: String
    val noFavoritesTitle: String
    val noFoldersFound: String
    val noHistory: String
    val noPlaylistsYet: String
    val noRadioFound: String
    val notSet: String
    val ok: String
    val oneTouchDownload: String
    val options: String
    val pause: String
    val play: String
    val playAll: String
    val playInLibrary: String
    val playNow: String
    val playlistCreated: String
    val playlistDeleted: String
    val playlistName: String
    val playlistNamePlaceholder: String
    val pointA: String
    val pointB: String
    val prevTrack: String
    val radioCopiedRds: String
    val radioRdsNowPlaying: String
    val radioShareText: String
    val radioSubtitle: String
    val recheckLyrics: String
    val removeFromFavorites: String
    val removeFromPlaylistText: String
    val renamePlaylist: String
    val repeatAll: String
    val repeatOff: String
    val repeatOne: String
    val search: String
    val searchDownloadPrompt: String
    val searchLyricsOnlinePrompt: String
    val searchOnlineLyrics: String
    val searchResults: String
    val searchSongsTitle: String
    val searching: String
    val selectedBadge: String
    val shareSong: String
    val songFound: String
    val songRestored: String
    val stationOffline: String
    val stop: String
    val syncedLrc: String
    val syncedLyrics: String
    /**
     * This tab label is declared here by name order rather than with tabSongs and the other tabs,
     * but implementations must supply it just the same.
     */
    val tabFavorites: String
    val tapToRecognize: String
    val techSupportSubtitle: String
    val themeCyberpunk: String
    val themeCyberpunkSubtitle: String
    val themeStudio: String
    val themeStudioSubtitle: String
    val titleLabel: String
    val trackInfo: String
    val undo: String
    val unknownAlbum: String
    val unknownArtist: String
    val viewTasks: String
    val vipActivatedSuccess: String
    /**
     * virtualizer closes the alphabetical block. A member whose name sorts after it is appended
     * below it.
     */
    val virtualizer: String
}
