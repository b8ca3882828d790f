package com.example.util

/**
 * Supplies the Arabic text for every AppStrings entry as one anonymous object held in a top-level
 * value, so code that reads strings through an AppStrings reference gets Arabic labels and
 * messages without branching on language. Each override is a constant string, built once when the
 * object is created and never changed. Entries that contain %d, %s or %% are Java format patterns
 * that need arguments filled in before display. All other entries are shown exactly as written.
 * Any AppStrings member without a default must be overridden here, or the object will not compile.
 */
val ArabicStrings = object : AppStrings {
    // The app name is also written out by hand inside several later entries, such as the
    // permission, donation and radio-share texts. Changing it here does not change those
    // sentences.
    override val appName = "TT MP3"
    override val byAuthor = "بواسطة example_admin"
    override val cancel = "إلغاء"
    override val save = "حفظ"
    override val delete = "حذف"
    override val close = "إغلاق"
    override val ok = "حسناً"
    override val apply = "تطبيق"
    override val search = "بحث"
    override val unknownArtist = "فنان غير معروف"
    override val unknownAlbum = "ألبوم غير معروف"
    // This entry has no placeholder and holds only the noun. A count shown with it has to be
    // joined to this string outside this object.
    override val songCount = "أغنية"
    override val undo = "تراجع"
    override val select = "تحديد"
    override val clean = "مسح"
    // Generic error text with no placeholder. It cannot carry the cause of a failure, so any
    // detail must be shown next to it separately.
    override val errorOccurred = "حدث خطأ"
    override val allSongsShow = "عرض جميع الأغاني"
    override val chooseFolder = "اختر مجلد"
    override val refresh = "تحديث"
    override val play = "تشغيل"
    override val pause = "إيقاف مؤقت"
    override val back = "رجوع"
    override val options = "خيارات"
    override val language = "اللغة"
    override val downloadSong = "تنزيل الأغنية"
    override val musicRecognition = "التعرف على الموسيقى"
    override val sleepTimer = "مؤقت النوم"
    override val darkMode = "الوضع الداكن"
    override val lightMode = "الوضع الفاتح"
    override val menu = "القائمة"

    // Theme Studio settings
    override val themeStudio = "استوديو الثيمات"
    override val themeStyle = "نمط الثيم"
    // The theme names are written as Arabic transliterations, not translations. Each name is
    // paired with a matching Subtitle entry a few lines below, which describes the style.
    override val themeMaterial = "ماتيريال يو"
    override val themeCyberpunk = "سايبربانك"
    override val themeHybridFlow = "هايبرد فلو"
    override val accentColor = "لون التمييز"
    override val backgroundColor = "لون الخلفية"
    override val buttonStyle = "نمط الأزرار"
    override val cardStyle = "نمط البطاقات"
    override val resetToDefault = "إعادة ضبط للافتراضي"
    override val customizeTheme = "تخصيص الثيم"
    override val themeStudioSubtitle = "تخصيص الألوان والأشكال والأنماط"
    override val themeMaterialSubtitle = "تصميم ماتيريال 3 الديناميكي"
    override val themeCyberpunkSubtitle = "مظهر نيون مستقبلي جذاب"
    override val themeHybridFlowSubtitle = "تدفق بصري سلس وعصري"
    // The Latin letters HEX sit inside right-to-left text, and bidirectional layout places them by
    // the Unicode rules. Reordering the words here can change which side the Latin part appears
    // on.
    override val hexCodeLabel = "رمز HEX"
    // These three card-style names and the three button-style names that follow label options
    // picked in the theme studio. Each label is separate text, so renaming one does not affect the
    // stored choice.
    override val cardStyleRounded = "حواف دائرية"
    override val cardStyleCyber = "نيون سايبر"
    override val cardStyleGlass = "زجاج شفاف"
    override val buttonStylePill = "كبسولة عصرية"
    override val buttonStyleNeon = "إطار نيون"
    override val buttonStyleRing = "حلقة بسيطة"
    override val liveThemePreview = "معاينة مباشرة"

    // Filters & Indicators
    override val activeFilterPrefix = "فلتر نشط:"
    // Both prefixes end in a colon so that a value can be appended after them. In right-to-left
    // layout, the appended value appears to the left of the label.
    override val activeTimerPrefix = "المؤقت:"
    override val activeStatus = "نشط"
    override val specialTools = "أدوات خاصة"
    override val musicRecognitionSubtitle = "التعرف السريع على الأغاني مثل شازام"
    override val downloadSongSubtitle = "بحث وتحميل الأغاني بصيغة MP3"
    override val equalizerSubtitle = "معادل الصوت ومضخم الباس"

    // These tab labels are short on purpose because they sit side by side in the navigation bar.
    // Longer Arabic words could wrap or get cut off there.
    override val tabSongs = "الأغاني"
    override val tabFolders = "المجلدات"
    override val tabFavorites = "المفضلة"
    override val tabArtists = "الفنانون"
    override val tabAlbums = "الألبومات"
    override val tabGenres = "الأنواع"
    override val tabPlaylists = "القوائم"
    override val createPlaylist = "إنشاء قائمة"
    override val newPlaylist = "قائمة تشغيل جديدة"
    override val playlistName = "اسم القائمة"
    // Placeholder hint text for the playlist-name field. It is only a sample name and is never
    // used as a default value.
    override val playlistNamePlaceholder = "مثال: أغاني السهرة"
    override val playlistCreated = "تم إنشاء قائمة التشغيل"
    override val playlistDeleted = "تم حذف قائمة التشغيل"
    override val addToPlaylist = "إضافة إلى القائمة"
    override val addedToPlaylist = "تمت الإضافة إلى القائمة"
    override val removedFromPlaylist = "تمت الإزالة من القائمة"
    override val noPlaylistsYet = "لا توجد قوائم تشغيل حتى الآن"
    override val deletePlaylistConfirm = "هل تريد بالتأكيد حذف قائمة التشغيل هذه؟"
    override val renamePlaylist = "إعادة تسمية القائمة"

    override val tabsVisibility = "ظهور التبويبات"
    override val tabsVisibilitySubtitle = "إظهار أو إخفاء تبويبات التنقل"

    override val selectPlaylists = "تحديد القوائم"
    override val removeFromPlaylistText = "إزالة من القائمة"
    override val emptyPlaylistNoSongs = "لا توجد أغانٍ في قائمة التشغيل هذه حتى الآن"
    override val emptyPlaylistHint = "اضغط على رمز القلب أو النقاط الثلاث بجوار أي أغنية لإضافتها هنا"
    override val playAll = "تشغيل الكل"
    override val shuffle = "تشغيل عشوائي"

    override val sortBy = "ترتيب حسب"
    override val sortDateAddedDesc = "المضاف حديثاً"
    override val sortDateAddedAsc = "الأقدم إضافة"
    // The first and last letters of the Arabic alphabet show the sort direction in these title and
    // artist labels. The two title entries are mirror images of each other.
    override val sortTitleAsc = "العنوان (أ - ي)"
    override val sortTitleDesc = "العنوان (ي - أ)"
    override val sortArtistAsc = "الفنان (أ - ي)"
    override val sortDurationDesc = "الأطول أولاً"
    override val sortDurationAsc = "الأقصر أولاً"

    override val searchPlaceholder = "ابحث عن الأغاني، الفنانين، الألبومات..."
    override val noSongsFound = "لم يتم العثور على أغانٍ"
    override val noSongsDescription = "لا توجد ملفات صوتية في جهازك أو لم يتم العثور على تطابق"
    override val permissionTitle = "مطلوب إذن التخزين"
    // This message repeats the app name as literal text instead of building it from appName.
    override val permissionDescription = "يحتاج TT MP3 إلى الوصول لملفات الصوت لتشغيل أغانيك المفضلة."
    override val grantPermission = "منح الإذن"

    override val addToFavorites = "إضافة للمفضلة"
    override val removeFromFavorites = "إزالة من المفضلة"
    override val editTags = "تعديل المعلومات"
    override val changeCover = "تغيير الغلاف"
    override val deleteSong = "حذف الأغنية"
    override val deleteConfirmTitle = "حذف الأغنية من الجهاز؟"
    override val deleteConfirmMessage = "سيؤدي هذا إلى حذف الملف نهائياً من ذاكرة جهازك."
    override val yes = "نعم"
    override val no = "لا"
    override val songDeleted = "تم حذف الأغنية"
    override val songRestored = "تمت استعادة الأغنية"

    override val allMusic = "كل الموسيقى"
    override val foldersHeader = "مجلدات الموسيقى"
    override val selectFolder = "اختر المجلد"
    override val noFoldersFound = "لم يتم العثور على مجلدات موسيقى"
    override val filterFolders = "تصفية المجلدات"
    override val excludeFolder = "استبعاد المجلد"

    override val noFavoritesTitle = "لا توجد أغانٍ مفضلة"
    override val noFavoritesDescription = "انقر على أيقونة القلب في أي أغنية لإضافتها هنا"

    override val nowPlaying = "يتم التشغيل الآن"
    override val nextTrack = "المسار التالي"
    override val prevTrack = "المسار السابق"
    override val repeatAll = "تكرار الكل"
    override val repeatOne = "تكرار أغنية واحدة"
    override val repeatOff = "إيقاف التكرار"
    override val playbackSpeed = "سرعة التشغيل"
    // Each speed label writes its multiplier into the text itself. If the actual playback rates
    // change elsewhere, these labels will still show 0.75x, 1.0x and 1.25x.
    override val speedNormal = "عادي (1.0x)"
    override val speedSlow = "بطيء (0.75x)"
    override val speedFast = "سريع (1.25x)"
    override val resetSpeed = "إعادة ضبط السرعة"
    override val trackInfo = "معلومات المسار"
    override val lyrics = "كلمات الأغنية"
    override val equalizer = "معادل الصوت"
    // The heart emoji is part of the string. It depends on the device font to render and counts
    // toward the text length.
    override val favoriteAdded = "تمت الإضافة إلى المفضلة ❤️"
    override val favoriteRemoved = "تمت الإزالة من المفضلة"

    override val sleepTimerTitle = "مؤقت النوم"
    override val sleepTimerActive = "المؤقت نشط"
    override val sleepTimerEndOfTrack = "في نهاية المسار الحالي"
    override val sleepTimerSelectDuration = "حدد المدة الزمنية"
    override val stop = "إيقاف"
    // The plus sign and the five are literal text, so this label always reads as five minutes. It
    // is not built from a number.
    override val add5min = "+5 د"
    // A one-letter abbreviation for minutes, used as a unit next to a number shown elsewhere.
    override val minutesShort = "د"
    // This pattern takes one integer for the number of minutes. For example, filling it with 15
    // gives the sentence with 15 before the word for minute. The noun stays in its singular form
    // whatever the number is.
    override val timerSetFor = "تم ضبط المؤقت على %d دقيقة"
    override val timerTurnedOff = "تم إيقاف مؤقت النوم"

    override val eqPresets = "الإعدادات المسبقة"
    override val eqFrequencies = "نطاقات التردد"
    override val eqEffects = "المؤثرات الصوتية"
    override val eqBassPower = "قوة الباس"
    override val eq3dSound = "صوت محيطي 3D"
    // Hint text about starting playback, shown with the equalizer controls. It has no placeholder.
    override val eqMusicActiveHint = "قم بتشغيل مقطع لمعايرة معادل الصوت مباشرة"
    override val bassBoost = "تضخيم الباس"
    override val virtualizer = "محاكي الصوت 3D"
    override val presetFlat = "مسطح"
    override val presetRock = "روك"
    override val presetPop = "بوب"
    override val presetJazz = "جاز"
    override val presetClassical = "كلاسيكي"
    override val presetCustom = "مخصص"

    // These entries cover the recognition screen: a prompt before listening, the listening state,
    // the database search, and then either a found result or a not-found message with a retry
    // label.
    override val recognitionTitle = "التعرف على الأغنية"
    override val recognitionSubtitle = "جاري الاستماع إلى الصوت المحيط..."
    override val listening = "جاري الاستماع..."
    override val listeningDescription = "قرّب الهاتف من مصدر الصوت"
    override val listenPrompt = "انقر لبدء التعرف على الموسيقى"
    override val listenHint = "تعرف على أي أغنية خلال ثوانٍ معدودة"
    override val tapToRecognize = "انقر للتعرف"
    override val songFound = "تم العثور على الأغنية!"
    override val noMatchFound = "لم يتم العثور على تطابق"
    override val shazamSearching = "جاري البحث في قاعدة البيانات الصوتية..."
    override val shazamNotFoundDesc = "تعذر تحديد الأغنية. تأكد من وضوح الصوت وحاول مجدداً."
    override val tryAgain = "إعادة المحاولة"
    override val searchOnYouTube = "بحث في يوتيوب"
    override val history = "السجل"
    override val noHistory = "لا توجد أغانٍ تم التعرف عليها بعد"
    override val playRecognized = "تشغيل"
    override val listen = "استماع"
    override val playInLibrary = "تشغيل في المكتبة"
    override val inLibrary = "موجود في مكتبتك"
    override val listenAgain = "استماع مجدداً"
    override val micPermissionTitle = "مطلوب إذن الميكروفون"
    override val micPermissionDesc = "يحتاج التطبيق إلى إذن الميكروفون للتعرف على الموسيقى المحيطة."
    override val grantMicPermission = "منح إذن الميكروفون"
    // The trailing ellipsis marks this as an in-progress message, like the other ellipsis-ending
    // texts in this object.
    override val audioFingerprintSent = "تم إرسال البصمة الصوتية..."
    override val recognizedSongsCount = "أغنية تم التعرف عليها"

    // The downloader strings include the search prompts, the progress states and the result
    // banners. MP3 stays in Latin letters inside the Arabic text.
    override val downloaderTitle = "تحميل MP3"
    override val downloaderSubtitle = "ابحث وحمّل أغانيك المفضلة بأعلى جودة"
    override val downloaderHint = "أدخل اسم الأغنية أو الفنان"
    override val searchDownload = "بحث وتحميل"
    override val searchDownloadPrompt = "اكتب للبحث عن الأغاني..."
    override val downloadSongsSubtitle = "تحميل مباشر بلمسة واحدة"
    override val searchResults = "نتائج البحث"
    override val searching = "جاري البحث..."
    override val downloading = "جاري التنزيل..."
    override val downloadSuccess = "تم التنزيل بنجاح!"
    override val downloadFailed = "فشل تنزيل الأغنية"
    override val alreadyDownloaded = "تم تنزيل هذه الأغنية مسبقاً"
    override val downloadAction = "تنزيل"
    override val downloaded = "تم التنزيل"
    override val downloadPreparing = "جاري تجهيز التحميل..."
    override val downloadStarting = "جاري بدء التحميل..."
    override val downloadSuccessBanner = "تم حفظ الأغنية في مكتبتك"
    override val videoNotFound = "تعذر العثور على الصوت"
    override val searchSongsTitle = "بحث وتحميل الأغاني"
    override val searchSongsDesc = "اعثر على أغانيك المفضلة في ثوانٍ"
    override val oneTouchDownload = "تحميل بنقرة واحدة"
    override val searchSongInputPlaceholder = "اسم الأغنية، الفنان أو الرابط..."

    // These six labels are short genre or category chips. genreFolk is rendered with a word for a
    // regional musical style, not a literal translation.
    override val genreTrending = "الشائع"
    override val genreNew = "جديد"
    override val genreRemix = "ريمكس"
    override val genreNostalgia = "كلاسيكيات"
    override val genreBass = "باس قوي"
    override val genreFolk = "طربي"

    override val editTagsTitle = "تعديل بيانات الأغنية"
    override val titleLabel = "العنوان"
    override val artistLabel = "الفنان"
    override val albumLabel = "الألبوم"

    override val changeCoverTitle = "تغيير غلاف الألبوم"
    override val fromGallery = "اختيار من المعرض"
    override val searchOnline = "بحث على الإنترنت"
    override val noCoverFound = "لم يتم العثور على غلاف"

    override val lyricsTitle = "كلمات الأغنية"
    override val lyricsNotFound = "لم يتم العثور على كلمات"
    override val lyricsNotFoundDesc = "يمكنك البحث عن الكلمات عبر الإنترنت أو كتابتها يدوياً"
    override val searchOnlineLyrics = "بحث عن الكلمات عبر الإنترنت"
    override val searchLyricsOnlinePrompt = "جاري جلب الكلمات المتزامنة..."
    override val syncedLyrics = "كلمات متزامنة"
    override val customLyrics = "كلمات مخصصة"
    // LRC stays in Latin letters next to the Arabic word for synced. It labels the timed-lyrics
    // format option, while the next entry labels plain text.
    override val syncedLrc = "LRC متزامن"
    override val plainText = "نص عادي"
    override val manualLyrics = "إدخال يدوي"
    override val exactSearch = "بحث دقيق"
    override val timeAdjustment = "ضبط التوقيت"

    // A-B uses Latin letters for the two loop points. The same letters appear in the point and
    // jump labels below, so they must stay consistent.
    override val abLoop = "تكرار مقطع A-B"
    override val abLoopDesc = "تكرار جزء محدد من الأغنية باستمرار"
    override val setPointA = "تحديد النقطة A"
    override val setPointB = "تحديد النقطة B"
    override val pointA = "النقطة A"
    override val pointB = "النقطة B"
    override val notSet = "غير محدد"
    override val clearLoop = "إلغاء التكرار"
    override val jumpToA = "الانتقال إلى A"
    override val abActive = "التكرار نشط"
    override val abInactive = "التكرار متوقف"

    override val previewTrack = "معاينة"
    override val stopPreview = "إيقاف المعاينة"
    override val activeDownloads = "التحميلات النشطة"
    override val activeDownloadsCount = "تحميلات قيد التنفيذ"
    override val downloadComplete = "اكتمل التحميل"
    override val playNow = "تشغيل الآن"
    override val preparingDownload = "جاري إعداد الملف..."
    // The doubled percent sign turns into one literal percent sign after formatting. For example,
    // filling in 42 gives the downloading prefix followed by 42%.
    override val downloadingProgress = "جاري التحميل: %d%%"
    override val downloadSuccessToast = "تم تحميل الأغنية بنجاح"
    override val viewTasks = "عرض المهام"

    // Radio translations
    override val loadMore = "المزيد"
    override val radio = "الراديو"
    override val liveRadio = "راديو مباشر"
    override val radioSubtitle = "محطات إذاعية مباشرة من جميع أنحاء العالم"
    override val radioStations = "محطات الراديو"
    override val azerbaijanRadio = "إذاعات أذربيجان"
    override val turkeyRadio = "إذاعات تركيا"
    override val favoritesRadio = "المحطات المفضلة"
    override val globalRadio = "إذاعات عالمية"
    override val genresRadio = "أنواع الإذاعات"
    override val searchRadio = "ابحث عن إذاعة..."
    override val noRadioFound = "لم يتم العثور على محطات إذاعية"
    override val live = "مباشر"
    override val buffering = "جاري التخزين المؤقت..."
    override val stationOffline = "المحطة غير متاحة حالياً"
    
    override val shareSong = "مشاركة الأغنية"
    override val topButtonsStyle = "نمط الأزرار العلوية"
    override val topButtonsColor = "لون الأزرار العلوية"
    override val styleSeriousTitanium = "تيتانيوم رمادي"
    override val styleThemeAccent = "لون الثيم"
    override val styleDeepNavy = "أزرق كحلي داكن"
    override val styleMinimalOutline = "زجاجي مبسط"
    override val styleDynamicVibrant = "تدرج ديناميكي مشرق"
    override val customColor = "لون مخصص"
    override val donateTitle = "دعم المشروع"
    override val donateSubtitle = "ادعمنا بواسطة نجوم تليجرام ⭐"
    override val donateStarsTitle = "دعم مشروع TT MP3"
    override val donateStarsDesc = "TT MP3 مشروع مستقل خالٍ تماماً من الإعلانات. يمكنك دعم تطويره عبر نجوم تليجرام ❤️"
    override val donateSendStars = "إرسال عبر تليجرام"
    override val donateOpenBot = "البوت الرسمي: @example_support"
    override val donateCustomAmount = "مبلغ مخصص"
    override val donateStarsCount = "عدد النجوم (Stars)"
    override val donateTierCoffee = "فنجان قهوة"
    override val donateTierFan = "عاشق الموسيقى"
    override val donateTierSupporter = "داعم مميز"
    override val donateTierVip = "راعي VIP"
    override val donateTierHero = "سوبر ستار"
    override val donateSecureNotice = "يتم الدفع بأمان تام عبر تطبيق تليجرام الرسمي. شكراً لدعمك!"
    // VIP Premium
    override val vipStatusTitle = "حالة TT MP3 VIP"
    override val vipActiveTitle = "👑 باقة VIP مفعّلة!"
    // This pattern takes one integer for the days left. For example, 120 gives the remaining-days
    // label followed by 120.
    override val vipDaysRemainingFormat = "الأيام المتبقية: %d"
    // The \n escape splits this text into two lines, each starting with a check-mark emoji.
    override val vipActiveFeatures = "✅ إزالة الإعلانات بالكامل 100%\n✅ وصول غير محدود لكافة المزايا"
    override val vipPackageTitle = "باقة VIP لمدة سنة كاملة (100 Stars)"
    // The \n escapes break the package description into three bullet lines. The bullet characters
    // are literal text, not list markup.
    override val vipPackageDesc = "• إزالة الإعلانات نهائياً\n• تحميل سريع وغير محدود\n• امتيازات عضوية VIP الحصرية"
    // Only the current count is a placeholder. The denominator 2 is fixed text, so if the real
    // daily limit changes, this string and the two similar menu strings must be edited by hand.
    override val vipDailyAdCountFormat = "مشاهدات الإعلانات اليوم: %d / 2"
    override val vipBuyTelegram = "شراء عبر تليجرام (100 ⭐)"
    override val vipDeviceIdLabel = "معرّف جهازك (Device ID):"
    override val vipDeviceIdCopied = "تم نسخ معرّف الجهاز (Device ID)"
    override val vipDeviceIdHelp = "💡 أرسل معرّف الجهاز هذا للمسؤول (@example_admin) للحصول على مفتاح تفعيل VIP مخصص لجهازك."
    override val vipRestoreCheckBtn = "استعادة / تحقق"
    override val vipEnterCodeBtn = "إدخال الرمز"
    override val vipHideCodeBtn = "إخفاء"
    override val vipCheckingStatus = "جاري التحقق من الحالة والاستعادة..."
    override val vipRestoredSuccess = "🎉 تهانينا! تمت استعادة باقة VIP الخاصة بك بنجاح من ذاكرة الجهاز!"
    override val vipActivatedSuccess = "🎉 تهانينا! تم تفعيل اشتراك VIP لمدة سنة بنجاح."
    override val vipNotFound = "لم يتم العثور على تفعيل مسجل لهذا الجهاز بعد."
    override val vipCodeInputLabel = "رمز تفعيل VIP المخصص"
    // This sample code pattern is display text for the empty input field only. Being a string, it
    // does not check what the user types.
    override val vipCodePlaceholder = "مثال: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "تفعيل"
    override val vipMenuCardTitleActive = "👑 عضوية VIP نشطة"
    override val vipMenuCardTitleInactive = "باقة VIP عبر Telegram Stars"
    override val vipMenuCardSubtitleActive = "الإعلانات معطلة • وصول VIP غير محدود لسنة"
    // The single %d is filled in the middle of the sentence. For example, 1 gives the daily count
    // 1/2 inside the parentheses.
    override val vipMenuCardSubtitleInactiveFormat = "VIP سنة كاملة بدون إعلانات (اليوم: %d/2) • @example_support"
    override val vipDailyAdMenuFormat = "إعلانات اليوم: %d / 2"

    override val techSupport = "الدعم الفني"
    override val techSupportSubtitle = "قناة تليجرام"

    // App Update translations
    override val checkUpdates = "التحقق من التحديثات"
    // The letter v is already in the pattern, so the argument should be a bare version. Filling in
    // 2.1 shows v2.1, while passing v2.1 would show vv2.1. The next toast and the update title
    // follow the same rule.
    override val currentVersionSubtitleFormat = "تستخدم حالياً v%s"
    override val latestVersionToast = "أنت تستخدم بالفعل أحدث إصدار (v%s)! ✨"
    override val updateAvailableTitle = "يتوفر إصدار جديد! 🎉"
    override val updateVersionFormat = "الإصدار v%s"
    override val updateChangelogLabel = "ما الجديد:"
    override val updateNowBtn = "تحديث"
    override val updateLaterBtn = "لاحقاً"
    // This uses the same pattern as the downloading progress entry: one integer, then a literal
    // percent sign after formatting.
    override val updateDownloadingFormat = "جاري التحميل: %d%%"
    override val updateInstallBtn = "تثبيت"

    // Floating Music Recognizer translations
    override val floatingWidgetTitle = "أداة التعرف على الموسيقى العائمة"
    override val floatingWidgetSubtitle = "استمع للعلامات الموسيقية وتعرّف عليها فوق أي تطبيق"
    // The station count is written into the text, not taken from data, so it does not follow the
    // real number of stations.
    override val radioOnlineStationsSubtitle = "أكثر من 45,000 محطة راديو عبر الإنترنت"
    override val radioPopularWorldwide = "الأكثر شهرة"
    override val radioCountries = "الدول"
    override val radioPlaylists = "قوائم الراديو"
    override val radioSearchCountry = "ابحث عن دولة..."
    override val radioChangeCountry = "تغيير الدولة"
    override val radioAllCountries = "جميع الدول"
    override val radioStationsUnit = "محطة"
    override val radioCreatePlaylist = "إنشاء قائمة راديو"
    override val radioNoPlaylistsYet = "لا توجد قوائم راديو بعد"
    override val radioNoPlaylistsHint = "اجمع محطات الراديو المفضلة لديك في مكان واحد"
    override val radioEmptyPlaylist = "لا توجد محطات في هذه القائمة بعد"
    override val radioAddToPlaylist = "إضافة إلى قائمة الراديو"
    override val radioPlaylistNamePlaceholder = "مثال: راديو السيارة، جاز..."
    // RDS stays in Latin letters and appears in both the now-playing label and the waiting
    // message. Both refer to station text received during playback.
    override val radioRdsNowPlaying = "يُعرض الآن (RDS)"
    override val radioRdsWaiting = "بانتظار معلومات RDS..."
    override val radioDownloadRdsTrack = "تحميل MP3"
    override val radioCopiedRds = "تم نسخ اسم الأغنية"
    override val radioStationsList = "المحطات"
    // This share text ends with a colon, so whatever is appended, such as a station name, follows
    // it.
    override val radioShareText = "أستمع مباشرة على TT MP3:"
    override val radioTapToOpenPlayer = "اضغط لفتح المشغل الكامل"
    override val radioErrorNoStream = "لم يتم العثور على رابط البث"
    override val radioErrorFailed = "تعذر بدء البث"
    override val darkModeSubtitle = "OLED والوضع المرئي المظلم"
    override val lightModeSubtitle = "ألوان فاتحة ومشرقة"

    // Background color names for the theme picker. Several are transliterations or descriptive
    // names, not color values.
    override val bgOledBlack = "أسود OLED"
    override val bgNightSky = "سماء الليل"
    override val bgSpotifyDeep = "سبوتيفاي عميق"
    override val bgCyberCarbon = "سايبر كربون"
    override val bgCyberPurple = "سايبر بنفسجي"
    override val bgDeepOcean = "محيط عميق"
    
    // Message shown when the last visible tab would be hidden. It supports the rule that at least
    // one tab stays on.
    override val minOneTabRequired = "يجب إبقاء تبويب واحد نشطًا على الأقل"
    override val lyricsSearchingOnline = "جاري البحث عن كلمات الأغنية عبر الإنترنت..."
    override val openInGoogle = "افتح في Google"
    override val recheckLyrics = "إعادة الفحص"
    override val presetSpeeds = "سرعات جاهزة"
    override val selectedBadge = "محدد"
    override val folderFilteredHidden = "مُصفّى (مخفي)"
    override val folderSelected = "معروض حاليًا"
    override val folderVisible = "نشط"

    override val downloadingShort = "قيد التحميل"
    override val completedShort = "مكتمل"
    override val errorShort = "خطأ"
    override val downloadsInterrupted = "تنزيلات متوقفة"

    override val floatingMicPermissionToast = "يرجى منح إذن الميكروفون للأداة العائمة"
    // The overlay permission's name appears in quotes inside the sentence, next to the app name
    // written as literal text.
    override val floatingOverlayPermissionToast = "يرجى تفعيل إذن 'الظهور فوق التطبيقات الأخرى' لـ TT MP3"
    override val floatingWidgetChannelName = "أداة التعرف على الموسيقى العائمة"
    override val floatingWidgetNotifTitle = "TT MP3 • الأداة الموسيقية العائمة"
    override val floatingWidgetNotifText = "اضغط على الأداة للتعرف على الموسيقى في أي تطبيق"
    // The emojis at the start of these widget messages are part of the text and render in the
    // floating widget's font.
    override val floatingWidgetFound = "✨ تم العثور!"
    override val floatingWidgetDownloadBtn = "⬇️ تحميل الأغنية (MP3)"
    override val floatingWidgetDownloading = "⌛ جاري التحميل..."
    override val floatingWidgetDownloadStarted = "⬇️ بدأ التحميل"

    // Google Sign-In Cloud Sync
    override val cloudSyncTitle = "مزامنة سحابة Google"
    override val googleSignInBtn = "تسجيل الدخول عبر Google"
    override val googleSignInSubtitle = "احفظ قوائم التشغيل والمفضلة وVIP تلقائياً"
    override val googleSignOutBtn = "تسجيل الخروج"
    override val cloudSyncNowBtn = "مزامنة الآن"
    override val cloudSyncing = "جاري المزامنة..."
    override val cloudSyncedSuccess = "اكتملت المزامنة السحابية"
    // One integer for the number of restored playlists. The plural noun is fixed, so 1 still reads
    // with the plural word.
    override val cloudRestoredToastFormat = "تمت استعادة %d قوائم تشغيل من السحابة"
    override val cloudVipSynced = "تمت استعادة حالة VIP عبر حساب Google ⭐"
    // One integer for the number of songs waiting in the cloud. For example, 7 puts 7 at the start
    // of the banner, before the singular noun.
    override val cloudPendingBannerFormat = "%d أغنية في السحابة جاهزة للتحميل"
    override val cloudDownloadAllBtn = "تحميل الكل"
    // Two integers are filled in order, done first and total second. For example, filling in 3 and
    // 10 gives the downloading prefix followed by 3 / 10.
    override val cloudDownloadingProgressFormat = "جاري التحميل: %d / %d"
    // One integer for the number of songs downloaded to this phone in the finished batch.
    override val cloudBatchCompleteFormat = "تم تحميل %d أغنية إلى هذا الهاتف"
    override val cloudSignInNotConfigured = "لم يتم إعداد تسجيل الدخول عبر Google بعد"
    override val cloudNoGoogleAccount = "لم يتم العثور على حساب Google على هذا الجهاز"
    override val cloudVipLinkedBadge = "محمي بحساب Google"
    // The count comes first. In right-to-left layout the digits lead the badge, followed by the
    // phrase for being in the cloud.
    override val cloudPendingBadgeFormat = "%d في السحابة"
    override val cloudReadyToDownload = "اضغط للتحميل"
}
