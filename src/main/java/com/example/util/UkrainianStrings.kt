/*
 * Supplies the Ukrainian text for every label, message, hint and format pattern the app shows, as
 * one object that implements the AppStrings contract. Each member is a fixed string built once,
 * when the top-level value is first initialized, and is never changed afterwards. Most entries are
 * used as they are. Entries holding %d or %s are patterns that the caller must fill with
 * String.format-style arguments of the matching type and count. A few entries repeat the app name
 * or fixed numbers inside their text, so those values must be edited by hand wherever they appear.
 */
package com.example.util

/**
 * Typed as AppStrings, so callers reach only the interface members and can swap this object for
 * another language's object without changing their code. Every interface property must be
 * overridden here, or the object expression will not compile.
 */
val UkrainianStrings: AppStrings = object : AppStrings {
    // The app name also appears written out inside several other entries, including the permission
    // texts, the VIP title, the radio share text and the floating-widget notification title.
    // Changing it here does not update those entries.
    override val appName = "TT MP3"
    override val byAuthor = "від sample_author"
    // cancel and undo below hold the same Ukrainian word. Code that compares displayed text,
    // rather than property identity, cannot tell the two actions apart.
    override val cancel = "Скасувати"
    override val save = "Зберегти"
    override val delete = "Видалити"
    override val close = "Закрити"
    override val ok = "ОК"
    override val apply = "Застосувати"
    override val search = "Пошук"

    override val unknownArtist = "Невідомий виконавець"
    override val unknownAlbum = "Невідомий альбом"
    // A bare unit word with no placeholder. The caller puts the count next to it, and the same
    // single form is shown whatever the number is.
    override val songCount = "треків"
    override val undo = "Скасувати"
    override val select = "Вибрати"
    override val clean = "Очистити"
    override val errorOccurred = "Сталася помилка"

    override val allSongsShow = "Показати всі треки"
    // chooseFolder and selectFolder further down hold identical text, so either can be used for
    // the folder picker without a visible difference.
    override val chooseFolder = "Вибрати папку"
    override val refresh = "Оновити"
    override val play = "Відтворити"
    override val pause = "Пауза"
    override val back = "Назад"

    override val options = "Опції"
    override val language = "Мова"
    override val downloadSong = "Завантажити трек"
    override val musicRecognition = "Розпізнавання музики"
    override val sleepTimer = "Таймер сну"
    override val darkMode = "Темна тема"
    override val lightMode = "Світла тема"
    override val menu = "Меню"
    override val themeStudio = "Студія тем"
    override val themeStyle = "Стиль теми"
    // Kept as the untranslated design-system name rather than a Ukrainian phrase, matching how the
    // other theme titles are paired with their subtitles below.
    override val themeMaterial = "Material You"
    override val themeCyberpunk = "Кіберпанк"
    override val themeHybridFlow = "Гібридний потік"

    override val accentColor = "Акцентний колір"
    override val backgroundColor = "Колір фону"
    override val buttonStyle = "Стиль кнопок"
    override val cardStyle = "Стиль карток"
    override val resetToDefault = "Скинути за замовчуванням"
    override val customizeTheme = "Налаштувати тему"
    override val themeStudioSubtitle = "Налаштування кольорів, форм та стилів"
    override val themeMaterialSubtitle = "Динамічний дизайн Material 3"
    override val themeCyberpunkSubtitle = "Яскрава неонова футуристика"
    override val themeHybridFlowSubtitle = "Плавний та сучасний візуальний потік"
    // A plain label with no placeholder. The hex value itself is typed or shown separately, not
    // merged into this string.
    override val hexCodeLabel = "HEX-код"

    override val cardStyleRounded = "М'яке заокруглення"
    override val cardStyleCyber = "Кібер-неон"
    override val cardStyleGlass = "Матове скло"

    override val buttonStylePill = "Сучасна капсула"
    override val buttonStyleNeon = "Неонова рамка"
    override val buttonStyleRing = "Мінімалістичне кільце"

    override val liveThemePreview = "Попередній перегляд"
    // activeFilterPrefix and activeTimerPrefix end in a colon and are meant to come before a value
    // the caller adds. The caller must add its own separating space, because the text has no
    // trailing space.
    override val activeFilterPrefix = "Активний фільтр:"
    override val activeTimerPrefix = "Таймер:"
    override val activeStatus = "Активно"

    override val specialTools = "Спеціальні інструменти"
    override val musicRecognitionSubtitle = "Швидке розпізнавання треків як у Shazam"
    override val downloadSongSubtitle = "Пошук та завантаження треків у MP3"
    override val equalizerSubtitle = "Еквалайзер та підсилювач басів"

    // Tabs
    override val tabSongs = "Треки"
    override val tabFolders = "Папки"
    override val tabFavorites = "Улюблене"
    override val tabArtists = "Виконавці"
    override val tabAlbums = "Альбоми"
    override val tabGenres = "Жанри"
    override val tabPlaylists = "Плейлисти"

    // Playlists
    override val createPlaylist = "Створити плейлист"
    override val newPlaylist = "Новий плейлист"
    override val playlistName = "Назва плейлиста"
    override val playlistNamePlaceholder = "Напр. Нічні пісні"
    override val playlistCreated = "Плейлист створено"
    override val playlistDeleted = "Плейлист видалено"
    override val addToPlaylist = "Додати до плейлиста"
    override val addedToPlaylist = "Додано до плейлиста"
    override val removedFromPlaylist = "Видалено з плейлиста"
    override val noPlaylistsYet = "Плейлистів ще немає"
    override val deletePlaylistConfirm = "Ви дійсно бажаєте видалити цей плейлист?"
    override val renamePlaylist = "Перейменувати плейлист"
    override val tabsVisibility = "Видимість вкладок"
    override val tabsVisibilitySubtitle = "Налаштування відображення навігаційних вкладок"
    override val selectPlaylists = "Вибрати плейлисти"
    override val removeFromPlaylistText = "Видалити з плейлиста"
    override val emptyPlaylistNoSongs = "У цьому плейлисті ще немає треків"
    // Refers to the heart icon and the three-dot menu on a track row, so the text stays accurate
    // only while those two controls are the ways to add a track to a playlist.
    override val emptyPlaylistHint = "Натисніть на серце або 3 крапки біля треку, щоб додати його сюди"

    // Song list controls
    override val playAll = "Грати все"
    override val shuffle = "Перемішати"
    override val sortBy = "Сортувати за"
    override val sortDateAddedDesc = "Спочатку нові"
    override val sortDateAddedAsc = "Спочатку старі"
    // The sort labels show the Ukrainian alphabet range as plain text. Only the text is localized
    // here, and the actual ordering rule lives wherever the sort is performed.
    override val sortTitleAsc = "Назва (А - Я)"
    override val sortTitleDesc = "Назва (Я - А)"
    override val sortArtistAsc = "Виконавець (А - Я)"
    override val sortDurationDesc = "Найдовші спочатку"
    override val sortDurationAsc = "Найкоротші спочатку"
    override val searchPlaceholder = "Пошук треків, виконавців, альбомів..."

    override val noSongsFound = "Треків не знайдено"
    override val noSongsDescription = "Аудіофайлів на пристрої немає або вони не відповідають пошуку"

    // Permissions
    override val permissionTitle = "Потрібен дозвіл на доступ до пам'яті"
    override val permissionDescription = "TT MP3 потрібен доступ до аудіофайлів для відтворення вашої музики."
    override val grantPermission = "Надати дозвіл"

    override val addToFavorites = "Додати до улюблених"
    override val removeFromFavorites = "Видалити з улюблених"
    override val editTags = "Редагувати теги"
    override val changeCover = "Змінити обкладинку"
    override val deleteSong = "Видалити трек"
    override val deleteConfirmTitle = "Видалити трек з пристрою?"
    override val deleteConfirmMessage = "Ця дія назавжди видалить файл з пам'яті вашого пристрою."
    override val yes = "Так"
    override val no = "Ні"
    override val songDeleted = "Трек видалено"
    override val songRestored = "Трек відновлено"

    // Folders
    override val allMusic = "Вся музика"
    override val foldersHeader = "Музичні папки"
    override val selectFolder = "Вибрати папку"
    override val noFoldersFound = "Папок з музикою не знайдено"
    override val filterFolders = "Фільтрувати папки"
    override val excludeFolder = "Виключити папку"

    // Favorites
    override val noFavoritesTitle = "Немає улюблених треків"
    override val noFavoritesDescription = "Натисніть на значок серця біля треку, щоб додати його сюди"

    // Player controls
    override val nowPlaying = "Зараз грає"
    override val nextTrack = "Наступний трек"
    override val prevTrack = "Попередній трек"
    override val repeatAll = "Повторювати все"
    override val repeatOne = "Повторювати один"
    override val repeatOff = "Повтор вимкнено"
    override val playbackSpeed = "Швидкість відтворення"
    // The three speed labels state their multipliers inside the text (0.75x, 1.0x, 1.25x). If the
    // playback speeds offered change, these labels must be edited by hand to match.
    override val speedNormal = "Звичайна (1.0x)"
    override val speedSlow = "Повільна (0.75x)"
    override val speedFast = "Швидка (1.25x)"
    override val resetSpeed = "Скинути швидкість"
    override val trackInfo = "Інформація про трек"
    override val lyrics = "Текст пісні"
    override val equalizer = "Еквалайзер"
    // favoriteAdded carries an emoji while favoriteRemoved has none. Both are complete messages
    // with no placeholders.
    override val favoriteAdded = "Додано до улюблених ❤️"
    override val favoriteRemoved = "Видалено з улюблених"

    // Sleep timer
    override val sleepTimerTitle = "Таймер сну"
    override val sleepTimerActive = "Таймер активний"
    override val sleepTimerEndOfTrack = "Наприкінці поточного треку"
    override val sleepTimerSelectDuration = "Вибрати тривалість"
    override val stop = "Зупинити"
    // The five-minute step is written into the label. The amount actually added is decided by the
    // caller, so the two must be kept in step by hand.
    override val add5min = "+5 хв"
    override val minutesShort = "хв"
    // Takes one integer of minutes. For example, String.format(timerSetFor, 30) gives "Таймер
    // встановлено на 30 хв". Passing a non-integer argument to %d throws at format time.
    override val timerSetFor = "Таймер встановлено на %d хв"
    override val timerTurnedOff = "Таймер сну вимкнено"

    // Equalizer
    override val eqPresets = "Готові пресети"
    override val eqFrequencies = "Смуги частот"
    override val eqEffects = "Звукові ефекти"
    override val eqBassPower = "Потужність басу"
    override val eq3dSound = "3D об'ємний звук"
    override val eqMusicActiveHint = "Увімкніть трек для налаштування еквалайзера наживо"
    override val bassBoost = "Підсилення басу"
    override val virtualizer = "3D Віртуалізатор"
    override val presetFlat = "Звичайний"
    override val presetRock = "Рок"
    override val presetPop = "Поп"
    override val presetJazz = "Джаз"
    override val presetClassical = "Класика"
    override val presetCustom = "Власний"

    // Recognition
    override val recognitionTitle = "Розпізнавання музики"
    override val recognitionSubtitle = "Слухаємо навколишній звук..."
    override val listening = "Слухаємо..."
    override val listeningDescription = "Тримайте телефон ближче до джерела звуку"
    override val listenPrompt = "Натисніть для розпізнавання треку"
    override val listenHint = "Визначення будь-якої пісні за кілька секунд"
    override val tapToRecognize = "Торкніться для пошуку"
    override val songFound = "Трек знайдено!"
    override val noMatchFound = "Збігів не знайдено"
    override val shazamSearching = "Пошук в музичній базі даних..."
    override val shazamNotFoundDesc = "Не вдалося визначити трек. Переконайтеся, що звук чіткий, і спробуйте знову."
    override val tryAgain = "Спробувати знову"
    override val searchOnYouTube = "Шукати на YouTube"
    override val history = "Історія"
    override val noHistory = "Розпізнаних треків поки немає"
    // playRecognized holds the same word as play. It is kept as a separate property so the
    // recognition screen can word its button apart from the main player.
    override val playRecognized = "Відтворити"
    override val listen = "Слухати"
    override val playInLibrary = "Відтворити в бібліотеці"
    override val inLibrary = "Є у вашій бібліотеці"
    override val listenAgain = "Слухати знову"
    override val micPermissionTitle = "Потрібен дозвіл на мікрофон"
    override val micPermissionDesc = "TT MP3 потрібен доступ до мікрофона для розпізнавання музики."
    override val grantMicPermission = "Надати дозвіл на мікрофон"
    override val audioFingerprintSent = "Аудіовідбиток надіслано..."
    override val recognizedSongsCount = "розпізнаних треків"

    // Downloader
    override val downloaderTitle = "Завантаження MP3"
    override val downloaderSubtitle = "Пошук та завантаження треків у високій якості"
    override val downloaderHint = "Введіть назву треку або виконавця"
    override val searchDownload = "Пошук і завантаження"
    override val searchDownloadPrompt = "Введіть для пошуку треків..."
    override val downloadSongsSubtitle = "Завантаження треків в один дотик"
    override val searchResults = "Результати пошуку"
    override val searching = "Пошук..."
    override val downloading = "Завантаження..."
    override val downloadSuccess = "Успішно завантажено!"
    override val downloadFailed = "Помилка завантаження треку"
    override val alreadyDownloaded = "Цей трек уже завантажено"
    override val downloadAction = "Завантажити"
    override val downloaded = "Завантажено"
    override val downloadPreparing = "Підготовка завантаження..."
    override val downloadStarting = "Початок завантаження..."
    override val downloadSuccessBanner = "Трек збережено у вашу бібліотеку"
    override val videoNotFound = "Аудіо не знайдено"
    override val searchSongsTitle = "Пошук та завантаження музики"
    override val searchSongsDesc = "Знаходьте улюблені треки за лічені секунди"
    override val oneTouchDownload = "Завантаження в один дотик"
    override val searchSongInputPlaceholder = "Назва треку, виконавець або посилання..."

    override val genreTrending = "Тренди"
    override val genreNew = "Новинки"
    override val genreRemix = "Ремікси"
    override val genreNostalgia = "Ностальгія"
    override val genreBass = "Потужний бас"
    override val genreFolk = "Народна"

    // Edit tags & cover
    override val editTagsTitle = "Редагувати теги треку"
    override val titleLabel = "Назва"
    override val artistLabel = "Виконавець"
    override val albumLabel = "Альбом"

    override val changeCoverTitle = "Змінити обкладинку альбому"
    override val fromGallery = "Вибрати з галереї"
    override val searchOnline = "Шукати онлайн"
    override val noCoverFound = "Обкладинку не знайдено"

    // Lyrics
    override val lyricsTitle = "Текст пісні"
    override val lyricsNotFound = "Текст не знайдено"
    override val lyricsNotFoundDesc = "Ви можете знайти текст онлайн або ввести його вручну"
    override val searchOnlineLyrics = "Пошук тексту онлайн"
    override val searchLyricsOnlinePrompt = "Пошук синхронізованого тексту..."
    override val syncedLyrics = "Синхронізований текст"
    override val customLyrics = "Власний текст"
    override val syncedLrc = "Синхронізований LRC"
    override val plainText = "Простий текст"
    override val manualLyrics = "Ручне введення"
    override val exactSearch = "Точний пошук"
    override val timeAdjustment = "Коригування часу"

    // A-B loop
    override val abLoop = "A-B Петля"
    override val abLoopDesc = "Безперервне повторення певної ділянки треку"
    override val setPointA = "Встановити точку A"
    override val setPointB = "Встановити точку B"
    override val pointA = "Точка A"
    override val pointB = "Точка B"
    override val notSet = "Не встановлено"
    override val clearLoop = "Скинути петлю"
    override val jumpToA = "Перейти до точки A"
    override val abActive = "Петля активна"
    override val abInactive = "Петля вимкнена"

    // Song List Actions
    override val previewTrack = "Прослухати"
    override val stopPreview = "Зупинити прослуховування"

    // Downloads
    override val activeDownloads = "Активні завантаження"
    // A bare unit phrase with no placeholder. The caller shows the number of running downloads
    // before it.
    override val activeDownloadsCount = "завантажень виконується"
    override val downloadComplete = "Завантаження завершено"
    override val playNow = "Слухати зараз"

    override val preparingDownload = "Підготовка файлу..."
    // %d is the integer percentage, and %% produces a literal percent sign after formatting. For
    // example, String.format(downloadingProgress, 42) gives "Завантаження: 42%".
    // updateDownloadingFormat later uses the same pattern.
    override val downloadingProgress = "Завантаження: %d%%"
    override val downloadSuccessToast = "Трек успішно завантажено"
    override val viewTasks = "Переглянути список"
    override val loadMore = "Завантажити ще"

    // Radio Features
    override val radio = "Радіо"
    override val liveRadio = "Онлайн Радіо"
    override val radioSubtitle = "Прямі трансляції радіостанцій з усього світу"
    override val radioStations = "Радіостанції"
    override val azerbaijanRadio = "Радіо Азербайджану"
    override val turkeyRadio = "Радіо Туреччини"
    override val favoritesRadio = "Улюблені станції"
    override val globalRadio = "Світове радіо"
    override val genresRadio = "Жанри радіо"
    override val searchRadio = "Пошук радіостанції..."
    override val noRadioFound = "Радіостанцій не знайдено"
    // live and selectedBadge are written in capitals in the text itself, so any badge showing them
    // needs no case transformation.
    override val live = "НАЖИВО"
    override val buffering = "Буферизація..."
    override val stationOffline = "Станція не в мережі"
    override val shareSong = "Поділитися треком"

    // Top buttons & custom styles
    override val topButtonsStyle = "Стиль верхніх кнопок"
    override val topButtonsColor = "Колір верхніх кнопок"
    override val styleSeriousTitanium = "Графітовий титан"
    override val styleThemeAccent = "Колір теми"
    override val styleDeepNavy = "Глибокий синій"
    override val styleMinimalOutline = "Мінімалістичне скло"
    override val styleDynamicVibrant = "Яскравий градієнт"
    override val customColor = "Власний колір"

    // Donate & Support
    override val donateTitle = "Підтримати проєкт"
    override val donateSubtitle = "Підтримайте через Telegram Stars ⭐"
    override val donateStarsTitle = "Підтримка проєкту TT MP3"
    override val donateStarsDesc = "TT MP3 — незалежний проєкт без реклами. Ви можете підтримати його розвиток за допомогою Telegram Stars ❤️"
    override val donateSendStars = "Надіслати в Telegram"
    override val donateOpenBot = "Офіційний бот: @example_helper"
    // donateTierCoffee through donateTierHero are names only. The amounts tied to each tier are
    // not stored here.
    override val donateCustomAmount = "Власна сума"
    override val donateStarsCount = "Кількість Stars"
    override val donateTierCoffee = "Кава"
    override val donateTierFan = "Меломан"
    override val donateTierSupporter = "Спонсор"
    override val donateTierVip = "VIP Спонсор"
    override val donateTierHero = "Суперзірка"
    override val donateSecureNotice = "Оплата безпечно здійснюється в офіційному додатку Telegram. Дякуємо за підтримку!"

    // VIP Status and Ads
    override val vipStatusTitle = "TT MP3 VIP Статус"
    override val vipActiveTitle = "👑 VIP Статус Активовано!"
    // Takes one integer, the remaining day count, for example
    // String.format(vipDaysRemainingFormat, 12) gives "Залишилося днів: 12".
    override val vipDaysRemainingFormat = "Залишилося днів: %d"
    // Contains a \n line break, so it shows as two lines and needs a text view that allows more
    // than one line. vipPackageDesc below works the same way, with three bullet lines.
    override val vipActiveFeatures = "✅ Рекламу вимкнено на 100%\n✅ Усі функції доступні без обмежень"
    // The one-year duration and the price of 100 are written into this text and into
    // vipBuyTelegram. They are not filled in from any variable, so a change in price or term needs
    // both strings edited.
    override val vipPackageTitle = "VIP Пакет на 1 рік (100 Stars)"
    override val vipPackageDesc = "• Рекламу повністю вимкнено\n• Безлімітне швидкісне завантаження\n• Ексклюзивні привілеї VIP користувача"
    // Only the count of ads viewed today is a placeholder. The "/ 2" denominator is fixed text, so
    // vipDailyAdCountFormat, vipMenuCardSubtitleInactiveFormat and vipDailyAdMenuFormat each take
    // a single integer.
    override val vipDailyAdCountFormat = "Переглядів реклами сьогодні: %d / 2"
    override val vipBuyTelegram = "Купити через Telegram (100 ⭐)"
    override val vipDeviceIdLabel = "Ваш ID пристрою (Device ID):"
    override val vipDeviceIdCopied = "Device ID скопійовано"
    override val vipDeviceIdHelp = "💡 Надішліть цей Device ID адміністратору (@sample_author), щоб отримати індивідуальний VIP ключ активації."
    override val vipRestoreCheckBtn = "Відновити / Перевірити"
    override val vipEnterCodeBtn = "Ввести код"
    override val vipHideCodeBtn = "Приховати"
    override val vipCheckingStatus = "Перевірка статусу та відновлення..."
    override val vipRestoredSuccess = "🎉 Вітаємо! Ваш VIP статус успішно відновлено з пам'яті пристрою!"
    override val vipActivatedSuccess = "🎉 Вітаємо! VIP на 1 рік успішно активовано."
    override val vipNotFound = "Активації для цього пристрою поки що не знайдено."
    override val vipCodeInputLabel = "Індивідуальний VIP ключ активації"
    // Shows an example key pattern for the input field. It is only placeholder text and does not
    // check what the user enters.
    override val vipCodePlaceholder = "Наприклад: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "Активувати"
    override val vipMenuCardTitleActive = "👑 VIP Статус Активовано"
    override val vipMenuCardTitleInactive = "VIP через Telegram Stars"
    override val vipMenuCardSubtitleActive = "Рекламу вимкнено • 1 рік безлімітного VIP"
    override val vipMenuCardSubtitleInactiveFormat = "1 Рік VIP без реклами (Сьогодні: %d/2) • @example_helper"
    override val vipDailyAdMenuFormat = "Реклама сьогодні: %d / 2"

    // Tech Support & Updates
    override val techSupport = "Технічна підтримка"
    override val techSupportSubtitle = "Telegram канал"
    override val checkUpdates = "Перевірити оновлення"
    // Takes one %s string, the version name, with the "v" prefix already in the text. Passing a
    // value that already starts with "v" would show it twice. latestVersionToast and
    // updateVersionFormat follow the same rule.
    override val currentVersionSubtitleFormat = "Наразі використовується v%s"
    override val latestVersionToast = "Ви вже використовуєте найновішу версію (v%s)! ✨"
    override val updateAvailableTitle = "Доступна нова версія! 🎉"
    override val updateVersionFormat = "Версія v%s"
    override val updateChangelogLabel = "Що нового:"
    // updateNowBtn holds the same word as refresh at the top of the file, so the two buttons read
    // the same.
    override val updateNowBtn = "Оновити"
    override val updateLaterBtn = "Пізніше"
    override val updateDownloadingFormat = "Завантаження: %d%%"
    override val updateInstallBtn = "Встановити"

    override val floatingWidgetTitle = "Плаваючий віджет музики"
    override val floatingWidgetSubtitle = "Слухайте та розпізнавайте музику поверх усіх додатків"
    // The station count is fixed text, not a placeholder, and is not tied to the real size of any
    // station list.
    override val radioOnlineStationsSubtitle = "45 000+ онлайн-радіостанцій"
    override val radioPopularWorldwide = "Популярні"
    override val radioCountries = "Країни"
    // radioPlaylists matches tabPlaylists exactly. The two are kept separate so the radio section
    // and the music tab can be renamed apart.
    override val radioPlaylists = "Плейлисти"
    override val radioSearchCountry = "Пошук країни..."
    override val radioChangeCountry = "Змінити країну"
    override val radioAllCountries = "Усі країни"
    override val radioStationsUnit = "станцій"
    override val radioCreatePlaylist = "Створити радіо-плейлист"
    override val radioNoPlaylistsYet = "Радіо-плейлистів поки немає"
    override val radioNoPlaylistsHint = "Зберіть улюблені радіостанції в одному місці"
    override val radioEmptyPlaylist = "У цьому плейлисті поки немає станцій"
    override val radioAddToPlaylist = "Додати до радіо-плейлиста"
    override val radioPlaylistNamePlaceholder = "Напр.: Авто-радіо, Джаз..."
    override val radioRdsNowPlaying = "Зараз грає (RDS)"
    override val radioRdsWaiting = "Очікування даних RDS..."
    override val radioDownloadRdsTrack = "Завантажити MP3"
    override val radioCopiedRds = "Назву треку скопійовано"
    override val radioStationsList = "Станції"
    override val radioShareText = "Слухаю наживо в TT MP3:"
    override val radioTapToOpenPlayer = "Натисніть для повного плеєра"
    override val radioErrorNoStream = "Посилання на потік не знайдено"
    override val radioErrorFailed = "Не вдалося запустити ефір"

    override val darkModeSubtitle = "OLED та темний візуальний режим"
    override val lightModeSubtitle = "Світлі та яскраві кольори"
    override val bgOledBlack = "OLED Чорний"
    override val bgNightSky = "Нічне небо"
    override val bgSpotifyDeep = "Глибокий Spotify"
    override val bgCyberCarbon = "Кібер-карбон"
    override val bgCyberPurple = "Кібер-фіолетовий"
    override val bgDeepOcean = "Глибокий океан"
    // Shown when hiding a tab would leave none visible. It states the minimum of one as text, and
    // the check itself lives with the tab settings code.
    override val minOneTabRequired = "Має залишитися принаймні 1 активна вкладка"
    override val lyricsSearchingOnline = "Пошук тексту пісні в мережі..."
    override val openInGoogle = "Відкрити в Google"
    override val recheckLyrics = "Перевірити знову"
    override val presetSpeeds = "Готові швидкості"
    override val selectedBadge = "ВИБРАНО"
    override val folderFilteredHidden = "Приховано (фільтр)"
    override val folderSelected = "Активно показано"
    override val folderVisible = "Активна"
    // downloadingShort, completedShort and errorShort are lowercase status words meant to sit
    // beside counts in a summary line, so they carry no placeholder of their own.
    override val downloadingShort = "завантажується"
    override val completedShort = "готово"
    override val errorShort = "помилка"
    override val downloadsInterrupted = "завантажень перервано"
    override val floatingMicPermissionToast = "Будь ласка, надайте дозвіл на мікрофон для віджета"
    // The permission name is wrapped in Ukrainian angle quotes and should match the wording the
    // system settings screen shows, so users can find the toggle.
    override val floatingOverlayPermissionToast = "Увімкніть дозвіл «Поверх інших додатків» для TT MP3"
    override val floatingWidgetChannelName = "Плаваючий віджет розпізнавання"
    override val floatingWidgetNotifTitle = "TT MP3 • Плаваючий віджет"
    override val floatingWidgetNotifText = "Натисніть на віджет, щоб розпізнати музику в будь-якому додатку"
    override val floatingWidgetFound = "✨ Знайдено!"
    override val floatingWidgetDownloadBtn = "⬇️ Завантажити пісню (MP3)"
    override val floatingWidgetDownloading = "⌛ Завантаження..."
    override val floatingWidgetDownloadStarted = "⬇️ Завантаження почалося"

    // Google Cloud Sync
    override val cloudSyncTitle = "Хмарна синхронізація Google"
    override val googleSignInBtn = "Увійти через Google"
    override val googleSignInSubtitle = "Автоматичне збереження плейлистів, обраного та VIP"
    override val googleSignOutBtn = "Вийти"
    override val cloudSyncNowBtn = "Синхронізувати"
    override val cloudSyncing = "Синхронізація..."
    override val cloudSyncedSuccess = "Хмарну синхронізацію завершено"
    // Takes one integer, the number of playlists restored from cloud storage.
    override val cloudRestoredToastFormat = "Відновлено плейлистів із хмари: %d"
    override val cloudVipSynced = "VIP-статус відновлено через Google ⭐"
    // The count comes first in the text, for example String.format(cloudPendingBannerFormat, 7)
    // gives "7 треків у хмарі готові до завантаження". cloudPendingBadgeFormat follows the same
    // single-integer rule.
    override val cloudPendingBannerFormat = "%d треків у хмарі готові до завантаження"
    override val cloudDownloadAllBtn = "Завантажити все"
    // Needs two integers in order, the finished count and then the total. For example,
    // String.format(cloudDownloadingProgressFormat, 3, 10) gives "Завантаження: 3 / 10". Passing
    // only one argument throws a missing-format-argument exception.
    override val cloudDownloadingProgressFormat = "Завантаження: %d / %d"
    // Takes one integer, the number of tracks saved to the phone when a batch finishes.
    override val cloudBatchCompleteFormat = "Завантажено на телефон: %d треків"
    // cloudSignInNotConfigured and cloudNoGoogleAccount are separate messages for two different
    // failures: sign-in not being set up, and no account being present on the device.
    override val cloudSignInNotConfigured = "Вхід через Google ще не налаштовано"
    override val cloudNoGoogleAccount = "На цьому пристрої не знайдено обліковий запис Google"
    override val cloudVipLinkedBadge = "Захищено обліковим записом Google"
    override val cloudPendingBadgeFormat = "%d у хмарі"
    // The last member, cloudReadyToDownload, is a plain call to action with no placeholder, shown
    // with the pending cloud tracks.
    override val cloudReadyToDownload = "Торкніться, щоб завантажити"
}
