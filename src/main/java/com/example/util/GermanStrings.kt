/*
 * Supplies the German text for the app's user interface as one immutable object of type
 * AppStrings. Each property is a fixed German literal, so any code that reads through an
 * AppStrings reference gets German wording when it is handed this object. Most entries are plain
 * labels shown as they are. A few contain java.util.Formatter placeholders (%s, %d, %%) and give
 * the right text only after String.format fills them, with arguments in the order the placeholders
 * appear. Nothing is computed, cached or changed here, so no call order or shared state is
 * involved.
 */
package com.example.util

/**
 * This is a top-level val holding an anonymous object, so exactly one instance exists. It is
 * created when this file's top-level scope is first initialized. Each override leaves its type to
 * be inferred from its literal, which compiles only while the matching AppStrings member accepts a
 * String. Every abstract member of AppStrings must be overridden here or the object will not
 * compile, so a key added to the interface also needs a German entry.
 */
val GermanStrings: AppStrings = object : AppStrings {
    override val appName = "TT MP3"
    override val byAuthor = "by example_dev"
    override val cancel = "Abbrechen"
    override val save = "Speichern"
    override val delete = "Löschen"
    override val close = "Schließen"
    override val ok = "OK"
    override val apply = "Anwenden"
    override val search = "Suchen"
    override val unknownArtist = "Unbekannter Künstler"
    override val unknownAlbum = "Unbekanntes Album"
    // Holds only the noun and has no number placeholder, so any count shown next to it must be
    // joined on outside this object. tabSongs and titleLabel use the same word, but each is a
    // separate literal, and editing one leaves the others unchanged.
    override val songCount = "Titel"
    override val undo = "Rückgängig"
    override val select = "Auswählen"
    override val clean = "Leeren"
    override val errorOccurred = "Ein Fehler ist aufgetreten"
    override val allSongsShow = "Alle Titel anzeigen"
    // Has the same text as selectFolder further down. They are independent literals, so a wording
    // change has to be made in both places to keep them matching.
    override val chooseFolder = "Ordner wählen"
    override val refresh = "Aktualisieren"
    override val play = "Abspielen"
    override val pause = "Pause"
    override val back = "Zurück"
    override val options = "Optionen"
    override val language = "Sprache"
    override val downloadSong = "Song herunterladen"
    override val musicRecognition = "Musik erkennen"
    // Has the same text as sleepTimerTitle. Each is its own literal, so renaming the feature means
    // editing both.
    override val sleepTimer = "Sleep-Timer"
    override val darkMode = "Dunkelmodus"
    override val lightMode = "Hellmodus"
    override val menu = "Hauptmenü"
    override val themeStudio = "Design-Studio"
    override val themeStyle = "Player-Design"
    override val themeMaterial = "Material Design"
    override val themeCyberpunk = "Cyberpunk Neon"
    override val themeHybridFlow = "Spotify & Yandex"
    override val accentColor = "Hauptakzentfarbe"
    override val backgroundColor = "Hintergrundfarbe"
    override val buttonStyle = "Steuerungstasten"
    override val cardStyle = "Karten- & Oberflächenstil"
    override val resetToDefault = "Zurücksetzen"
    override val customizeTheme = "Design anpassen"
    // The number 3 here is literal text, not a placeholder. It agrees with the three theme names
    // above only as long as both are edited together.
    override val themeStudioSubtitle = "3 einzigartige Stile & Farbanpassung"
    override val themeMaterialSubtitle = "Klassisches Material 3 mit sanften Tönen und abgerundeten Karten"
    override val themeCyberpunkSubtitle = "Futuristischer Neon-Glanz, markante Kanten und Sci-Fi-Look"
    override val themeHybridFlowSubtitle = "Spotify OLED-Schwarz + Yandex Music Wellen-Aura & Milchglas"
    // The example colour inside the label is display text only. Nothing in this object parses or
    // checks a hex value.
    override val hexCodeLabel = "HEX-Code (z. B. #00E5FF)"
    override val cardStyleRounded = "M3 Abgerundet"
    override val cardStyleCyber = "Cyber-Kanten"
    override val cardStyleGlass = "Milchglas"
    override val buttonStylePill = "Akzent-Pille"
    override val buttonStyleNeon = "Neon-Glanz"
    override val buttonStyleRing = "Wellenring"
    override val liveThemePreview = "LIVE-DESIGN-VORSCHAU"
    // Despite the prefix name, it ends with no separator and no placeholder. Any colon, space and
    // filter value must be added by whatever displays it.
    override val activeFilterPrefix = "Aktiver Filter"
    // Has the same text as sleepTimerActive, with a separate literal for each.
    override val activeTimerPrefix = "Timer aktiv"
    override val activeStatus = "Aktiv"
    override val specialTools = "Spezialwerkzeuge"
    override val musicRecognitionSubtitle = "Erkenne sofort den Song, der in deiner Umgebung läuft"
    override val downloadSongSubtitle = "Suche und lade Songs direkt aus dem Web herunter"
    override val equalizerSubtitle = "Bass-Boost, Virtualizer & 5-Band-EQ"
    // Has the same word as songCount and titleLabel, kept as a separate literal.
    override val tabSongs = "Titel"
    override val tabFolders = "Ordner"
    override val tabFavorites = "Favoriten"
    override val tabArtists = "Künstler"
    override val tabAlbums = "Alben"
    override val tabGenres = "Genres"
    override val tabPlaylists = "Playlists"
    override val createPlaylist = "Playlist erstellen"
    override val newPlaylist = "Neue Playlist"
    override val playlistName = "Playlist-Name"
    override val playlistNamePlaceholder = "z. B. Abend-Chill"
    override val playlistCreated = "Playlist erstellt"
    override val playlistDeleted = "Playlist gelöscht"
    override val addToPlaylist = "Zur Playlist hinzufügen"
    override val addedToPlaylist = "Zur Playlist hinzugefügt"
    override val removedFromPlaylist = "Aus Playlist entfernt"
    override val noPlaylistsYet = "Noch keine Playlists"
    override val deletePlaylistConfirm = "Möchtest du diese Playlist wirklich löschen?"
    override val renamePlaylist = "Playlist umbenennen"
    override val tabsVisibility = "Tabs & Kategorien"
    override val tabsVisibilitySubtitle = "Wähle aus, welche Tabs auf dem Startbildschirm erscheinen"
    override val selectPlaylists = "Playlists auswählen"
    override val removeFromPlaylistText = "Aus Playlist entfernen"
    override val emptyPlaylistNoSongs = "Noch keine Titel in dieser Playlist"
    override val emptyPlaylistHint = "Tippe bei einem Titel auf das Herz oder die 3 Punkte, um ihn hier hinzuzufügen"
    override val playAll = "Alle abspielen"
    override val shuffle = "Zufall"
    override val sortBy = "Sortieren & Filtern"
    override val sortDateAddedDesc = "Zuletzt hinzugefügt"
    override val sortDateAddedAsc = "Älteste zuerst"
    override val sortTitleAsc = "Titel (A - Z)"
    override val sortTitleDesc = "Titel (Z - A)"
    override val sortArtistAsc = "Künstler (A - Z)"
    override val sortDurationDesc = "Dauer (Längste)"
    override val sortDurationAsc = "Dauer (Kürzeste)"
    override val searchPlaceholder = "Titel, Künstler, Album suchen..."
    override val noSongsFound = "Keine Titel gefunden"
    override val noSongsDescription = "Auf deinem Gerät wurden keine Audiodateien gefunden"
    override val permissionTitle = "Speicherberechtigung erforderlich"
    override val permissionDescription = "Erlaube den Speicherzugriff, um deine Musik zu scannen und abzuspielen"
    override val grantPermission = "Berechtigung erteilen"
    override val addToFavorites = "Zu Favoriten hinzufügen"
    override val removeFromFavorites = "Aus Favoriten entfernen"
    override val editTags = "Tags bearbeiten"
    override val changeCover = "Cover ändern"
    override val deleteSong = "Titel löschen"
    override val deleteConfirmTitle = "Titel löschen?"
    // The backslash-escaped quotes become literal quotation marks around the single %s. Formatting
    // with a title such as Song A gives Möchtest du "Song A" wirklich löschen?, while showing the
    // raw string would display %s itself.
    override val deleteConfirmMessage = "Möchtest du \"%s\" wirklich löschen?"
    override val yes = "Ja"
    override val no = "Nein"
    // Begins in lower case and has no placeholder, so it reads as a full sentence only when the
    // song name is put in front of it outside this object. The same holds for songRestored below.
    override val songDeleted = "aus der Liste entfernt"
    override val songRestored = "wiederhergestellt"
    override val allMusic = "Alle Musik"
    override val foldersHeader = "Musikordner"
    // Has the same text as chooseFolder, kept as an independent literal.
    override val selectFolder = "Ordner wählen"
    override val noFoldersFound = "Keine Ordner gefunden"
    override val filterFolders = "Ordner filtern"
    override val excludeFolder = "Ordner ausblenden"
    override val noFavoritesTitle = "Noch keine Favoriten"
    override val noFavoritesDescription = "Füge deine Lieblingstitel zur Favoritenliste hinzu"
    override val nowPlaying = "WIRD ABGESPIELT"
    override val nextTrack = "Nächster"
    override val prevTrack = "Vorheriger"
    override val repeatAll = "Alle wiederholen"
    override val repeatOne = "Titel wiederholen"
    override val repeatOff = "Wiederholung aus"
    override val playbackSpeed = "Wiedergabegeschwindigkeit"
    override val speedNormal = "Normal"
    override val speedSlow = "Langsam"
    override val speedFast = "Schnell"
    // The speed value 1.0x is fixed text, not a placeholder. Changing the default speed elsewhere
    // does not update this label.
    override val resetSpeed = "1.0x zurücksetzen"
    override val trackInfo = "Titelinfos"
    override val lyrics = "Songtext"
    override val equalizer = "Equalizer"
    override val favoriteAdded = "Zu Favoriten hinzugefügt"
    override val favoriteRemoved = "Aus Favoriten entfernt"
    // Has the same text as sleepTimer, with a separate literal for each.
    override val sleepTimerTitle = "Sleep-Timer"
    override val sleepTimerActive = "Timer aktiv"
    override val sleepTimerEndOfTrack = "Am Titelende stoppen"
    override val sleepTimerSelectDuration = "Dauer wählen"
    override val stop = "Stoppen"
    // The five minutes are written into the text. A different step size needs a new wording here,
    // because the string has no placeholder.
    override val add5min = "+5 Min."
    override val minutesShort = "Min."
    // Takes a single integer. Formatting with 15 gives Sleep-Timer auf 15 Minuten gestellt. A
    // non-integer argument such as a Double makes String.format throw, because %d accepts only
    // integral types.
    override val timerSetFor = "Sleep-Timer auf %d Minuten gestellt"
    override val timerTurnedOff = "Sleep-Timer ausgeschaltet"
    override val eqPresets = "Voreinstellungen"
    override val eqFrequencies = "Frequenzbänder"
    override val eqEffects = "Klangeffekte"
    override val eqBassPower = "Bass-Stärke"
    override val eq3dSound = "3D-Klang"
    override val eqMusicActiveHint = "Equalizer-Bänder sind aktiv, sobald Musik abgespielt wird."
    override val bassBoost = "Bass-Boost"
    override val virtualizer = "Virtualizer"
    override val presetFlat = "Flach"
    override val presetRock = "Rock"
    override val presetPop = "Pop"
    override val presetJazz = "Jazz"
    override val presetClassical = "Klassik"
    override val presetCustom = "Benutzerdef."
    override val recognitionTitle = "Musik hören & erkennen"
    override val recognitionSubtitle = "Shazam Audio-Erkennung"
    override val listening = "Höre Musik..."
    override val listeningDescription = "Halte dein Smartphone näher an die Tonquelle"
    override val listenPrompt = "Tippe auf den Kreis, um Musik zu erkennen"
    override val listenHint = "Erkennt Songs im Radio, TV oder in Cafés um dich herum"
    override val tapToRecognize = "Tippen zum Erkennen"
    override val songFound = "Song gefunden!"
    override val noMatchFound = "Kein Treffer gefunden"
    override val shazamSearching = "Suche in der Musikdatenbank..."
    override val shazamNotFoundDesc = "Der Ton war nicht klar oder es gab keinen Treffer. Versuche es näher am Lautsprecher."
    override val tryAgain = "Erneut versuchen"
    override val searchOnYouTube = "Auf YouTube suchen"
    override val history = "Verlauf"
    override val noHistory = "Noch kein Erkennungsverlauf"
    override val playRecognized = "Auf Gerät suchen"
    override val listen = "Hören"
    override val playInLibrary = "In Mediathek abspielen"
    override val inLibrary = "In Mediathek"
    override val listenAgain = "Weiteren Song erkennen"
    override val micPermissionTitle = "Mikrofonberechtigung erforderlich"
    override val micPermissionDesc = "Erlaube den Mikrofonzugriff, um Musik per Shazam zu erkennen."
    override val grantMicPermission = "Erlauben & Hören"
    override val audioFingerprintSent = "Audio-Fingerabdruck an Shazam gesendet"
    override val recognizedSongsCount = "Songs erkannt"
    override val downloaderTitle = "Song herunterladen"
    override val downloaderSubtitle = "YouTube & MP3 Musik-Downloader"
    override val downloaderHint = "Song suchen..."
    override val searchDownload = "Song suchen"
    override val searchDownloadPrompt = "Suche oben nach einem Titel oder Künstler, um ihn einfach als MP3 herunterzuladen."
    override val downloadSongsSubtitle = "MP3 mit 1 Tipp herunterladen"
    override val searchResults = "Suchergebnisse"
    override val searching = "Suche Songs..."
    override val downloading = "Wird heruntergeladen..."
    override val downloadSuccess = "Song erfolgreich heruntergeladen!"
    override val downloadFailed = "Download fehlgeschlagen"
    override val alreadyDownloaded = "Dieser Song wurde bereits heruntergeladen"
    override val downloadAction = "Laden"
    override val downloaded = "Geladen"
    // Has the same text as preparingDownload. The two are separate literals, so editing one leaves
    // the other unchanged.
    override val downloadPreparing = "Wird vorbereitet..."
    override val downloadStarting = "Download wird gestartet..."
    // The folder named in this banner is plain display text. Editing it changes only what the user
    // reads and has no effect on any storage location.
    override val downloadSuccessBanner = "✓ Song in Download/ttmp3 gespeichert und zum Player hinzugefügt"
    override val videoNotFound = "YouTube-Video nicht gefunden"
    override val searchSongsTitle = "Songs nach Namen suchen"
    override val searchSongsDesc = "Gib oben einen Titel oder Künstler ein, um MP3 herunterzuladen."
    override val oneTouchDownload = "1-Tipp MP3-Download"
    override val searchSongInputPlaceholder = "Titel oder Künstler eingeben..."
    override val genreTrending = "Trends"
    override val genreNew = "Neuheiten"
    override val genreRemix = "Remix"
    override val genreNostalgia = "Nostalgie"
    override val genreBass = "Bass"
    override val genreFolk = "Akustik"
    override val editTagsTitle = "Song-Tags bearbeiten"
    override val titleLabel = "Titel"
    override val artistLabel = "Künstler"
    override val albumLabel = "Album"
    override val changeCoverTitle = "Albumcover ändern"
    override val fromGallery = "Aus Galerie wählen"
    override val searchOnline = "Online suchen"
    override val noCoverFound = "Kein Albumcover gefunden"
    override val lyricsTitle = "Songtext"
    override val lyricsNotFound = "Songtext nicht gefunden"
    override val lyricsNotFoundDesc = "Suche mit Stichwörtern oder füge den Text manuell ein."
    override val searchOnlineLyrics = "Songtext online suchen"
    override val searchLyricsOnlinePrompt = "Suche Songtext online..."
    override val syncedLyrics = "Synchronisierter Text"
    override val customLyrics = "Eigener Text"
    override val syncedLrc = "Sync-LRC"
    override val plainText = "Text"
    override val manualLyrics = "Text manuell eingeben"
    override val exactSearch = "Genaue Suche"
    override val timeAdjustment = "Zeitanpassung"
    override val abLoop = "A-B-Schleife"
    override val abLoopDesc = "Ausgewählten Songabschnitt wiederholen"
    override val setPointA = "Punkt A"
    override val setPointB = "Punkt B"
    override val pointA = "Punkt A"
    override val pointB = "Punkt B"
    override val notSet = "Nicht gesetzt"
    // Has the same text as resetToDefault, so both buttons read alike. They are still separate
    // literals.
    override val clearLoop = "Zurücksetzen"
    override val jumpToA = "Zu A springen"
    override val abActive = "Aktiv"
    override val abInactive = "Inaktiv"
    override val previewTrack = "Vorschau"
    override val stopPreview = "Stopp"
    override val activeDownloads = "Aktive Downloads"
    override val activeDownloadsCount = "Dateien werden geladen"
    override val downloadComplete = "Download abgeschlossen"
    override val playNow = "Abspielen"
    // Has the same text as downloadPreparing, kept as an independent literal.
    override val preparingDownload = "Wird vorbereitet..."
    override val downloadingProgress = "Wird geladen"
    override val downloadSuccessToast = "erfolgreich heruntergeladen!"
    override val viewTasks = "Ansehen"
    override val loadMore = "Mehr laden"
    override val radio = "Radio"
    override val liveRadio = "Live-Radio"
    override val radioSubtitle = "Live-Online-Radiosender"
    override val radioStations = "Radiosender"
    override val azerbaijanRadio = "Aserbaidschan"
    override val turkeyRadio = "Türkei"
    override val favoritesRadio = "Favoriten"
    override val globalRadio = "Global"
    override val genresRadio = "Genres"
    override val searchRadio = "Radio suchen..."
    override val noRadioFound = "Kein Radiosender gefunden"
    override val live = "LIVE"
    override val buffering = "Puffert..."
    override val stationOffline = "Sender ist offline"
    override val shareSong = "Teilen"
    override val topButtonsStyle = "Stil der oberen Tasten"
    override val topButtonsColor = "Farbe der oberen Tasten"
    override val styleSeriousTitanium = "Titan / Graphit"
    override val styleThemeAccent = "Design-Akzent"
    override val styleDeepNavy = "Tiefes Marineblau"
    override val styleMinimalOutline = "Minimalistisches Milchglas"
    override val styleDynamicVibrant = "Dynamischer Verlauf"
    override val customColor = "Eigene Farbe"
    override val donateTitle = "Projekt unterstützen"
    override val donateSubtitle = "Mit Telegram Stars unterstützen ⭐"
    override val donateStarsTitle = "TT MP3 Projekt unterstützen"
    override val donateStarsDesc = "TT MP3 ist ein unabhängiges Projekt. Du kannst die Entwicklung mit Telegram Stars unterstützen ❤️"
    override val donateSendStars = "In Telegram senden"
    override val donateOpenBot = "Offizieller Bot: @example_bot"
    override val donateCustomAmount = "Eigener Betrag"
    override val donateStarsCount = "Anzahl Stars"
    override val donateTierCoffee = "Kaffee"
    override val donateTierFan = "Musikfan"
    override val donateTierSupporter = "Unterstützer"
    override val donateTierVip = "VIP-Sponsor"
    override val donateTierHero = "Super Star"
    override val donateSecureNotice = "Die Zahlung erfolgt sicher in der offiziellen Telegram-App. Vielen Dank!"
    override val vipStatusTitle = "TT MP3 VIP-Status"
    override val vipActiveTitle = "👑 VIP-Status aktiv!"
    // Takes a single integer. Formatting with 30 gives Verbleibende Tage: 30.
    override val vipDaysRemainingFormat = "Verbleibende Tage: %d"
    // The \n escapes split the text into two lines when shown. It also contains a lone percent
    // sign followed by a space, so it is meant to be displayed directly. Passing it through
    // String.format would read that percent sign as a format specifier and throw an exception.
    override val vipActiveFeatures = "✅ 100 % werbefrei\n✅ Alle Funktionen unbegrenzt"
    override val vipPackageTitle = "1-Jahr-VIP-Paket (100 Stars)"
    // Three bullet lines separated by \n escapes. There are no placeholders, so it can be
    // displayed without formatting.
    override val vipPackageDesc = "• Keine Werbung mehr\n• Unbegrenzte schnelle Downloads\n• Exklusive VIP-Vorteile"
    // Only the first number is a placeholder; the limit after the slash is fixed text. Formatting
    // with 1 gives Heutige Werbeanzeigen: 1 / 2. The same pattern is used in
    // vipMenuCardSubtitleInactiveFormat and vipDailyAdMenuFormat, so a changed limit has to be
    // edited in all three.
    override val vipDailyAdCountFormat = "Heutige Werbeanzeigen: %d / 2"
    override val vipBuyTelegram = "Über Telegram kaufen (100 ⭐)"
    override val vipDeviceIdLabel = "Deine Geräte-ID:"
    override val vipDeviceIdCopied = "Geräte-ID kopiert"
    override val vipDeviceIdHelp = "💡 Sende diese Geräte-ID an den Admin (@example_dev), um deinen VIP-Schlüssel zu erhalten."
    override val vipRestoreCheckBtn = "Wiederherstellen / Prüfen"
    override val vipEnterCodeBtn = "Code eingeben"
    override val vipHideCodeBtn = "Ausblenden"
    override val vipCheckingStatus = "Status wird geprüft und wiederhergestellt..."
    override val vipRestoredSuccess = "🎉 Glückwunsch! Dein VIP-Status wurde wiederhergestellt!"
    override val vipActivatedSuccess = "🎉 Glückwunsch! 1 Jahr VIP wurde aktiviert."
    override val vipNotFound = "Für dieses Gerät wurde noch kein aktiver VIP-Status gefunden."
    override val vipCodeInputLabel = "Persönlicher VIP-Aktivierungsschlüssel"
    override val vipCodePlaceholder = "z. B. VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "Aktivieren"
    override val vipMenuCardTitleActive = "👑 VIP-Status aktiv"
    override val vipMenuCardTitleInactive = "VIP mit Telegram Stars"
    override val vipMenuCardSubtitleActive = "Werbefrei • 1 Jahr VIP unbegrenzt"
    // Takes one integer, the count before the fixed limit. Formatting with 0 gives a subtitle that
    // contains Heute: 0/2.
    override val vipMenuCardSubtitleInactiveFormat = "1 Jahr VIP werbefrei (Heute: %d/2) • @example_bot"
    override val vipDailyAdMenuFormat = "Tägliche Werbung: %d / 2"
    override val techSupport = "Technischer Support"
    override val techSupportSubtitle = "Telegram-Kanal"

    override val checkUpdates = "Nach Updates suchen"
    // The letter v is fixed text placed before %s. The version string passed in should therefore
    // not start with v, or the letter appears twice. latestVersionToast and updateVersionFormat
    // follow the same rule.
    override val currentVersionSubtitleFormat = "Aktuell v%s installiert"
    // The single %s is filled with the version, and the sparkle character after it is part of the
    // text. String.format needs exactly one argument here; extra arguments are ignored.
    override val latestVersionToast = "Du nutzt bereits die neueste Version (v%s)! ✨"
    override val updateAvailableTitle = "Neue Version verfügbar! 🎉"
    override val updateVersionFormat = "Version v%s"
    override val updateChangelogLabel = "Neuigkeiten:"
    override val updateNowBtn = "Aktualisieren"
    override val updateLaterBtn = "Später"
    // The %% is a formatter escape that prints one percent sign after the number. Formatting with
    // 42 gives Wird geladen: 42%. Showing the string without formatting would display %d%% as
    // written.
    override val updateDownloadingFormat = "Wird geladen: %d%%"
    override val updateInstallBtn = "Installieren"

    override val floatingWidgetTitle = "Schwebendes Musik-Widget"
    override val floatingWidgetSubtitle = "Musik über jeder App hören & erkennen"

    // The count uses a German thousands separator and is fixed text. It is not derived from any
    // list of stations.
    override val radioOnlineStationsSubtitle = "45.000+ Online-Radiosender"
    override val radioPopularWorldwide = "Beliebt"
    override val radioCountries = "Länder"
    override val radioPlaylists = "Playlists"
    override val radioSearchCountry = "Land suchen..."
    override val radioChangeCountry = "Land ändern"
    override val radioAllCountries = "Alle Länder"
    override val radioStationsUnit = "Sender"
    override val radioCreatePlaylist = "Radio-Playlist erstellen"
    override val radioNoPlaylistsYet = "Noch keine Radio-Playlists"
    override val radioNoPlaylistsHint = "Sammle deine Lieblingsradiosender an einem Ort"
    override val radioEmptyPlaylist = "Noch keine Radiosender in dieser Playlist"
    override val radioAddToPlaylist = "Zur Radio-Playlist hinzufügen"
    override val radioPlaylistNamePlaceholder = "z. B. Autoradio, Jazz..."

    override val radioRdsNowPlaying = "Läuft gerade (RDS)"
    override val radioRdsWaiting = "Warte auf RDS-Infos..."
    override val radioDownloadRdsTrack = "MP3 laden"
    override val radioCopiedRds = "Titelname kopiert"
    override val radioStationsList = "Sender"
    override val radioShareText = "Ich höre gerade live auf TT MP3:"
    override val radioTapToOpenPlayer = "Tippen für den Vollbild-Player"
    override val radioErrorNoStream = "Kein Stream-Link gefunden"
    override val radioErrorFailed = "Stream konnte nicht gestartet werden"

    override val darkModeSubtitle = "OLED & dunkler Modus"
    override val lightModeSubtitle = "Helle & klare Farben"
    override val bgOledBlack = "OLED-Schwarz"
    override val bgNightSky = "Nachthimmel"
    override val bgSpotifyDeep = "Spotify Dunkel"
    override val bgCyberCarbon = "Cyber-Karbon"
    override val bgCyberPurple = "Cyber-Lila"
    override val bgDeepOcean = "Tiefer Ozean"
    // The minimum of one tab is written into the message. The text does not follow if the rule
    // that enforces it changes.
    override val minOneTabRequired = "Mindestens 1 Tab muss aktiv bleiben"
    override val lyricsSearchingOnline = "Suche Songtext online..."
    override val openInGoogle = "In Google öffnen"
    override val recheckLyrics = "Erneut prüfen"
    override val presetSpeeds = "Voreingestellte Geschwindigkeiten"
    override val selectedBadge = "AUSGEWÄHLT"
    override val folderFilteredHidden = "Gefiltert (Ausgeblendet)"
    override val folderSelected = "Wird angezeigt"
    override val folderVisible = "Aktiv"
    override val downloadingShort = "lädt"
    override val completedShort = "fertig"
    override val errorShort = "Fehler"
    override val downloadsInterrupted = "Downloads unterbrochen"
    override val floatingMicPermissionToast = "Bitte Mikrofonberechtigung für das Widget erteilen"
    // The single quotes around the setting name are plain characters and carry no meaning for
    // String.format. That matters only if this string is ever formatted; as written it has no
    // placeholders.
    override val floatingOverlayPermissionToast = "Bitte 'Über anderen Apps einblenden' für TT MP3 aktivieren"
    override val floatingWidgetChannelName = "Schwebendes Musikerkennungs-Widget"
    override val floatingWidgetNotifTitle = "TT MP3 • Schwebendes Musik-Widget"
    override val floatingWidgetNotifText = "Tippe auf das Widget, um Musik in jeder App zu erkennen"
    override val floatingWidgetFound = "✨ Gefunden!"
    override val floatingWidgetDownloadBtn = "⬇️ Song herunterladen (MP3)"
    override val floatingWidgetDownloading = "⌛ Wird geladen..."
    override val floatingWidgetDownloadStarted = "⬇️ Download gestartet"

    override val cloudSyncTitle = "Google Cloud-Synchronisierung"
    override val googleSignInBtn = "Mit Google anmelden"
    override val googleSignInSubtitle = "Playlists, Favoriten & VIP automatisch synchronisieren"
    override val googleSignOutBtn = "Abmelden"
    override val cloudSyncNowBtn = "Jetzt synchronisieren"
    override val cloudSyncing = "Wird synchronisiert..."
    override val cloudSyncedSuccess = "Cloud-Synchronisierung abgeschlossen"
    // Takes one integer for the number of restored playlists. Formatting with 3 gives 3 Playlists
    // aus der Cloud wiederhergestellt. The plural noun is fixed, so a count of 1 still reads in
    // the plural.
    override val cloudRestoredToastFormat = "%d Playlists aus der Cloud wiederhergestellt"
    override val cloudVipSynced = "VIP-Status über Google wiederhergestellt ⭐"
    // Takes one integer for the number of songs waiting in the cloud. Formatting with 5 gives 5
    // Songs in der Cloud bereit zum Herunterladen.
    override val cloudPendingBannerFormat = "%d Songs in der Cloud bereit zum Herunterladen"
    override val cloudDownloadAllBtn = "Alle herunterladen"
    // Has two integer placeholders that are filled in order, the current item first and the total
    // second. Formatting with 3 and 10 gives Herunterladen: 3 / 10. Swapping the arguments would
    // show the total first.
    override val cloudDownloadingProgressFormat = "Herunterladen: %d / %d"
    // Takes one integer, the number of songs that finished. Formatting with 7 gives 7 Songs auf
    // dieses Gerät heruntergeladen.
    override val cloudBatchCompleteFormat = "%d Songs auf dieses Gerät heruntergeladen"
    override val cloudSignInNotConfigured = "Google-Anmeldung ist noch nicht konfiguriert"
    override val cloudNoGoogleAccount = "Kein Google-Konto auf diesem Gerät gefunden"
    override val cloudVipLinkedBadge = "Durch Google-Konto geschützt"
    // Takes one integer, giving a short badge such as 4 in der Cloud when formatted with 4.
    override val cloudPendingBadgeFormat = "%d in der Cloud"
    override val cloudReadyToDownload = "Tippen zum Herunterladen"
}
