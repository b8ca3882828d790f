/*
 * Supplies the Persian, right-to-left text for every AppStrings entry as one file-private object.
 * Each member is a fixed literal and runs no logic. getPersianStrings is the only way to reach the
 * object, and it returns the same instance on every call. Some values are format patterns that
 * take %d or %s arguments. Others are bare prefixes, nouns or units that callers join with
 * numbers. Several keys share identical text while staying separate entries, so each one can be
 * edited alone.
 */
package com.example.util

/**
 * The object is built once, when this file's top-level properties initialize, and every caller
 * shares it. It implements AppStrings, so every abstract member of that interface needs a value
 * here before this object compiles. A key added to the interface without a Persian entry therefore
 * fails the build instead of showing blank text.
 */
private val PersianStrings = object : AppStrings {
    // The app name is written in Latin letters, and the same name is also typed literally inside
    // permissionDescription, donateStarsTitle, donateStarsDesc, vipStatusTitle, radioShareText,
    // floatingOverlayPermissionToast and floatingWidgetNotifTitle. Changing this value does not
    // touch those strings, so a rename means editing each of them as well.
    override val appName: String = "TT MP3"
    // The handle in this string is plain text and appears again in vipDeviceIdHelp. The two are
    // not linked, so they must be kept in step by hand.
    override val byAuthor: String = "توسط demo_author"
    override val cancel: String = "لغو"
    override val save: String = "ذخیره"
    override val delete: String = "حذف"
    override val close: String = "بستن"
    override val ok: String = "تأیید"
    override val apply: String = "اعمال"
    override val search: String = "جستجو"
    override val unknownArtist: String = "هنرمند ناشناس"
    override val unknownAlbum: String = "آلبوم ناشناس"
    // Holds only the noun, with no placeholder. Any count shown beside it has to be joined by the
    // caller, not formatted in; recognizedSongsCount, activeDownloadsCount, radioStationsUnit and
    // minutesShort work the same way.
    override val songCount: String = "آهنگ"
    override val undo: String = "بازگردانی"
    override val select: String = "انتخاب"
    override val clean: String = "پاک کردن"
    override val errorOccurred: String = "خطایی رخ داد"
    // Many values here put an invisible zero-width non-joiner between a word and its plural or
    // compound suffix. It changes how the neighbouring letters join, so an editor or tool that
    // strips it changes how the word renders even though the text looks the same in source.
    override val allSongsShow: String = "نمایش همه آهنگ‌ها"
    // Has the same text as selectFolder further down; the keys stay separate so either screen's
    // label can change without the other.
    override val chooseFolder: String = "انتخاب پوشه"
    override val refresh: String = "بروزرسانی"
    override val play: String = "پخش"
    // Has the same text as stop further down. Keeping two keys lets pause and stop be worded
    // differently later without a code change elsewhere.
    override val pause: String = "توقف"
    override val back: String = "بازگشت"
    override val options: String = "گزینه‌ها"
    override val language: String = "زبان"
    override val downloadSong: String = "دانلود آهنگ"
    override val musicRecognition: String = "تشخیص آهنگ"
    // Has the same text as sleepTimerTitle; changing one leaves the other as it is.
    override val sleepTimer: String = "تایمر خواب"
    override val darkMode: String = "حالت تاریک"
    override val lightMode: String = "حالت روشن"
    override val menu: String = "منو"
    override val themeStudio: String = "استودیو تم"
    override val themeStyle: String = "سبک تم"
    override val themeMaterial: String = "متریال یو"
    override val themeCyberpunk: String = "سایبرپانک"
    override val themeHybridFlow: String = "هایبرید فلو"
    override val accentColor: String = "رنگ برجسته"
    override val backgroundColor: String = "رنگ پس‌زمینه"
    override val buttonStyle: String = "سبک دکمه‌ها"
    override val cardStyle: String = "سبک کارت‌ها"
    override val resetToDefault: String = "بازنشانی به پیش‌فرض"
    override val customizeTheme: String = "سفارشی‌سازی تم"
    override val themeStudioSubtitle: String = "شخصی‌سازی رنگ‌ها، اشکال و سبک‌ها"
    override val themeMaterialSubtitle: String = "طراحی پویا و مدرن Material 3"
    override val themeCyberpunkSubtitle: String = "جلوه نئونی و آینده‌نگرانه جذاب"
    override val themeHybridFlowSubtitle: String = "جریان بصری نرم و مدرن"
    override val hexCodeLabel: String = "کد رنگ HEX"
    override val cardStyleRounded: String = "گوشه‌های گرد"
    override val cardStyleCyber: String = "نئون سایبر"
    override val cardStyleGlass: String = "شیشه‌ای شفاف"
    override val buttonStylePill: String = "کپسولی مدرن"
    override val buttonStyleNeon: String = "کادر نئونی"
    override val buttonStyleRing: String = "حلقه مینیمال"
    override val liveThemePreview: String = "پیش‌نمایش زنده"
    // Both prefixes end in a colon and carry no placeholder, so the active value is appended by
    // the caller. In a right-to-left line, that appended value shows up to the left of the colon.
    override val activeFilterPrefix: String = "فیلتر فعال:"
    override val activeTimerPrefix: String = "تایمر:"
    override val activeStatus: String = "فعال"
    override val specialTools: String = "ابزارهای ویژه"
    override val musicRecognitionSubtitle: String = "شناسایی سریع آهنگ در حال پخش مثل شازام"
    override val downloadSongSubtitle: String = "جستجو و دانلود مستقیم فایل‌های MP3"
    override val equalizerSubtitle: String = "اکولایزر و تقویت‌کننده بیس صدا"
    override val tabSongs: String = "آهنگ‌ها"
    override val tabFolders: String = "پوشه‌ها"
    override val tabFavorites: String = "علاقه‌مندی‌ها"
    override val tabArtists: String = "هنرمندان"
    override val tabAlbums: String = "آلبوم‌ها"
    override val tabGenres: String = "سبک‌ها"
    override val tabPlaylists: String = "لیست‌ها"
    override val createPlaylist: String = "ایجاد لیست"
    override val newPlaylist: String = "لیست پخش جدید"
    override val playlistName: String = "نام لیست پخش"
    override val playlistNamePlaceholder: String = "مثال: آهنگ‌های شبانه"
    override val playlistCreated: String = "لیست پخش ایجاد شد"
    override val playlistDeleted: String = "لیست پخش حذف شد"
    override val addToPlaylist: String = "افزودن به لیست پخش"
    override val addedToPlaylist: String = "به لیست پخش اضافه شد"
    override val removedFromPlaylist: String = "از لیست پخش حذف شد"
    override val noPlaylistsYet: String = "هنوز لیست پخشی ایجاد نشده است"
    override val deletePlaylistConfirm: String = "آیا از حذف این لیست پخش اطمینان دارید؟"
    override val renamePlaylist: String = "تغییر نام لیست"
    override val tabsVisibility: String = "نمایش زبانه‌ها"
    override val tabsVisibilitySubtitle: String = "تنظیم و شخصی‌سازی زبانه‌های ناوبری"
    override val selectPlaylists: String = "انتخاب لیست‌ها"
    override val removeFromPlaylistText: String = "حذف از لیست"
    override val emptyPlaylistNoSongs: String = "هنوز آهنگی در این لیست پخش وجود ندارد"
    override val emptyPlaylistHint: String = "برای افزودن آهنگ به این لیست، روی نماد قلب یا سه نقطه کنار آن ضربه بزنید"
    override val playAll: String = "پخش همه"
    override val shuffle: String = "پخش تصادفی"
    override val sortBy: String = "مرتب‌سازی بر اساس"
    override val sortDateAddedDesc: String = "جدیدترین‌ها"
    override val sortDateAddedAsc: String = "قدیمی‌ترین‌ها"
    // These four sort labels write their range as running from the first to the last letter of the
    // Persian alphabet and back. They are only captions, and nothing in this object ties them to
    // an actual ordering.
    override val sortTitleAsc: String = "عنوان (الف - ی)"
    override val sortTitleDesc: String = "عنوان (ی - الف)"
    override val sortArtistAsc: String = "هنرمند (الف - ی)"
    override val sortDurationDesc: String = "طولانی‌ترین اول"
    override val sortDurationAsc: String = "کوتاه‌ترین اول"
    override val searchPlaceholder: String = "جستجوی آهنگ، خواننده، آلبوم..."
    override val noSongsFound: String = "آهنگی پیدا نشد"
    // A single message covers both an empty library and a search with no match, so the text cannot
    // tell the user which case occurred.
    override val noSongsDescription: String = "هیچ فایل صوتی در حافظه دستگاه یافت نشد یا با جستجو مطابقت ندارد"
    override val permissionTitle: String = "مجوز دسترسی به حافظه لازم است"
    override val permissionDescription: String = "برنامه TT MP3 برای پخش موسیقی به دسترسی به حافظه دستگاه نیاز دارد."
    override val grantPermission: String = "اعطای مجوز"
    override val addToFavorites: String = "افزودن به علاقه‌مندی‌ها"
    override val removeFromFavorites: String = "حذف از علاقه‌مندی‌ها"
    override val editTags: String = "ویرایش تگ‌ها"
    // Has the same text as changeCoverTitle; the menu entry and the dialog title are separate
    // keys.
    override val changeCover: String = "تغییر کاور آلبوم"
    override val deleteSong: String = "حذف آهنگ"
    override val deleteConfirmTitle: String = "حذف فایل از دستگاه؟"
    override val deleteConfirmMessage: String = "این عملیات فایل را برای همیشه از حافظه دستگاه شما پاک خواهد کرد."
    override val yes: String = "بله"
    override val no: String = "خیر"
    override val songDeleted: String = "آهنگ حذف شد"
    override val songRestored: String = "آهنگ بازگردانی شد"
    override val allMusic: String = "همه آهنگ‌ها"
    override val foldersHeader: String = "پوشه‌های موسیقی"
    override val selectFolder: String = "انتخاب پوشه"
    override val noFoldersFound: String = "هیچ پوشه حاوی موسیقی پیدا نشد"
    override val filterFolders: String = "فیلتر پوشه‌ها"
    override val excludeFolder: String = "مستثنی کردن پوشه"
    override val noFavoritesTitle: String = "آهنگ علاقه‌مندی وجود ندارد"
    override val noFavoritesDescription: String = "روی آیکون قلب هر آهنگ ضربه بزنید تا در اینجا نمایش داده شود"
    override val nowPlaying: String = "در حال پخش"
    override val nextTrack: String = "آهنگ بعدی"
    override val prevTrack: String = "آهنگ قبلی"
    override val repeatAll: String = "تکرار همه"
    override val repeatOne: String = "تکرار تک آهنگ"
    override val repeatOff: String = "تکرار خاموش"
    override val playbackSpeed: String = "سرعت پخش"
    // The rates 1.0x, 0.75x and 1.25x are literal text inside the labels, written with ASCII
    // digits. Nothing here reads a speed value, so changing the actual rates means rewriting these
    // captions by hand.
    override val speedNormal: String = "عادی (1.0x)"
    override val speedSlow: String = "آهسته (0.75x)"
    override val speedFast: String = "سریع (1.25x)"
    override val resetSpeed: String = "بازنشانی سرعت"
    override val trackInfo: String = "اطلاعات آهنگ"
    override val lyrics: String = "متن آهنگ"
    override val equalizer: String = "اکولایزر"
    override val favoriteAdded: String = "به علاقه‌مندی‌ها اضافه شد ❤️"
    override val favoriteRemoved: String = "از علاقه‌مندی‌ها حذف شد"
    override val sleepTimerTitle: String = "تایمر خواب"
    override val sleepTimerActive: String = "تایمر فعال است"
    override val sleepTimerEndOfTrack: String = "در پایان آهنگ فعلی"
    override val sleepTimerSelectDuration: String = "انتخاب زمان"
    override val stop: String = "توقف"
    // Uses the Persian digit for five after a plus sign. The step is fixed text, so it will not
    // follow any change to the real timer increment.
    override val add5min: String = "+۵ دقیقه"
    override val minutesShort: String = "دقیقه"
    // This is a format pattern with one %d even though the key has no Format suffix. Formatting
    // with 30 puts 30 into the sentence, and passing a non-integer for %d makes String.format
    // throw IllegalFormatConversionException.
    override val timerSetFor: String = "تایمر برای %d دقیقه تنظیم شد"
    override val timerTurnedOff: String = "تایمر خواب خاموش شد"
    override val eqPresets: String = "پریست‌های آماده"
    override val eqFrequencies: String = "باندهای فرکانسی"
    override val eqEffects: String = "افکت‌های صوتی"
    override val eqBassPower: String = "قدرت بیس"
    override val eq3dSound: String = "صدای فراگیر سه‌بعدی"
    override val eqMusicActiveHint: String = "برای تنظیم زنده اکولایزر، آهنگی را پخش کنید"
    override val bassBoost: String = "تقویت بیس"
    override val virtualizer: String = "صدای سه‌بعدی"
    override val presetFlat: String = "تخت"
    override val presetRock: String = "راک"
    override val presetPop: String = "پاپ"
    override val presetJazz: String = "جاز"
    override val presetClassical: String = "کلاسیک"
    override val presetCustom: String = "شخصی"
    override val recognitionTitle: String = "تشخیص موسیقی"
    override val recognitionSubtitle: String = "در حال گوش دادن به صدای اطراف..."
    override val listening: String = "در حال گوش دادن..."
    override val listeningDescription: String = "گوشی را به منبع صدا نزدیک نگه دارید"
    override val listenPrompt: String = "برای شناسایی آهنگ ضربه بزنید"
    override val listenHint: String = "تشخیص هر آهنگ فقط در چند ثانیه"
    override val tapToRecognize: String = "ضربه برای شناسایی"
    override val songFound: String = "آهنگ پیدا شد!"
    override val noMatchFound: String = "موردی پیدا نشد"
    // Shown while a lookup is in progress. shazamNotFoundDesc below is its failure counterpart,
    // and noMatchFound is the shorter form.
    override val shazamSearching: String = "در حال جستجو در دیتابیس موسیقی..."
    override val shazamNotFoundDesc: String = "آهنگ شناخته نشد. از واضح بودن صدا اطمینان حاصل کرده و مجدداً تلاش کنید."
    override val tryAgain: String = "تلاش مجدد"
    override val searchOnYouTube: String = "جستجو در یوتیوب"
    override val history: String = "تاریخچه"
    override val noHistory: String = "هنوز آهنگی شناسایی نشده است"
    // Has the same text as play. It is kept as its own key for the recognition result screen.
    override val playRecognized: String = "پخش"
    override val listen: String = "گوش دادن"
    override val playInLibrary: String = "پخش در کتابخانه"
    override val inLibrary: String = "در کتابخانه شما موجود است"
    override val listenAgain: String = "شنیدن دوباره"
    override val micPermissionTitle: String = "مجوز میکروفون الزامی است"
    override val micPermissionDesc: String = "برای تشخیص صدای موسیقی در حال پخش، دسترسی به میکروفون نیاز است."
    override val grantMicPermission: String = "اعطای مجوز میکروفون"
    override val audioFingerprintSent: String = "اثر انگشت صوتی ارسال شد..."
    override val recognizedSongsCount: String = "آهنگ شناسایی شده"
    // Has the same text as radioDownloadRdsTrack; the downloader title and the radio action can
    // diverge independently.
    override val downloaderTitle: String = "دانلود MP3"
    override val downloaderSubtitle: String = "جستجو و دانلود با بالاترین کیفیت"
    override val downloaderHint: String = "نام آهنگ یا خواننده را وارد کنید"
    override val searchDownload: String = "جستجو و دانلود"
    override val searchDownloadPrompt: String = "برای جستجوی آهنگ بنویسید..."
    override val downloadSongsSubtitle: String = "دانلود مستقیم تنها با یک لمس"
    override val searchResults: String = "نتایج جستجو"
    override val searching: String = "در حال جستجو..."
    override val downloading: String = "در حال دانلود..."
    override val downloadSuccess: String = "دانلود با موفقیت انجام شد!"
    override val downloadFailed: String = "خطا در دانلود آهنگ"
    override val alreadyDownloaded: String = "این آهنگ قبلاً دانلود شده است"
    override val downloadAction: String = "دانلود"
    override val downloaded: String = "دانلود شد"
    // Has the same text as preparingDownload; both keys must be edited if the wording should
    // change everywhere.
    override val downloadPreparing: String = "در حال آماده‌سازی..."
    override val downloadStarting: String = "شروع دانلود..."
    override val downloadSuccessBanner: String = "آهنگ در حافظه دستگاه ذخیره شد"
    override val videoNotFound: String = "صدا یافت نشد"
    override val searchSongsTitle: String = "جستجو و دریافت موسیقی"
    override val searchSongsDesc: String = "آهنگ‌های مورد علاقه خود را در چند ثانیه پیدا کنید"
    override val oneTouchDownload: String = "دانلود با یک لمس"
    // The placeholder mentions a link as valid input, but this is only hint text and accepts or
    // checks nothing.
    override val searchSongInputPlaceholder: String = "نام آهنگ، خواننده یا لینک..."
    override val genreTrending: String = "ترند"
    override val genreNew: String = "جدید"
    override val genreRemix: String = "ریمیکس"
    override val genreNostalgia: String = "نوستالژی"
    override val genreBass: String = "بیس قوی"
    override val genreFolk: String = "سنتی"
    override val editTagsTitle: String = "ویرایش مشخصات آهنگ"
    override val titleLabel: String = "عنوان"
    override val artistLabel: String = "خواننده"
    override val albumLabel: String = "آلبوم"
    override val changeCoverTitle: String = "تغییر کاور آلبوم"
    override val fromGallery: String = "انتخاب از گالری"
    override val searchOnline: String = "جستجوی آنلاین"
    override val noCoverFound: String = "کاور پیدا نشد"
    override val lyricsTitle: String = "متن ترانه"
    override val lyricsNotFound: String = "متنی یافت نشد"
    override val lyricsNotFoundDesc: String = "می‌توانید متن را آنلاین جستجو کنید یا به صورت دستی وارد نمایید"
    override val searchOnlineLyrics: String = "جستجوی آنلاین متن آهنگ"
    // Despite the Prompt suffix, this value reads as an in-progress status message rather than a
    // question to the user.
    override val searchLyricsOnlinePrompt: String = "در حال دریافت متن هماهنگ..."
    override val syncedLyrics: String = "متن هماهنگ"
    override val customLyrics: String = "متن سفارشی"
    override val syncedLrc: String = "LRC هماهنگ"
    override val plainText: String = "متن ساده"
    override val manualLyrics: String = "ورود دستی"
    override val exactSearch: String = "جستجوی دقیق"
    override val timeAdjustment: String = "تنظیم زمان‌بندی"
    override val abLoop: String = "حلقه تکرار A-B"
    override val abLoopDesc: String = "تکرار پیوسته بخش خاصی از آهنگ"
    override val setPointA: String = "تنظیم نقطه A"
    override val setPointB: String = "تنظیم نقطه B"
    override val pointA: String = "نقطه A"
    override val pointB: String = "نقطه B"
    override val notSet: String = "تنظیم نشده"
    override val clearLoop: String = "حذف حلقه"
    override val jumpToA: String = "پرش به نقطه A"
    override val abActive: String = "حلقه فعال"
    override val abInactive: String = "حلقه غیرفعال"
    override val previewTrack: String = "پیش‌نمایش"
    override val stopPreview: String = "توقف پیش‌نمایش"
    override val activeDownloads: String = "دانلودهای فعال"
    override val activeDownloadsCount: String = "دانلود در حال انجام"
    override val downloadComplete: String = "دانلود تکمیل شد"
    override val playNow: String = "پخش اکنون"
    override val preparingDownload: String = "در حال آماده‌سازی..."
    // The doubled %% becomes one literal percent sign after formatting, so 42 yields the label
    // followed by 42%. Dropping one of the two percent signs leaves a dangling specifier, and
    // String.format then throws UnknownFormatConversionException.
    override val downloadingProgress: String = "در حال دانلود: %d%%"
    override val downloadSuccessToast: String = "آهنگ با موفقیت دانلود شد"
    override val viewTasks: String = "مشاهده لیست"
    override val loadMore: String = "بارگذاری بیشتر"
    override val radio: String = "رادیو"
    override val liveRadio: String = "رادیو زنده"
    override val radioSubtitle: String = "ایستگاه‌های رادیویی آنلاین از سراسر جهان"
    override val radioStations: String = "ایستگاه‌های رادیو"
    // The two regional radio captions name specific countries as fixed text, while radioCountries
    // and radioAllCountries further down are the generic country labels.
    override val azerbaijanRadio: String = "رادیوهای آذربایجان"
    override val turkeyRadio: String = "رادیوهای ترکیه"
    override val favoritesRadio: String = "ایستگاه‌های منتخب"
    override val globalRadio: String = "رادیوهای بین‌المللی"
    override val genresRadio: String = "سبک‌های رادیویی"
    override val searchRadio: String = "جستجوی ایستگاه..."
    override val noRadioFound: String = "هیچ ایستگاه رادیویی پیدا نشد"
    override val live: String = "پخش زنده"
    override val buffering: String = "در حال بارگذاری..."
    override val stationOffline: String = "ایستگاه در دسترس نیست"
    override val shareSong: String = "اشتراک‌گذاری آهنگ"
    override val topButtonsStyle: String = "سبک دکمه‌های بالا"
    override val topButtonsColor: String = "رنگ دکمه‌های بالا"
    override val styleSeriousTitanium: String = "تیتانیوم گرافیت"
    override val styleThemeAccent: String = "رنگ تم"
    override val styleDeepNavy: String = "سرمه‌ای تیره"
    override val styleMinimalOutline: String = "شیشه‌ای مینیمال"
    override val styleDynamicVibrant: String = "گرادیان پویا و روشن"
    override val customColor: String = "رنگ دلخواه"
    override val donateTitle: String = "حمایت از پروژه"
    override val donateSubtitle: String = "حمایت با ستاره‌های تلگرام ⭐"
    override val donateStarsTitle: String = "حمایت از پروژه TT MP3"
    // The long description contains a service name and an emoji as literal text; it has no
    // placeholders and can be shown as is.
    override val donateStarsDesc: String = "برنامه TT MP3 پروژه‌ای مستقل و کاملاً بدون تبلیغات است. می‌توانید از توسعه آن با ارسال Telegram Stars حمایت کنید ❤️"
    override val donateSendStars: String = "ارسال در تلگرام"
    // The bot handle is literal here and again in vipMenuCardSubtitleInactiveFormat; no shared
    // constant links them.
    override val donateOpenBot: String = "ربات رسمی: @sample_player_bot"
    override val donateCustomAmount: String = "مبلغ دلخواه"
    override val donateStarsCount: String = "تعداد ستاره‌ها (Stars)"
    override val donateTierCoffee: String = "یک فنجان قهوه"
    override val donateTierFan: String = "علاقه‌مند موسیقی"
    override val donateTierSupporter: String = "حامی ویژه"
    override val donateTierVip: String = "اسپانسر VIP"
    override val donateTierHero: String = "سوپراستار"
    override val donateSecureNotice: String = "پرداخت به صورت کاملاً امن در برنامه رسمی تلگرام انجام می‌شود. با تشکر!"
    override val vipStatusTitle: String = "وضعیت TT MP3 VIP"
    override val vipActiveTitle: String = "👑 وضعیت VIP فعال است!"
    override val vipDaysRemainingFormat: String = "روزهای باقی‌مانده: %d"
    // The \n escapes split this into two display lines. The percent sign used here is the Persian
    // one, not ASCII %, so the text can still pass through String.format without escaping.
    override val vipActiveFeatures: String = "✅ تبلیغات ۱۰۰٪ غیرفعال شد\n✅ تمامی امکانات به صورت نامحدود"
    // The price of 100 is fixed text here and again in vipBuyTelegram, written with ASCII digits.
    // Neither string takes an argument, so a price change means editing both.
    override val vipPackageTitle: String = "بسته VIP یک‌ساله (100 Stars)"
    override val vipPackageDesc: String = "• حذف کامل و همیشگی تبلیغات\n• دانلود پرسرعت و نامحدود\n• امتیازات ویژه و اختصاصی کاربر VIP"
    // Only the first number is substituted; the 2 after the slash is literal. Formatting with 1
    // gives 1 / 2, and the same fixed limit also appears in vipMenuCardSubtitleInactiveFormat and
    // vipDailyAdMenuFormat.
    override val vipDailyAdCountFormat: String = "تعداد تبلیغات دیده‌شده امروز: %d / 2"
    override val vipBuyTelegram: String = "خرید از طریق تلگرام (100 ⭐)"
    override val vipDeviceIdLabel: String = "شناسه دستگاه شما (Device ID):"
    override val vipDeviceIdCopied: String = "شناسه دستگاه (Device ID) کپی شد"
    // Repeats the literal handle from byAuthor and ends with an instruction sentence; it has no
    // placeholder, so the device ID itself is shown elsewhere.
    override val vipDeviceIdHelp: String = "💡 این شناسه دستگاه را برای ادمین (@demo_author) ارسال کنید تا کلید فعال‌سازی اختصاصی VIP برای شما صادر شود."
    override val vipRestoreCheckBtn: String = "بازیابی / بررسی"
    override val vipEnterCodeBtn: String = "ورود کد"
    override val vipHideCodeBtn: String = "مخفی کردن"
    override val vipCheckingStatus: String = "در حال بررسی وضعیت و بازیابی..."
    override val vipRestoredSuccess: String = "🎉 تبریک! وضعیت VIP شما با موفقیت از حافظه دستگاه بازیابی شد!"
    override val vipActivatedSuccess: String = "🎉 تبریک! اشتراک یک‌ساله VIP با موفقیت فعال گردید."
    override val vipNotFound: String = "هنوز فعال‌سازی معتبری برای این دستگاه یافت نشد."
    override val vipCodeInputLabel: String = "کد اختصاصی فعال‌سازی VIP"
    // The example code pattern is hint text only; nothing in this object checks entered codes
    // against it.
    override val vipCodePlaceholder: String = "مثال: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn: String = "فعال‌سازی"
    override val vipMenuCardTitleActive: String = "👑 اشتراک VIP فعال است"
    override val vipMenuCardTitleInactive: String = "اشتراک VIP با Telegram Stars"
    override val vipMenuCardSubtitleActive: String = "تبلیغات غیرفعال شد • یک سال اشتراک نامحدود VIP"
    // Takes one %d for today's count; the limit of 2 and the bot handle are fixed text inside the
    // same pattern.
    override val vipMenuCardSubtitleInactiveFormat: String = "یک سال VIP بدون تبلیغ (امروز: %d/2) • @sample_player_bot"
    override val vipDailyAdMenuFormat: String = "تبلیغات امروز: %d / 2"
    override val techSupport: String = "پشتیبانی فنی"
    override val techSupportSubtitle: String = "کانال تلگرام"
    override val checkUpdates: String = "بررسی به‌روزرسانی‌ها"
    // Takes the version as %s and puts it straight after a literal v. Formatting with "2.3" shows
    // v2.3, so callers should pass the bare version without a leading v, and the same holds for
    // latestVersionToast and updateVersionFormat.
    override val currentVersionSubtitleFormat: String = "در حال حاضر از v%s استفاده می‌شود"
    override val latestVersionToast: String = "شما در حال حاضر از آخرین نسخه (v%s) استفاده می‌کنید! ✨"
    override val updateAvailableTitle: String = "نسخه جدید موجود است! 🎉"
    override val updateVersionFormat: String = "نسخه v%s"
    override val updateChangelogLabel: String = "تغییرات جدید:"
    override val updateNowBtn: String = "به‌روزرسانی"
    override val updateLaterBtn: String = "بعداً"
    // Uses exactly the same pattern as downloadingProgress, including the doubled percent sign,
    // but as its own key for the update dialog.
    override val updateDownloadingFormat: String = "در حال دانلود: %d%%"
    override val updateInstallBtn: String = "نصب"
    // Has the same text as floatingWidgetChannelName; either can be reworded alone.
    override val floatingWidgetTitle: String = "ویجت شناور تشخیص موسیقی"
    override val floatingWidgetSubtitle: String = "موسیقی را روی هر برنامه‌ای از روی صفحه گوش دهید و پیدا کنید"
    // The station count is written in Persian digits with the Arabic thousands separator. It is
    // static text and does not reflect any live total.
    override val radioOnlineStationsSubtitle: String = "بیش از ۴۵٬۰۰۰ ایستگاه رادیویی آنلاین"
    override val radioPopularWorldwide: String = "محبوب‌ترین‌ها"
    override val radioCountries: String = "کشورها"
    override val radioPlaylists: String = "لیست‌های رادیو"
    override val radioSearchCountry: String = "جستجوی کشور..."
    override val radioChangeCountry: String = "تغییر کشور"
    override val radioAllCountries: String = "همه کشورها"
    override val radioStationsUnit: String = "ایستگاه"
    override val radioCreatePlaylist: String = "ایجاد لیست رادیو"
    override val radioNoPlaylistsYet: String = "هنوز لیست رادیویی وجود ندارد"
    override val radioNoPlaylistsHint: String = "ایستگاه‌های رادیویی محبوب خود را در یک جا جمع کنید"
    override val radioEmptyPlaylist: String = "هنوز هیچ ایستگاهی در این لیست نیست"
    override val radioAddToPlaylist: String = "افزودن به لیست رادیو"
    override val radioPlaylistNamePlaceholder: String = "مثلاً: رادیو خودرو، جاز..."
    // RDS stays in Latin letters inside the right-to-left caption, as do MP3, HEX, LRC, VIP and
    // the A-B labels elsewhere. Their left-to-right order comes from Unicode bidirectional layout,
    // not from anything in the string.
    override val radioRdsNowPlaying: String = "در حال پخش (RDS)"
    override val radioRdsWaiting: String = "در انتظار اطلاعات RDS..."
    override val radioDownloadRdsTrack: String = "دانلود MP3"
    override val radioCopiedRds: String = "نام آهنگ کپی شد"
    override val radioStationsList: String = "ایستگاه‌ها"
    override val radioShareText: String = "در حال گوش دادن زنده در TT MP3:"
    override val radioTapToOpenPlayer: String = "برای پخش‌کننده کامل ضربه بزنید"
    override val radioErrorNoStream: String = "لینک پخش یافت نشد"
    override val radioErrorFailed: String = "شروع پخش ناموفق بود"
    override val darkModeSubtitle: String = "حالت بصری تاریک و OLED"
    override val lightModeSubtitle: String = "رنگ‌های روشن و شفاف"
    override val bgOledBlack: String = "مشکی OLED"
    override val bgNightSky: String = "آسمان شب"
    override val bgSpotifyDeep: String = "اسپاتیفای عمیق"
    override val bgCyberCarbon: String = "سایبر کربن"
    override val bgCyberPurple: String = "سایبر بنفش"
    override val bgDeepOcean: String = "اقیانوس عمیق"
    // Uses the Persian digit for one; the limit it states is fixed text only.
    override val minOneTabRequired: String = "حداقل ۱ تب باید فعال بماند"
    override val lyricsSearchingOnline: String = "در حال جستجوی متن آهنگ به صورت آنلاین..."
    override val openInGoogle: String = "باز کردن در Google"
    override val recheckLyrics: String = "بررسی مجدد"
    override val presetSpeeds: String = "سرعت‌های آماده"
    override val selectedBadge: String = "انتخاب‌شده"
    override val folderFilteredHidden: String = "فیلتر شده (مخفی)"
    override val folderSelected: String = "در حال نمایش"
    override val folderVisible: String = "فعال"
    override val downloadingShort: String = "در حال دانلود"
    override val completedShort: String = "تکمیل شد"
    override val errorShort: String = "خطا"
    override val downloadsInterrupted: String = "دانلود ناتمام ماند"
    // The two permission toasts are plain sentences with no arguments; the overlay one quotes the
    // system setting's name between Persian guillemets.
    override val floatingMicPermissionToast: String = "لطفاً مجوز میکروفون را برای ویجت تأیید کنید"
    override val floatingOverlayPermissionToast: String = "لطفاً مجوز «نمایش روی برنامه‌های دیگر» را برای TT MP3 فعال کنید"
    override val floatingWidgetChannelName: String = "ویجت شناور تشخیص موسیقی"
    override val floatingWidgetNotifTitle: String = "TT MP3 • ویجت موسیقی شناور"
    override val floatingWidgetNotifText: String = "برای تشخیص موسیقی در هر برنامه روی ویجت ضربه بزنید"
    override val floatingWidgetFound: String = "✨ پیدا شد!"
    override val floatingWidgetDownloadBtn: String = "⬇️ دانلود آهنگ (MP3)"
    override val floatingWidgetDownloading: String = "⌛ در حال دانلود..."
    override val floatingWidgetDownloadStarted: String = "⬇️ دانلود شروع شد"
    // Several cloud strings name the sign-in provider as literal text, so switching providers
    // means rewording this whole block.
    override val cloudSyncTitle: String = "همگام‌سازی ابری Google"
    override val googleSignInBtn: String = "ورود با Google"
    override val googleSignInSubtitle: String = "لیست‌های پخش، علاقه‌مندی‌ها و VIP به‌صورت خودکار ذخیره شوند"
    override val googleSignOutBtn: String = "خروج"
    override val cloudSyncNowBtn: String = "همگام‌سازی اکنون"
    override val cloudSyncing: String = "در حال همگام‌سازی..."
    override val cloudSyncedSuccess: String = "همگام‌سازی ابری انجام شد"
    // The %d comes first in the sentence, so formatting with 3 shows 3 at the right-hand start of
    // the right-to-left line, followed by the restored-playlist message.
    override val cloudRestoredToastFormat: String = "%d لیست پخش از فضای ابری بازیابی شد"
    override val cloudVipSynced: String = "وضعیت VIP با حساب Google بازیابی شد ⭐"
    override val cloudPendingBannerFormat: String = "%d آهنگ در فضای ابری آماده دانلود است"
    override val cloudDownloadAllBtn: String = "دانلود همه"
    // Takes two %d arguments, filled in argument order. Formatting with 3 and 10 gives 3 / 10, so
    // swapping the arguments at the call swaps the done and total counts.
    override val cloudDownloadingProgressFormat: String = "در حال دانلود: %d / %d"
    // cloudBatchCompleteFormat and cloudPendingBannerFormat each take one integer placed at the
    // start of the sentence.
    override val cloudBatchCompleteFormat: String = "%d آهنگ روی این گوشی دانلود شد"
    override val cloudSignInNotConfigured: String = "ورود با Google هنوز پیکربندی نشده است"
    override val cloudNoGoogleAccount: String = "هیچ حساب Google در این دستگاه یافت نشد"
    override val cloudVipLinkedBadge: String = "محافظت‌شده با حساب Google"
    // A short badge pattern with one %d placed before a fixed suffix, meant for compact layouts.
    override val cloudPendingBadgeFormat: String = "%d در ابر"
    override val cloudReadyToDownload: String = "برای دانلود لمس کنید"
}

/**
 * Returns the private singleton typed as AppStrings, so callers see only the interface members.
 * Every call hands back the same instance, with no locale check and no copy made.
 */
fun getPersianStrings(): AppStrings = PersianStrings
