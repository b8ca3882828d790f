/*
 * Supplies the Indonesian text for every label, message and format pattern the interface reads
 * through the AppStrings contract. One anonymous object implementing AppStrings is bound to a
 * top-level read-only property, so every reader shares a single instance. That instance is created
 * when the file's top-level properties are first initialized. Each member is a fixed string with
 * no logic, shared mutable state or required call order, and a caller simply reads the property it
 * needs. Some entries are whole sentences, some are bare fragments meant to sit next to a number
 * or title supplied elsewhere, and some carry %s or %d specifiers in String.format style that must
 * be filled before display.
 */
package com.example.util

/**
 * The binding is a val typed as the interface, so it cannot be reassigned and readers see only
 * AppStrings members. The object has no constructor and no var fields, so every read returns the
 * same text whatever thread reads it. Each override gets its type by inference from its literal,
 * so a literal of another type would not match a String-typed member.
 */
val IndonesianStrings: AppStrings = object : AppStrings {
    override val appName = "TT MP3"
    override val byAuthor = "by example_dev"
    override val cancel = "Batal"
    override val save = "Simpan"
    override val delete = "Hapus"
    override val close = "Tutup"
    override val ok = "OK"
    override val apply = "Terapkan"
    override val search = "Cari"
    override val unknownArtist = "Artis Tidak Dikenal"
    override val unknownAlbum = "Album Tidak Dikenal"
    // Holds only the noun, with no count and no placeholder, so any code that shows a number must
    // put it in front of this word itself. Indonesian does not inflect the noun for plural, so the
    // same text serves for one song or many.
    override val songCount = "lagu"
    override val undo = "Urungkan"
    override val select = "Pilih"
    override val clean = "Bersihkan"
    override val errorOccurred = "Terjadi kesalahan"
    override val allSongsShow = "Tampilkan Semua Lagu"
    override val chooseFolder = "Pilih Folder"
    override val refresh = "Segarkan"
    override val play = "Putar"
    override val pause = "Jeda"
    override val back = "Kembali"
    override val options = "Opsi"
    override val language = "Bahasa"
    override val downloadSong = "Unduh Lagu"
    override val musicRecognition = "Kenali Musik"
    override val sleepTimer = "Pengatur Waktu Tidur"
    override val darkMode = "Mode Gelap"
    override val lightMode = "Mode Terang"
    override val menu = "Menu Utama"
    override val themeStudio = "Studio Tema"
    override val themeStyle = "Tema Pemutar"
    // Theme names and the subtitles further down are paired only by property name, and nothing in
    // this object links one to the other. Reordering the lines is harmless, but renaming a
    // property must match the member name in AppStrings.
    override val themeMaterial = "Material Design"
    override val themeCyberpunk = "Cyberpunk Neon"
    override val themeHybridFlow = "Spotify & Yandex"
    override val accentColor = "Warna Aksen Utama"
    override val backgroundColor = "Warna Latar"
    override val buttonStyle = "Tombol Kontrol"
    override val cardStyle = "Gaya Kartu & Permukaan"
    override val resetToDefault = "Atur Ulang Default"
    override val customizeTheme = "Sesuaikan Tema"
    // The count of styles in this subtitle is plain text and is not derived from the three theme
    // entries above. Adding another theme leaves this number unchanged until it is edited by hand.
    override val themeStudioSubtitle = "3 Gaya Unik & Kustomisasi Warna"
    override val themeMaterialSubtitle = "Gaya Material 3 klasik dengan nuansa lembut dan kartu membulat"
    override val themeCyberpunkSubtitle = "Cahaya neon futuristik, tepi bersudut tajam, dan estetika fiksi ilmiah"
    override val themeHybridFlowSubtitle = "Hitam OLED Spotify + aura gelombang Yandex Music & kaca buram"
    // The sample colour inside the label is display text only, and nothing in this object parses
    // or checks a hex code.
    override val hexCodeLabel = "Kode HEX (mis. #00E5FF)"
    override val cardStyleRounded = "Bulat M3"
    override val cardStyleCyber = "Sudut Siber"
    override val cardStyleGlass = "Kaca Buram"
    override val buttonStylePill = "Pil Aksen"
    override val buttonStyleNeon = "Cahaya Neon"
    override val buttonStyleRing = "Cincin Gelombang"
    override val liveThemePreview = "PRATINJAU TEMA LANGSUNG"
    // Prefix entries end without a colon or space, so any separator between this text and the
    // value it introduces has to come from the code that joins them.
    override val activeFilterPrefix = "Filter aktif"
    override val activeTimerPrefix = "Timer aktif"
    override val activeStatus = "Aktif"
    override val specialTools = "Alat Khusus"
    override val musicRecognitionSubtitle = "Kenali lagu yang sedang diputar di sekitar secara instan"
    override val downloadSongSubtitle = "Cari dan unduh lagu langsung dari web"
    override val equalizerSubtitle = "Bass Boost, Virtualizer & EQ 5-Band"
    
    // Several tab words reappear under other keys, such as the artist and album field labels of
    // the tag editor and the radio category labels. Each key is a separate literal, so editing a
    // tab label here leaves those other labels unchanged.
    override val tabSongs = "Lagu"
    override val tabFolders = "Folder"
    override val tabFavorites = "Favorit"
    override val tabArtists = "Artis"
    override val tabAlbums = "Album"
    override val tabGenres = "Genre"
    override val tabPlaylists = "Playlist"

    override val createPlaylist = "Buat Playlist"
    override val newPlaylist = "Playlist Baru"
    override val playlistName = "Nama Playlist"
    override val playlistNamePlaceholder = "mis. Santai Malam"
    override val playlistCreated = "Playlist dibuat"
    override val playlistDeleted = "Playlist dihapus"
    override val addToPlaylist = "Tambahkan ke Playlist"
    override val addedToPlaylist = "Ditambahkan ke playlist"
    override val removedFromPlaylist = "Dihapus dari playlist"
    override val noPlaylistsYet = "Belum ada playlist"
    override val deletePlaylistConfirm = "Apakah Anda yakin ingin menghapus playlist ini?"
    override val renamePlaylist = "Ubah Nama Playlist"
    override val tabsVisibility = "Tab & Kategori"
    override val tabsVisibilitySubtitle = "Pilih tab yang ditampilkan di layar utama"
    override val selectPlaylists = "Pilih Playlist"
    override val removeFromPlaylistText = "Hapus dari Playlist"
    override val emptyPlaylistNoSongs = "Belum ada lagu di playlist ini"
    override val emptyPlaylistHint = "Ketuk ikon hati atau 3 titik pada lagu mana pun untuk menambahkannya ke sini"
    override val playAll = "Putar Semua"
    override val shuffle = "Acak"
    override val sortBy = "Urutkan & Filter"
    override val sortDateAddedDesc = "Baru Ditambahkan"
    override val sortDateAddedAsc = "Paling Lama"
    // The A - Z ranges are literal text describing a sort, and the ordering itself is not defined
    // anywhere in this object.
    override val sortTitleAsc = "Judul (A - Z)"
    override val sortTitleDesc = "Judul (Z - A)"
    override val sortArtistAsc = "Artis (A - Z)"
    override val sortDurationDesc = "Durasi (Terpanjang)"
    override val sortDurationAsc = "Durasi (Terpendek)"
    override val searchPlaceholder = "Cari lagu, artis, album..."
    override val noSongsFound = "Tidak ada lagu ditemukan"
    override val noSongsDescription = "Tidak ada file audio yang terdeteksi di perangkat Anda"
    override val permissionTitle = "Izin Penyimpanan Diperlukan"
    override val permissionDescription = "Berikan izin penyimpanan untuk memindai dan memutar musik Anda"
    override val grantPermission = "Berikan Izin"
    override val addToFavorites = "Tambah ke Favorit"
    override val removeFromFavorites = "Hapus dari Favorit"
    override val editTags = "Edit Tag"
    override val changeCover = "Ubah Sampul"
    override val deleteSong = "Hapus Lagu"
    override val deleteConfirmTitle = "Hapus lagu?"
    // The %s sits between escaped double quotes, which the Kotlin backslash escape keeps inside
    // the literal. Filled with String.format and a title such as Hujan, it reads Apakah Anda yakin
    // ingin menghapus "Hujan"?
    override val deleteConfirmMessage = "Apakah Anda yakin ingin menghapus \"%s\"?"
    override val yes = "Ya"
    override val no = "Tidak"
    // This entry and the next are lowercase fragments with no subject, so they read correctly only
    // after a song name placed in front of them by the code that shows them.
    override val songDeleted = "dihapus dari daftar"
    override val songRestored = "dipulihkan"
    override val allMusic = "Semua Musik"
    override val foldersHeader = "Folder Musik"
    // Has the same text as chooseFolder but is a separate key, so changing either one leaves the
    // other as it is.
    override val selectFolder = "Pilih Folder"
    override val noFoldersFound = "Tidak ada folder ditemukan"
    override val filterFolders = "Filter Folder"
    override val excludeFolder = "Sembunyikan Folder"
    override val noFavoritesTitle = "Belum Ada Lagu Favorit"
    override val noFavoritesDescription = "Tambahkan lagu yang Anda sukai ke daftar favorit"

    override val nowPlaying = "SEDANG DIPUTAR"
    override val nextTrack = "Berikutnya"
    override val prevTrack = "Sebelumnya"
    override val repeatAll = "Ulangi Semua"
    override val repeatOne = "Ulangi Satu"
    override val repeatOff = "Ulangi Mati"
    override val playbackSpeed = "Kecepatan Putar"
    override val speedNormal = "Normal"
    override val speedSlow = "Lambat"
    override val speedFast = "Cepat"
    // The speed figure is written into the text and is not filled from any argument.
    override val resetSpeed = "Reset 1.0x"
    override val trackInfo = "Info Lagu"
    override val lyrics = "Lirik"
    override val equalizer = "Equalizer"
    override val favoriteAdded = "Ditambahkan ke favorit"
    override val favoriteRemoved = "Dihapus dari favorit"

    // Repeats the text of sleepTimer under its own key, so the menu entry and the dialog title can
    // be edited independently.
    override val sleepTimerTitle = "Pengatur Waktu Tidur"
    // Identical to activeTimerPrefix but kept as a separate key, so changing one does not change
    // the other.
    override val sleepTimerActive = "Timer aktif"
    override val sleepTimerEndOfTrack = "Berhenti di akhir lagu"
    override val sleepTimerSelectDuration = "Pilih durasi"
    override val stop = "Berhenti"
    // The five-minute figure is literal text, and there is no placeholder through which a
    // different step could be shown.
    override val add5min = "+5 mnt"
    override val minutesShort = "mnt"
    // The %d specifier needs an integral argument; a String passed through String.format here
    // would throw IllegalFormatConversionException. With 30 the text becomes Pengatur waktu tidur
    // diatur untuk 30 menit.
    override val timerSetFor = "Pengatur waktu tidur diatur untuk %d menit"
    override val timerTurnedOff = "Pengatur waktu tidur dimatikan"

    override val eqPresets = "Preset"
    override val eqFrequencies = "Pita Frekuensi"
    override val eqEffects = "Efek Suara"
    override val eqBassPower = "Kekuatan Bass"
    override val eq3dSound = "Suara 3D"
    override val eqMusicActiveHint = "Pita frekuensi equalizer aktif saat musik diputar."
    override val bassBoost = "Bass Boost"
    override val virtualizer = "Virtualizer"
    override val presetFlat = "Datar"
    override val presetRock = "Rock"
    override val presetPop = "Pop"
    override val presetJazz = "Jazz"
    override val presetClassical = "Klasik"
    override val presetCustom = "Kustom"

    override val recognitionTitle = "Dengarkan & Kenali Musik"
    override val recognitionSubtitle = "Mesin Pengenalan Audio Shazam"
    override val listening = "Mendengarkan musik..."
    override val listeningDescription = "Dekatkan ponsel ke sumber suara"
    override val listenPrompt = "Ketuk lingkaran untuk mengenali musik"
    override val listenHint = "Mengenali musik yang diputar di radio, TV, atau kafe di sekitar Anda"
    override val tapToRecognize = "Ketuk untuk mengenali"
    override val songFound = "Lagu Ditemukan!"
    override val noMatchFound = "Lagu tidak ditemukan"
    override val shazamSearching = "Mencari di basis data musik..."
    override val shazamNotFoundDesc = "Suara kurang jelas atau tidak ditemukan kecocokan. Coba lagi lebih dekat ke speaker."
    override val tryAgain = "Coba Lagi"
    override val searchOnYouTube = "Cari di YouTube"
    override val history = "Riwayat"
    override val noHistory = "Belum ada riwayat pengenalan"
    override val playRecognized = "Cari di Perangkat"
    override val listen = "Dengarkan"
    override val playInLibrary = "Putar di Pustaka"
    override val inLibrary = "Di Pustaka"
    override val listenAgain = "Dengarkan Lagu Lain"
    override val micPermissionTitle = "Izin Mikrofon Diperlukan"
    override val micPermissionDesc = "Untuk mengenali musik melalui Shazam, berikan izin akses mikrofon."
    override val grantMicPermission = "Izinkan & Dengarkan"
    override val audioFingerprintSent = "Sidik suara dikirim ke server Shazam"
    // A trailing fragment with no number, meant to follow a count the caller supplies, for example
    // 4 lagu dikenali.
    override val recognizedSongsCount = "lagu dikenali"

    override val downloaderTitle = "Unduh Lagu"
    override val downloaderSubtitle = "Pengunduh Musik YouTube & MP3"
    override val downloaderHint = "Cari lagu..."
    override val searchDownload = "Cari Lagu"
    override val searchDownloadPrompt = "Cari judul lagu atau artis di atas untuk mengunduhnya sebagai MP3 dengan mudah."
    override val downloadSongsSubtitle = "Unduh MP3 dengan 1 ketukan"
    override val searchResults = "Hasil pencarian"
    override val searching = "Mencari lagu..."
    override val downloading = "Mengunduh..."
    override val downloadSuccess = "Lagu berhasil diunduh!"
    override val downloadFailed = "Unduhan gagal"
    override val alreadyDownloaded = "Lagu ini sudah diunduh"
    override val downloadAction = "Unduh"
    override val downloaded = "Diunduh"

    // Shares its text with preparingDownload further down; both keys exist separately, so each one
    // must be edited on its own.
    override val downloadPreparing = "Menyiapkan..."
    override val downloadStarting = "Memulai unduhan..."
    // The folder path here is only part of the message. This object holds no paths or settings, so
    // rewording it moves no files.
    override val downloadSuccessBanner = "✓ Lagu disimpan di Download/ttmp3 dan ditambahkan ke pemutar"
    override val videoNotFound = "Video YouTube tidak ditemukan"
    override val searchSongsTitle = "Cari Lagu Berdasarkan Nama"
    override val searchSongsDesc = "Ketik judul lagu atau nama artis di atas untuk mengunduh MP3."
    override val oneTouchDownload = "Unduh MP3 1-ketuk"
    override val searchSongInputPlaceholder = "Ketik judul lagu atau nama artis..."
    
    override val genreTrending = "Sedang Tren"
    override val genreNew = "Lagu Baru"
    override val genreRemix = "Remix"
    override val genreNostalgia = "Nostalgia"
    override val genreBass = "Bass"
    override val genreFolk = "Akustik"

    override val editTagsTitle = "Edit Tag Lagu"
    override val titleLabel = "Judul Lagu"
    // The same word appears as the artist tab label, but this is its own literal, so a change to
    // the form label does not reach the tab.
    override val artistLabel = "Artis"
    override val albumLabel = "Album"
    override val changeCoverTitle = "Ubah Sampul Album"
    override val fromGallery = "Pilih dari Galeri"
    override val searchOnline = "Cari Online"
    override val noCoverFound = "Sampul album tidak ditemukan"

    override val lyricsTitle = "Lirik Lagu"
    override val lyricsNotFound = "Lirik tidak ditemukan"
    override val lyricsNotFoundDesc = "Cari menggunakan kata kunci atau tempel lirik secara manual."
    override val searchOnlineLyrics = "Cari Lirik Online"
    override val searchLyricsOnlinePrompt = "Mencari lirik secara online..."
    override val syncedLyrics = "Lirik Tersinkronisasi"
    override val customLyrics = "Lirik Kustom"
    override val syncedLrc = "LRC Tersinkron"
    override val plainText = "Teks"
    override val manualLyrics = "Masukkan Lirik Manual"
    override val exactSearch = "Pencarian Tepat"
    override val timeAdjustment = "Penyesuaian waktu"

    // A-B Looping
    override val abLoop = "Loop A-B"
    override val abLoopDesc = "Ulangi bagian lagu yang dipilih"
    override val setPointA = "Setel A"
    override val setPointB = "Setel B"
    override val pointA = "Titik A"
    override val pointB = "Titik B"
    override val notSet = "Belum disetel"
    override val clearLoop = "Reset"
    override val jumpToA = "Lompat ke A"
    // Matches activeStatus and is kept apart from it, so the A-B loop badge can be reworded
    // without touching the general status text.
    override val abActive = "Aktif"
    override val abInactive = "Nonaktif"
    
    override val previewTrack = "Pratinjau"
    // Same text as stop but a separate key, so the preview control and the sleep timer control can
    // diverge.
    override val stopPreview = "Berhenti"
    override val activeDownloads = "Unduhan Aktif"
    // Like the other fragments, this has no placeholder; a count must be placed in front of it,
    // for example 2 file sedang diunduh.
    override val activeDownloadsCount = "file sedang diunduh"
    override val downloadComplete = "Unduhan selesai"
    override val playNow = "Putar"
    override val preparingDownload = "Menyiapkan..."
    override val downloadingProgress = "Mengunduh"
    // Starts in lowercase with no subject, so it is meant to follow a song title; on its own it
    // reads as an incomplete sentence.
    override val downloadSuccessToast = "berhasil diunduh!"
    override val viewTasks = "Lihat"
    override val loadMore = "Muat lebih banyak"
    override val radio = "Radio"
    override val liveRadio = "Radio Langsung"
    override val radioSubtitle = "Stasiun radio online langsung"
    override val radioStations = "Stasiun Radio"
    override val azerbaijanRadio = "Azerbaijan"
    override val turkeyRadio = "Turki"
    override val favoritesRadio = "Favorit"
    override val globalRadio = "Global"
    override val genresRadio = "Genre"
    override val searchRadio = "Cari radio..."
    override val noRadioFound = "Stasiun radio tidak ditemukan"
    override val live = "LANGSUNG"
    override val buffering = "Menyangga..."
    override val stationOffline = "Stasiun sedang offline"
    override val shareSong = "Bagikan"
    override val topButtonsStyle = "Gaya Tombol Atas"
    override val topButtonsColor = "Warna Tombol Atas"
    override val styleSeriousTitanium = "Titanium / Grafit"
    override val styleThemeAccent = "Aksen Tema"
    override val styleDeepNavy = "Biru Dongker"
    override val styleMinimalOutline = "Kaca Buram Minimalis"
    override val styleDynamicVibrant = "Gradien Dinamis"
    override val customColor = "Warna Kustom"
    override val donateTitle = "Dukung Proyek"
    override val donateSubtitle = "Berkontribusi dengan Telegram Stars ⭐"
    override val donateStarsTitle = "Dukung Proyek TT MP3"
    override val donateStarsDesc = "TT MP3 adalah proyek independen. Anda dapat mendukung pengembangannya melalui Telegram Stars ❤️"
    override val donateSendStars = "Kirim di Telegram"
    override val donateOpenBot = "Bot Resmi: @example_music_bot"
    override val donateCustomAmount = "Jumlah kustom"
    override val donateStarsCount = "Jumlah Stars"
    override val donateTierCoffee = "Kopi"
    override val donateTierFan = "Penggemar Musik"
    override val donateTierSupporter = "Pendukung"
    override val donateTierVip = "Sponsor VIP"
    override val donateTierHero = "Super Star"
    override val donateSecureNotice = "Pembayaran diproses secara aman di aplikasi resmi Telegram. Terima kasih!"
    override val vipStatusTitle = "Status VIP TT MP3"
    override val vipActiveTitle = "👑 Status VIP Aktif!"
    // %d takes the number of days left; with 12 it reads Sisa hari: 12.
    override val vipDaysRemainingFormat = "Sisa hari: %d"
    // Each \n is a Kotlin escape for a line break, so this shows as two lines wherever the display
    // keeps newlines. The package description below uses the same escape for three lines.
    override val vipActiveFeatures = "✅ Iklan 100% dihapus\n✅ Semua fitur tanpa batas"
    override val vipPackageTitle = "Paket VIP 1 Tahun (100 Stars)"
    override val vipPackageDesc = "• Semua iklan dihapus\n• Unduhan cepat tanpa batas\n• Keistimewaan VIP eksklusif"
    // %d is the only slot, and the 2 after the slash is literal and stays 2 whatever is passed.
    // With 1 it reads Tayangan iklan hari ini: 1 / 2. The two menu patterns below carry the same
    // literal.
    override val vipDailyAdCountFormat = "Tayangan iklan hari ini: %d / 2"
    override val vipBuyTelegram = "Beli via Telegram (100 ⭐)"
    override val vipDeviceIdLabel = "ID Perangkat Anda:"
    override val vipDeviceIdCopied = "ID Perangkat disalin"
    override val vipDeviceIdHelp = "💡 Kirim ID Perangkat ini ke admin (@example_dev) untuk mendapatkan kunci aktivasi VIP khusus Anda."
    override val vipRestoreCheckBtn = "Pulihkan / Periksa"
    override val vipEnterCodeBtn = "Masukkan Kode"
    override val vipHideCodeBtn = "Sembunyikan"
    override val vipCheckingStatus = "Memeriksa status dan memulihkan..."
    override val vipRestoredSuccess = "🎉 Selamat! Status VIP Anda berhasil dipulihkan!"
    override val vipActivatedSuccess = "🎉 Selamat! VIP 1 tahun berhasil diaktifkan."
    override val vipNotFound = "Belum ditemukan VIP aktif untuk perangkat ini."
    override val vipCodeInputLabel = "Kunci Aktivasi VIP Pribadi"
    // The X groups are placeholder hint text for an input field, and no pattern or check for the
    // key is defined here.
    override val vipCodePlaceholder = "Mis.: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "Aktifkan"
    override val vipMenuCardTitleActive = "👑 Status VIP Aktif"
    override val vipMenuCardTitleInactive = "VIP dengan Telegram Stars"
    override val vipMenuCardSubtitleActive = "Tanpa iklan • VIP 1 tahun tanpa batas"
    // Unlike the daily-count patterns around it, this one has no spaces around the slash. With 0
    // the middle part reads Hari ini: 0/2.
    override val vipMenuCardSubtitleInactiveFormat = "VIP 1 Tahun Bebas Iklan (Hari ini: %d/2) • @example_music_bot"
    override val vipDailyAdMenuFormat = "Iklan harian: %d / 2"
    override val techSupport = "Dukungan Teknis"
    override val techSupportSubtitle = "Saluran Telegram"
    override val checkUpdates = "Periksa Pembaruan"
    // The letter v already comes before %s, so an argument that itself begins with v would be
    // shown twice. The same holds for the toast and the update title below.
    override val currentVersionSubtitleFormat = "Saat ini menggunakan v%s"
    override val latestVersionToast = "Anda sudah menggunakan versi terbaru (v%s)! ✨"
    override val updateAvailableTitle = "Versi Baru Tersedia! 🎉"
    override val updateVersionFormat = "Versi v%s"
    override val updateChangelogLabel = "Yang Baru:"
    override val updateNowBtn = "Perbarui"
    override val updateLaterBtn = "Nanti"
    // %% is the Formatter escape for a literal percent sign, so passing 42 yields Mengunduh: 42%.
    // A single % at that spot would be read as the start of another specifier, and formatting
    // would fail.
    override val updateDownloadingFormat = "Mengunduh: %d%%"
    override val updateInstallBtn = "Pasang"

    // Floating Widget
    override val floatingWidgetTitle = "Widget Musik Mengambang"
    override val floatingWidgetSubtitle = "Dengarkan & kenali musik di atas aplikasi mana pun"

    // Internet Radio
    override val radioOnlineStationsSubtitle = "45.000+ Stasiun Radio Online"
    // Radio labels repeat words from the library tabs, such as Playlist and Genre, but they are
    // independent keys, so radio and library wording can differ.
    override val radioPopularWorldwide = "Populer"
    override val radioCountries = "Negara"
    override val radioPlaylists = "Playlist"
    override val radioSearchCountry = "Cari negara..."
    override val radioChangeCountry = "Ganti negara"
    override val radioAllCountries = "Semua negara"
    override val radioStationsUnit = "stasiun"
    override val radioCreatePlaylist = "Buat Playlist Radio"
    override val radioNoPlaylistsYet = "Belum ada playlist radio"
    override val radioNoPlaylistsHint = "Kumpulkan stasiun radio favorit Anda di satu tempat"
    override val radioEmptyPlaylist = "Belum ada stasiun radio di playlist ini"
    override val radioAddToPlaylist = "Tambahkan ke Playlist Radio"
    override val radioPlaylistNamePlaceholder = "mis. Radio Mobil, Jazz..."
    // The RDS abbreviation stays untranslated inside the parentheses, and the text carries no slot
    // for the song title it announces.
    override val radioRdsNowPlaying = "Sedang Diputar (RDS)"
    override val radioRdsWaiting = "Menunggu info RDS..."
    override val radioDownloadRdsTrack = "Unduh MP3"
    override val radioCopiedRds = "Judul lagu disalin"
    override val radioStationsList = "Stasiun"
    // Ends with a colon and no trailing space, so whatever station text is shared after it needs
    // its own leading space.
    override val radioShareText = "Sedang mendengarkan langsung di TT MP3:"
    override val radioTapToOpenPlayer = "Ketuk untuk membuka pemutar penuh"
    override val radioErrorNoStream = "Tautan siaran tidak ditemukan"
    override val radioErrorFailed = "Gagal memulai siaran"
    override val darkModeSubtitle = "OLED & mode visual gelap"
    override val lightModeSubtitle = "Warna cerah & jernih"
    override val bgOledBlack = "Hitam OLED"
    override val bgNightSky = "Langit Malam"
    override val bgSpotifyDeep = "Spotify Gelap"
    override val bgCyberCarbon = "Karbon Siber"
    override val bgCyberPurple = "Ungu Siber"
    override val bgDeepOcean = "Samudra Dalam"
    
    // Common UI
    override val minOneTabRequired = "Minimal 1 tab harus tetap aktif"
    // Repeats the text of searchLyricsOnlinePrompt under another key, so the two places that show
    // it can be changed separately.
    override val lyricsSearchingOnline = "Mencari lirik secara online..."
    override val openInGoogle = "Buka di Google"
    override val recheckLyrics = "Periksa lagi"
    override val presetSpeeds = "Kecepatan Preset"
    override val selectedBadge = "DIPILIH"
    override val folderFilteredHidden = "Difilter (Tersembunyi)"
    override val folderSelected = "Sedang Ditampilkan"
    override val folderVisible = "Aktif"
    override val downloadingShort = "mengunduh"
    override val completedShort = "selesai"
    override val errorShort = "gagal"
    override val downloadsInterrupted = "unduhan terhenti"
    override val floatingMicPermissionToast = "Harap berikan izin mikrofon untuk widget"
    // The inner label uses single quotes, so no escaping is needed inside the double-quoted Kotlin
    // literal.
    override val floatingOverlayPermissionToast = "Harap aktifkan izin 'Tampilkan di atas aplikasi lain' untuk TT MP3"
    override val floatingWidgetChannelName = "Widget Pengenalan Musik Mengambang"
    override val floatingWidgetNotifTitle = "TT MP3 • Widget Musik Mengambang"
    override val floatingWidgetNotifText = "Ketuk widget untuk mengenali musik di aplikasi mana pun"
    override val floatingWidgetFound = "✨ Ditemukan!"
    override val floatingWidgetDownloadBtn = "⬇️ Unduh Lagu (MP3)"
    override val floatingWidgetDownloading = "⌛ Mengunduh..."
    override val floatingWidgetDownloadStarted = "⬇️ Unduhan dimulai"
    override val cloudSyncTitle = "Sinkronisasi Cloud Google"
    override val googleSignInBtn = "Masuk dengan Google"
    override val googleSignInSubtitle = "Sinkronkan playlist, favorit & VIP otomatis"
    override val googleSignOutBtn = "Keluar"
    override val cloudSyncNowBtn = "Sinkronkan Sekarang"
    override val cloudSyncing = "Menyinkronkan..."
    override val cloudSyncedSuccess = "Sinkronisasi cloud selesai"
    // %d takes the number of playlists restored; with 3 it reads 3 playlist dipulihkan dari cloud.
    override val cloudRestoredToastFormat = "%d playlist dipulihkan dari cloud"
    override val cloudVipSynced = "Status VIP dipulihkan via Google ⭐"
    override val cloudPendingBannerFormat = "%d lagu di cloud siap diunduh"
    override val cloudDownloadAllBtn = "Unduh Semua"
    // Two %d specifiers are filled in order, so the first argument appears before the slash and
    // the second after it. With 3 and 10 the text is Mengunduh: 3 / 10, and swapping the arguments
    // would swap the figures.
    override val cloudDownloadingProgressFormat = "Mengunduh: %d / %d"
    // %d goes first in the sentence, so the count leads the message; with 5 it reads 5 lagu
    // berhasil diunduh ke ponsel ini.
    override val cloudBatchCompleteFormat = "%d lagu berhasil diunduh ke ponsel ini"
    override val cloudSignInNotConfigured = "Login Google belum dikonfigurasi"
    override val cloudNoGoogleAccount = "Tidak ada akun Google di perangkat ini"
    override val cloudVipLinkedBadge = "Dilindungi akun Google"
    // Short badge pattern whose count comes first; with 7 it reads 7 di cloud.
    override val cloudPendingBadgeFormat = "%d di cloud"
    // The last member is a plain prompt without placeholders, and the object ends with no
    // initializer block or extra logic after the overrides.
    override val cloudReadyToDownload = "Ketuk untuk mengunduh"

}
