package com.example.util

/**
 * One anonymous object is assigned to a top-level val, so a single instance serves every lookup.
 * Each member overrides an AppStrings property with a fixed literal. Any AppStrings member left
 * without an override here stops the file from compiling, so a key added to the interface must
 * also be added in this object.
 */
val NorwegianStrings: AppStrings = object : AppStrings {
    // The app name and the author line are not translated. Only the texts below them are in
    // Norwegian.
    override val appName = "TT MP3"
    override val byAuthor = "by example_dev"

    // Most values are plain text with no format placeholder, so they show exactly as written. The
    // few that contain %s or %d are marked below with the arguments they expect.
    override val cancel = "Avbryt"
    override val save = "Lagre"
    override val delete = "Slett"
    override val close = "Lukk"
    override val ok = "OK"
    override val apply = "Bruk"
    override val search = "Søk"
    override val unknownArtist = "Ukjent artist"
    override val unknownAlbum = "Ukjent album"
    // This is a bare plural noun with no number in it. Any count shown beside it has to be joined
    // on outside this object.
    override val songCount = "sanger"
    override val undo = "Angre"
    override val select = "Velg"
    // The key is named clean but the text is the Norwegian verb for emptying a list or field. Keep
    // that meaning if the text is changed.
    override val clean = "Tøm"
    override val errorOccurred = "Det oppsto en feil"
    override val allSongsShow = "Vis alle sanger"
    override val chooseFolder = "Velg mappe"
    override val refresh = "Oppdater"
    override val play = "Spill av"
    override val pause = "Pause"
    override val back = "Tilbake"
    override val options = "Alternativer"
    override val language = "Språk"
    override val downloadSong = "Last ned sang"
    override val musicRecognition = "Gjenkjenn musikk"
    override val sleepTimer = "Søvntimer"
    override val darkMode = "Mørk modus"
    override val lightMode = "Lys modus"
    // The key is simply menu, but the text reads as "main menu". Change it here if the label
    // should be shorter.
    override val menu = "Hovedmeny"

    override val themeStudio = "Temastudio"
    override val themeStyle = "Spillertema"
    override val themeMaterial = "Material Design"
    override val themeCyberpunk = "Cyberpunk Neon"
    // The theme name is made of two service names and is left untranslated, like the other brand
    // words in this object.
    override val themeHybridFlow = "Spotify & Yandex"
    override val accentColor = "Hovedaksentfarge"
    override val backgroundColor = "Bakgrunnsfarge"
    override val buttonStyle = "Kontrollknapper"
    override val cardStyle = "Kort- og overflatestil"
    override val resetToDefault = "Tilbakestill"
    override val customizeTheme = "Tilpass tema"
    // The "3" is fixed text and not a placeholder. If the number of theme styles changes, this
    // literal has to be edited by hand.
    override val themeStudioSubtitle = "3 unike stiler og fargetilpasning"
    override val themeMaterialSubtitle = "Klassisk Material 3-stil med myke toner og avrundede kort"
    override val themeCyberpunkSubtitle = "Futuristisk neonglød, skarpe kanter og sci-fi-estetikk"
    override val themeHybridFlowSubtitle = "Spotify OLED-svart + Yandex Music bølge-aura og frostet glass"

    // The hex value here is only an example shown in the label. Nothing in this object reads or
    // checks it.
    override val hexCodeLabel = "HEX-kode (f.eks. #00E5FF)"
    override val cardStyleRounded = "M3 Avrundet"
    override val cardStyleCyber = "Cyber-vinkel"
    override val cardStyleGlass = "Frostet glass"
    override val buttonStylePill = "Aksentpille"
    override val buttonStyleNeon = "Neonglød"
    override val buttonStyleRing = "Bølgering"
    override val liveThemePreview = "FORHÅNDSVISNING AV TEMA"

    // These three prefixes carry no colon or trailing space. Any separator between a prefix and
    // the value after it has to be added where they are joined.
    override val activeFilterPrefix = "Aktivt filter"
    override val activeTimerPrefix = "Aktiv timer"
    override val activeStatus = "Aktiv"

    override val specialTools = "Spesialverktøy"
    override val musicRecognitionSubtitle = "Gjenkjenn sangen som spilles rundt deg umiddelbart"
    override val downloadSongSubtitle = "Søk og last ned sanger direkte fra nettet"
    override val equalizerSubtitle = "Bass Boost, Virtualizer og 5-bånds EQ"

    // The tab labels are single short nouns. Favoriter is also reused with the same text by
    // favoritesRadio further down, but the two keys can be changed separately.
    override val tabSongs = "Sanger"
    override val tabFolders = "Mapper"
    override val tabFavorites = "Favoritter"
    override val tabArtists = "Artister"
    override val tabAlbums = "Album"
    override val tabGenres = "Sjangere"
    override val tabPlaylists = "Spillelister"

    override val createPlaylist = "Opprett spilleliste"
    override val newPlaylist = "Ny spilleliste"
    override val playlistName = "Navn på spilleliste"
    override val playlistNamePlaceholder = "f.eks. Kveldsro"
    override val playlistCreated = "Spilleliste opprettet"
    override val playlistDeleted = "Spilleliste slettet"
    override val addToPlaylist = "Legg til i spilleliste"
    override val addedToPlaylist = "Lagt til i spilleliste"
    override val removedFromPlaylist = "Fjernet fra spilleliste"
    override val noPlaylistsYet = "Ingen spillelister ennå"
    override val deletePlaylistConfirm = "Er du sikker på at du vil slette denne spillelisten?"
    override val renamePlaylist = "Gi spilleliste nytt navn"

    override val tabsVisibility = "Faner og kategorier"
    override val tabsVisibilitySubtitle = "Velg hvilke faner som vises på hovedskjermen"
    override val selectPlaylists = "Velg spillelister"
    override val removeFromPlaylistText = "Fjern fra spilleliste"
    override val emptyPlaylistNoSongs = "Ingen sanger i denne spillelisten ennå"
    // The "3" in "3 prikkene" is literal text describing the dots of a menu. It is not a format
    // argument.
    override val emptyPlaylistHint = "Trykk på hjertet eller de 3 prikkene på en sang for å legge den til her"
    override val playAll = "Spill av alle"
    override val shuffle = "Tilfeldig"

    override val sortBy = "Sorter og filtrer"
    override val sortDateAddedDesc = "Nylig lagt til"
    override val sortDateAddedAsc = "Eldste først"
    // The ranges run "A - Å" because Å is the last letter of the Norwegian alphabet. Reversing the
    // order therefore flips it to "Å - A", not to Z.
    override val sortTitleAsc = "Tittel (A - Å)"
    override val sortTitleDesc = "Tittel (Å - A)"
    override val sortArtistAsc = "Artist (A - Å)"
    override val sortDurationDesc = "Varighet (Lengst)"
    override val sortDurationAsc = "Varighet (Kortest)"

    override val searchPlaceholder = "Søk etter sang, artist, album..."
    override val noSongsFound = "Ingen sanger funnet"
    override val noSongsDescription = "Ingen lydfiler ble funnet på enheten din"

    override val permissionTitle = "Lagringstillatelse kreves"
    override val permissionDescription = "Gi lagringstilgang for å skanne og spille av musikken din"
    override val grantPermission = "Gi tillatelse"

    override val addToFavorites = "Legg til i favoritter"
    override val removeFromFavorites = "Fjern fra favoritter"
    override val editTags = "Rediger tagger"
    override val changeCover = "Endre omslag"
    override val deleteSong = "Slett sang"
    override val deleteConfirmTitle = "Slette sang?"
    // Takes one %s, and the double quotes around it are escaped inside the Kotlin literal. With
    // the argument Song the result reads: Er du sikker på at du vil slette "Song"?
    override val deleteConfirmMessage = "Er du sikker på at du vil slette \"%s\"?"
    override val yes = "Ja"
    override val no = "Nei"
    // These two texts start in lowercase and have no subject. They read as the tail of a sentence
    // whose song title is placed in front of them.
    override val songDeleted = "fjernet fra listen"
    override val songRestored = "gjenopprettet"

    override val allMusic = "All musikk"
    override val foldersHeader = "Musikkmapper"
    override val selectFolder = "Velg mappe"
    override val noFoldersFound = "Ingen mapper funnet"
    override val filterFolders = "Filtrer mapper"
    override val excludeFolder = "Skjul mappe"

    override val noFavoritesTitle = "Ingen favorittsanger ennå"
    override val noFavoritesDescription = "Legg til sangene du liker best i favorittlisten"

    // This text is written in capitals in the literal itself. No case conversion is done here.
    override val nowPlaying = "SPILLER NÅ"
    override val nextTrack = "Neste"
    override val prevTrack = "Forrige"
    override val repeatAll = "Gjenta alle"
    override val repeatOne = "Gjenta én"
    override val repeatOff = "Gjentakelse av"

    override val playbackSpeed = "Avspillingshastighet"
    override val speedNormal = "Normal"
    override val speedSlow = "Sakte"
    override val speedFast = "Rask"
    // The speed is written with a dot, "1.0x", even though Norwegian normally uses a decimal
    // comma. It is fixed text, not a formatted number.
    override val resetSpeed = "Tilbakestill 1.0x"

    override val trackInfo = "Sporinformasjon"
    override val lyrics = "Sangtekst"
    override val equalizer = "Equalizer"

    override val favoriteAdded = "Lagt til i favoritter"
    override val favoriteRemoved = "Fjernet fra favoritter"

    // This holds the same text as sleepTimer. The two keys stay separate, so changing one leaves
    // the other as it is.
    override val sleepTimerTitle = "Søvntimer"
    override val sleepTimerActive = "Timer aktiv"
    override val sleepTimerEndOfTrack = "Stopp ved slutten av sporet"
    override val sleepTimerSelectDuration = "Velg varighet"
    override val stop = "Stopp"
    // The minute value is fixed in the text. The minutesShort unit below is a separate key.
    override val add5min = "+5 min"
    override val minutesShort = "min"
    // Takes one %d and always uses the plural "minutter". String.format(timerSetFor, 1) therefore
    // gives "Søvntimer satt til 1 minutter".
    override val timerSetFor = "Søvntimer satt til %d minutter"
    override val timerTurnedOff = "Søvntimer slått av"

    override val eqPresets = "Forhåndsinnstillinger"
    override val eqFrequencies = "Frekvensbånd"
    override val eqEffects = "Lydeffekter"
    override val eqBassPower = "Bassstyrke"
    override val eq3dSound = "3D-lyd"
    // Unlike most values, this hint ends with a full stop because it is a complete sentence.
    override val eqMusicActiveHint = "Equalizer-båndene er aktive mens musikk spilles."

    override val bassBoost = "Bass Boost"
    override val virtualizer = "Virtualizer"

    override val presetFlat = "Flat"
    override val presetRock = "Rock"
    override val presetPop = "Pop"
    override val presetJazz = "Jazz"
    override val presetClassical = "Klassisk"
    override val presetCustom = "Tilpasset"

    override val recognitionTitle = "Lytt og gjenkjenn musikk"
    // The recognition texts name the public service used for matching. They are kept in the
    // brand's own spelling, not translated.
    override val recognitionSubtitle = "Shazam lydgjenkjenning"
    override val listening = "Lytter til musikk..."
    override val listeningDescription = "Hold telefonen nærmere lydkilden"
    override val listenPrompt = "Trykk på sirkelen for å gjenkjenne musikk"
    override val listenHint = "Gjenkjenner musikk fra radio, TV eller kafeer rundt deg"
    override val tapToRecognize = "Trykk for å gjenkjenne"
    override val songFound = "Sang funnet!"
    override val noMatchFound = "Ingen sang funnet"
    override val shazamSearching = "Søker i musikkdatabasen..."
    // This text holds two sentences and is the longest recognition message. It is plain text with
    // no placeholder.
    override val shazamNotFoundDesc = "Lyden var ikke klar nok eller ingen treff ble funnet. Prøv nærmere høyttaleren."
    override val tryAgain = "Prøv igjen"
    override val searchOnYouTube = "Søk på YouTube"
    override val history = "Historikk"
    override val noHistory = "Ingen gjenkjenningshistorikk ennå"
    override val playRecognized = "Finn på enheten"
    override val listen = "Lytt"
    override val playInLibrary = "Spill i biblioteket"
    override val inLibrary = "I biblioteket"
    override val listenAgain = "Lytt til en annen sang"
    override val micPermissionTitle = "Mikrofontillatelse kreves"
    override val micPermissionDesc = "Gi mikrofontilgang for å gjenkjenne musikk via Shazam."
    override val grantMicPermission = "Tillat og lytt"
    override val audioFingerprintSent = "Lydavtrykk sendt til Shazam-server"
    // A bare plural phrase with no number. Any count shown with it is supplied outside this
    // object.
    override val recognizedSongsCount = "sanger gjenkjent"

    override val downloaderTitle = "Last ned sang"
    override val downloaderSubtitle = "YouTube og MP3 musikknedlaster"
    override val downloaderHint = "Søk etter sang..."
    override val searchDownload = "Søk sang"
    override val searchDownloadPrompt = "Søk etter sangtittel eller artist ovenfor for å laste ned som MP3."
    override val downloadSongsSubtitle = "Last ned MP3 med 1 trykk"
    override val searchResults = "Søkeresultater"
    override val searching = "Søker etter sanger..."
    override val downloading = "Laster ned..."
    override val downloadSuccess = "Sangen ble lastet ned!"
    override val downloadFailed = "Nedlasting mislyktes"
    override val alreadyDownloaded = "Denne sangen er allerede lastet ned"
    override val downloadAction = "Last ned"
    override val downloaded = "Lastet ned"
    // This has the same text as preparingDownload further down. The keys are independent, so
    // editing one does not change the other.
    override val downloadPreparing = "Forbereder..."
    override val downloadStarting = "Starter nedlasting..."
    // The check mark and the folder path Download/ttmp3 are literal text. If files are saved to a
    // different folder, this message has to be edited to match.
    override val downloadSuccessBanner = "✓ Sangen er lagret i Download/ttmp3 og lagt til i spilleren"
    override val videoNotFound = "YouTube-video ikke funnet"

    override val searchSongsTitle = "Søk sanger etter navn"
    override val searchSongsDesc = "Skriv inn sangtittel eller artist ovenfor for å laste ned MP3."
    override val oneTouchDownload = "1-trykks MP3-nedlasting"
    override val searchSongInputPlaceholder = "Skriv sangtittel eller artistnavn..."

    override val genreTrending = "Populært"
    override val genreNew = "Nye sanger"
    override val genreRemix = "Remix"
    override val genreNostalgia = "Nostalgi"
    override val genreBass = "Bass"
    override val genreFolk = "Akustisk"

    override val editTagsTitle = "Rediger sangtagger"
    override val titleLabel = "Sangtittel"
    override val artistLabel = "Artist"
    override val albumLabel = "Album"

    override val changeCoverTitle = "Endre albumomslag"
    override val fromGallery = "Velg fra galleri"
    override val searchOnline = "Søk på nett"
    override val noCoverFound = "Ingen albumomslag funnet"

    override val lyricsTitle = "Sangtekst"
    override val lyricsNotFound = "Sangtekst ikke funnet"
    override val lyricsNotFoundDesc = "Søk med nøkkelord eller lim inn sangteksten manuelt."
    override val searchOnlineLyrics = "Søk sangtekst på nett"
    override val searchLyricsOnlinePrompt = "Søker etter sangtekst på nett..."
    override val syncedLyrics = "Synkronisert tekst"
    override val customLyrics = "Egen tekst"
    override val syncedLrc = "Synk-LRC"
    override val plainText = "Tekst"
    override val manualLyrics = "Skriv inn tekst manuelt"
    override val exactSearch = "Nøyaktig søk"

    override val timeAdjustment = "Tidsjustering"
    override val abLoop = "A-B-sløyfe"
    override val abLoopDesc = "Gjenta valgt del av sangen"
    override val setPointA = "Sett A"
    override val setPointB = "Sett B"
    override val pointA = "Punkt A"
    override val pointB = "Punkt B"
    override val notSet = "Ikke satt"
    override val clearLoop = "Nullstill"
    override val jumpToA = "Hopp til A"
    // Has the same text as activeStatus. The two are kept as separate keys for the A-B loop and
    // the general status.
    override val abActive = "Aktiv"
    override val abInactive = "Inaktiv"

    override val previewTrack = "Forhåndslytt"
    override val stopPreview = "Stopp"

    override val activeDownloads = "Aktive nedlastinger"
    // A lowercase plural phrase with no count. Any number shown with it is placed in front of it
    // outside this object.
    override val activeDownloadsCount = "filer lastes ned"
    override val downloadComplete = "Nedlasting fullført"
    override val playNow = "Spill av"
    override val preparingDownload = "Forbereder..."
    override val downloadingProgress = "Laster ned"
    // Starts in lowercase, ends with "!" and has no subject. It reads as the end of a sentence
    // that follows a song title.
    override val downloadSuccessToast = "ble lastet ned!"
    override val viewTasks = "Vis"
    override val loadMore = "Last mer"

    override val radio = "Radio"
    override val liveRadio = "Direkteradio"
    override val radioSubtitle = "Direktesendte nettradiokanaler"
    override val radioStations = "Radiokanaler"
    override val azerbaijanRadio = "Aserbajdsjan"
    override val turkeyRadio = "Tyrkia"
    override val favoritesRadio = "Favoritter"
    override val globalRadio = "Global"
    override val genresRadio = "Sjangere"
    override val searchRadio = "Søk radio..."
    override val noRadioFound = "Ingen radiokanaler funnet"
    // Written in capitals in the literal itself, like nowPlaying.
    override val live = "DIREKTE"
    override val buffering = "Bufrer..."
    override val stationOffline = "Kanalen er frakoblet"

    override val shareSong = "Del"
    override val topButtonsStyle = "Stil på toppknapper"
    override val topButtonsColor = "Farge på toppknapper"
    override val styleSeriousTitanium = "Titan / Grafitt"
    override val styleThemeAccent = "Temaaksent"
    override val styleDeepNavy = "Dyp marineblå"
    override val styleMinimalOutline = "Minimalistisk frostet glass"
    override val styleDynamicVibrant = "Dynamisk gradient"
    override val customColor = "Egendefinert farge"

    override val donateTitle = "Støtt prosjektet"
    // The emoji is stored directly in the literal. Kotlin source files are UTF-8, so it needs no
    // escape.
    override val donateSubtitle = "Bidra med Telegram Stars ⭐"
    override val donateStarsTitle = "Støtt TT MP3-prosjektet"
    override val donateStarsDesc = "TT MP3 er et uavhengig prosjekt. Du kan støtte utviklingen med Telegram Stars ❤️"
    override val donateSendStars = "Send i Telegram"
    override val donateOpenBot = "Offisiell bot: @example_bot"
    override val donateCustomAmount = "Valgfritt beløp"
    override val donateStarsCount = "Antall Stars"
    override val donateTierCoffee = "Kaffe"
    override val donateTierFan = "Musikkfan"
    override val donateTierSupporter = "Støttespiller"
    override val donateTierVip = "VIP-sponsor"
    override val donateTierHero = "Super Star"
    override val donateSecureNotice = "Betalingen behandles sikkert i den offisielle Telegram-appen. Takk!"

    override val vipStatusTitle = "TT MP3 VIP-status"
    override val vipActiveTitle = "👑 VIP-status aktiv!"
    override val vipDaysRemainingFormat = "Gjenværende dager: %d"
    // The \n escapes split this text into two lines, each led by a check mark emoji.
    override val vipActiveFeatures = "✅ 100 % reklamefri\n✅ Alle funksjoner ubegrenset"
    override val vipPackageTitle = "1 års VIP-pakke (100 Stars)"
    // The \n escapes give three lines, each starting with a bullet character that is typed
    // straight into the literal.
    override val vipPackageDesc = "• All reklame fjernet\n• Ubegrensede raske nedlastinger\n• Eksklusive VIP-fordeler"
    // Takes one %d for the count. The "/ 2" limit is fixed text, so
    // String.format(vipDailyAdCountFormat, 1) gives "Dagens annonsevisninger: 1 / 2".
    override val vipDailyAdCountFormat = "Dagens annonsevisninger: %d / 2"
    override val vipBuyTelegram = "Kjøp via Telegram (100 ⭐)"
    override val vipDeviceIdLabel = "Din enhets-ID:"
    override val vipDeviceIdCopied = "Enhets-ID kopiert"
    override val vipDeviceIdHelp = "💡 Send denne enhets-ID-en til admin (@example_dev) for å få din personlige VIP-nøkkel."
    override val vipRestoreCheckBtn = "Gjenopprett / Sjekk"
    override val vipEnterCodeBtn = "Skriv inn kode"
    override val vipHideCodeBtn = "Skjul"
    override val vipCheckingStatus = "Sjekker og gjenoppretter status..."
    override val vipRestoredSuccess = "🎉 Gratulerer! VIP-statusen din er gjenopprettet!"
    override val vipActivatedSuccess = "🎉 Gratulerer! 1 års VIP ble aktivert."
    override val vipNotFound = "Ingen aktiv VIP funnet for denne enheten ennå."
    override val vipCodeInputLabel = "Personlig VIP-aktiveringsnøkkel"
    // The X groups show the shape of a key only as an example. Nothing here checks the format of
    // what the user types.
    override val vipCodePlaceholder = "F.eks. VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "Aktiver"

    override val vipMenuCardTitleActive = "👑 VIP-status aktiv"
    override val vipMenuCardTitleInactive = "VIP med Telegram Stars"
    override val vipMenuCardSubtitleActive = "Reklamefri • 1 års ubegrenset VIP"
    override val vipMenuCardSubtitleInactiveFormat = "1 års reklamefri VIP (I dag: %d/2) • @example_bot"
    // Works the same way as vipDailyAdCountFormat, with a single %d and a fixed "/ 2" limit.
    override val vipDailyAdMenuFormat = "Daglige annonser: %d / 2"

    override val techSupport = "Teknisk støtte"
    override val techSupportSubtitle = "Telegram-kanal"
    override val checkUpdates = "Se etter oppdateringer"
    // Takes one %s that is placed right after the letter v. The caller supplies the version text
    // without its own "v" prefix.
    override val currentVersionSubtitleFormat = "Bruker nå v%s"
    // Like the line above, the %s follows a literal "v" inside the brackets. It has to be
    // formatted with a string argument.
    override val latestVersionToast = "Du bruker allerede den nyeste versjonen (v%s)! ✨"
    override val updateAvailableTitle = "Ny versjon tilgjengelig! 🎉"
    override val updateVersionFormat = "Versjon v%s"
    override val updateChangelogLabel = "Nyheter:"
    override val updateNowBtn = "Oppdater"
    override val updateLaterBtn = "Senere"
    // Takes one %d, and %% produces a literal percent sign. String.format(updateDownloadingFormat,
    // 45) gives "Laster ned: 45%".
    override val updateDownloadingFormat = "Laster ned: %d%%"
    override val updateInstallBtn = "Installer"

    override val floatingWidgetTitle = "Flytende musikkwidget"
    override val floatingWidgetSubtitle = "Lytt og gjenkjenn musikk over alle apper"

    // "45 000+" is fixed text that uses a space as the thousands separator. It is not a formatted
    // number and does not update on its own.
    override val radioOnlineStationsSubtitle = "45 000+ nettradiokanaler"
    override val radioPopularWorldwide = "Populære"
    override val radioCountries = "Land"
    override val radioPlaylists = "Spillelister"
    override val radioSearchCountry = "Søk etter land..."
    override val radioChangeCountry = "Bytt land"
    override val radioAllCountries = "Alle land"
    override val radioStationsUnit = "kanaler"
    override val radioCreatePlaylist = "Opprett radiospilleliste"
    override val radioNoPlaylistsYet = "Ingen radiospillelister ennå"
    override val radioNoPlaylistsHint = "Samle favorittradiokanalene dine på ett sted"
    override val radioEmptyPlaylist = "Ingen radiokanaler i denne spillelisten ennå"
    override val radioAddToPlaylist = "Legg til i radiospilleliste"
    override val radioPlaylistNamePlaceholder = "f.eks. Bilradio, Jazz..."
    override val radioRdsNowPlaying = "Spiller nå (RDS)"
    override val radioRdsWaiting = "Venter på RDS-info..."
    override val radioDownloadRdsTrack = "Last ned MP3"
    override val radioCopiedRds = "Sangtittel kopiert"
    override val radioStationsList = "Kanaler"
    override val radioShareText = "Lytter direkte på TT MP3:"
    override val radioTapToOpenPlayer = "Trykk for å åpne fullskjermsspiller"
    override val radioErrorNoStream = "Ingen strømmelenke funnet"
    override val radioErrorFailed = "Kunne ikke starte strømmen"

    override val darkModeSubtitle = "OLED og mørk visningsmodus"
    override val lightModeSubtitle = "Lyse og klare farger"
    override val bgOledBlack = "OLED-svart"
    override val bgNightSky = "Nattehimmel"
    override val bgSpotifyDeep = "Spotify Mørk"
    override val bgCyberCarbon = "Cyber-karbon"
    override val bgCyberPurple = "Cyber-lilla"
    override val bgDeepOcean = "Dyphav"

    // This message speaks of a rule that at least one tab stays enabled. The rule itself is not
    // enforced anywhere in this object.
    override val minOneTabRequired = "Minst 1 fane må forbli aktiv"
    override val lyricsSearchingOnline = "Søker etter sangtekst på nett..."
    override val openInGoogle = "Åpne i Google"
    override val recheckLyrics = "Sjekk på nytt"
    override val presetSpeeds = "Forhåndsinnstilte hastigheter"
    override val selectedBadge = "VALGT"
    // These three folder states are short status labels, one of them written in brackets. Each is
    // a separate key even though the last one repeats activeStatus.
    override val folderFilteredHidden = "Filtrert (Skjult)"
    override val folderSelected = "Vises nå"
    override val folderVisible = "Aktiv"
    override val downloadingShort = "laster ned"
    override val completedShort = "fullført"
    override val errorShort = "feil"
    // A lowercase fragment with no number. The count of interrupted downloads goes in front of it
    // outside this object.
    override val downloadsInterrupted = "nedlastinger avbrutt"

    override val floatingMicPermissionToast = "Vennligst gi mikrofontillatelse for widgeten"
    // The single quotes sit inside a double-quoted Kotlin literal, so they need no escaping.
    override val floatingOverlayPermissionToast = "Vennligst aktiver 'Vis over andre apper' for TT MP3"
    override val floatingWidgetChannelName = "Flytende musikkgjenkjenningswidget"
    override val floatingWidgetNotifTitle = "TT MP3 • Flytende musikkwidget"
    override val floatingWidgetNotifText = "Trykk på widgeten for å gjenkjenne musikk i enhver app"
    override val floatingWidgetFound = "✨ Funnet!"
    override val floatingWidgetDownloadBtn = "⬇️ Last ned sang (MP3)"
    override val floatingWidgetDownloading = "⌛ Laster ned..."
    override val floatingWidgetDownloadStarted = "⬇️ Nedlasting startet"

    // Google Cloud Sync
    override val cloudSyncTitle = "Google Skysynkronisering"
    override val googleSignInBtn = "Logg inn med Google"
    override val googleSignInSubtitle = "Hold spillelister, favoritter og VIP synkronisert automatisk"
    override val googleSignOutBtn = "Logg ut"
    override val cloudSyncNowBtn = "Synkroniser nå"
    override val cloudSyncing = "Synkroniserer..."
    override val cloudSyncedSuccess = "Skysynkronisering fullført"
    // Takes one %d for the number of playlists restored. Formatting it with 3 gives "3
    // spillelister gjenopprettet fra skyen".
    override val cloudRestoredToastFormat = "%d spillelister gjenopprettet fra skyen"
    override val cloudVipSynced = "VIP-status gjenopprettet via Google ⭐"
    // Takes one %d at the start of the text, always followed by the plural "sanger".
    override val cloudPendingBannerFormat = "%d sanger i skyen klare for nedlasting"
    override val cloudDownloadAllBtn = "Last ned alle"
    // Takes two %d in order, done then total. String.format(cloudDownloadingProgressFormat, 3, 10)
    // gives "Laster ned: 3 / 10", and swapping the arguments reverses the meaning.
    override val cloudDownloadingProgressFormat = "Laster ned: %d / %d"
    // Takes one %d for the number of songs saved to this phone, and the noun is always plural.
    override val cloudBatchCompleteFormat = "%d sanger lastet ned til denne telefonen"
    override val cloudSignInNotConfigured = "Google-innlogging er ikke konfigurert ennå"
    override val cloudNoGoogleAccount = "Ingen Google-konto funnet på denne enheten"
    override val cloudVipLinkedBadge = "Beskyttet av Google-konto"
    // Takes one %d followed by a short fixed phrase, so 5 gives "5 i skyen".
    override val cloudPendingBadgeFormat = "%d i skyen"
    override val cloudReadyToDownload = "Trykk for å laste ned"
}
