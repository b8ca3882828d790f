/*
 * Supplies the Simplified Chinese text for every AppStrings property through one shared object
 * that callers read property by property. Each value is a custom getter returning a string
 * literal, so nothing is stored, computed or changed, and the order of reads does not matter. Most
 * entries are finished labels. Some carry java.util.Formatter placeholders (%s, %d, %%) that the
 * caller must fill. Others are bare unit words or prefixes that the caller joins to a number or
 * value.
 */
package com.example.util

/**
 * A single top-level instance of an anonymous object implementing AppStrings, held in a val so
 * every reader gets the same object. Every member here is an override, so any abstract property
 * added to AppStrings needs a matching override in this object or the expression stops compiling.
 */
val ChineseStrings = object : AppStrings {
    // The get() form means the property has no backing field, and each read returns the same
    // literal. The application name stays in Latin letters instead of being translated.
    override val appName: String get() = "TT MP3"
    override val byAuthor: String get() = "by example_dev"
    override val cancel: String get() = "取消"
    override val save: String get() = "保存"
    override val delete: String get() = "删除"
    override val close: String get() = "关闭"
    override val ok: String get() = "确定"
    override val apply: String get() = "应用"
    override val search: String get() = "搜索"
    override val unknownArtist: String get() = "未知歌手"
    override val unknownAlbum: String get() = "未知专辑"
    // Holds only the measure word and the noun, with no placeholder, so any count shown with it
    // must be joined by the caller. Nothing here fixes the spacing or whether the number comes
    // first.
    override val songCount: String get() = "首歌曲"
    override val undo: String get() = "撤销"
    override val select: String get() = "选择"
    override val clean: String get() = "清除"
    override val errorOccurred: String get() = "发生错误"

    // chooseFolder has exactly the same text as selectFolder further down. They are separate
    // properties, so editing one leaves the other unchanged.
    override val allSongsShow: String get() = "显示所有歌曲"
    override val chooseFolder: String get() = "选择文件夹"

    override val refresh: String get() = "刷新"
    override val play: String get() = "播放"
    override val pause: String get() = "暂停"
    override val back: String get() = "返回"
    override val options: String get() = "选项"
    override val language: String get() = "语言"
    override val downloadSong: String get() = "下载歌曲"
    override val musicRecognition: String get() = "听歌识曲"
    // Same text as sleepTimerTitle, but the two are independent overrides, so changing the wording
    // in one place does not update the other.
    override val sleepTimer: String get() = "定时关闭"
    override val darkMode: String get() = "深色模式"
    override val lightMode: String get() = "浅色模式"
    override val menu: String get() = "主菜单"
    override val themeStudio: String get() = "主题工坊"
    // The three style names that follow each pair with a ...Subtitle property further down. The
    // pairing exists only through the property names, so a renamed or reworded style needs both
    // strings edited.
    override val themeStyle: String get() = "播放器主题"
    override val themeMaterial: String get() = "Material 设计"
    override val themeCyberpunk: String get() = "赛博朋克霓虹"
    override val themeHybridFlow: String get() = "Spotify 与 Yandex"
    override val accentColor: String get() = "主强调色"
    override val backgroundColor: String get() = "背景颜色"
    override val buttonStyle: String get() = "控制按钮"
    override val cardStyle: String get() = "卡片与表面样式"
    override val resetToDefault: String get() = "恢复默认"
    override val customizeTheme: String get() = "自定义主题"
    override val themeStudioSubtitle: String get() = "3种独特风格与颜色自定义"
    override val themeMaterialSubtitle: String get() = "柔和色调与圆润卡片的经典 Material 3 风格"
    override val themeCyberpunkSubtitle: String get() = "未来感霓虹光效、科技感棱角边框与科幻美学"
    override val themeHybridFlowSubtitle: String get() = "Spotify 深邃 OLED 纯黑 + Yandex Music 律动光晕与磨砂玻璃"
    // The example colour code inside this label is plain display text. Nothing in this object
    // parses or checks input against it.
    override val hexCodeLabel: String get() = "HEX 色值（如 #00E5FF）"
    // Three card-style labels and, just below, three button-style labels. Each set holds exactly
    // three entries, matching the three theme styles above.
    override val cardStyleRounded: String get() = "圆角 M3"
    override val cardStyleCyber: String get() = "赛博折角"
    override val cardStyleGlass: String get() = "磨砂玻璃"
    override val buttonStylePill: String get() = "胶囊按钮"
    override val buttonStyleNeon: String get() = "霓虹光晕"
    override val buttonStyleRing: String get() = "声波光环"
    override val liveThemePreview: String get() = "实时主题预览"
    // activeFilterPrefix and activeTimerPrefix end without a colon or space, so whatever separates
    // the prefix from the value that follows must come from the caller.
    override val activeFilterPrefix: String get() = "当前筛选"
    override val activeTimerPrefix: String get() = "定时进行中"
    override val activeStatus: String get() = "已启用"
    override val specialTools: String get() = "特色工具"
    override val musicRecognitionSubtitle: String get() = "即时识别周围正在播放的歌曲"
    override val downloadSongSubtitle: String get() = "直接从网络搜索并下载歌曲"
    override val equalizerSubtitle: String get() = "低音增强、环绕音效与5段均衡器"

    override val tabSongs: String get() = "歌曲"
    override val tabFolders: String get() = "文件夹"
    override val tabFavorites: String get() = "收藏"
    override val tabArtists: String get() = "歌手"
    override val tabAlbums: String get() = "专辑"
    override val tabGenres: String get() = "流派"
    override val tabPlaylists: String get() = "歌单"

    override val createPlaylist: String get() = "创建歌单"
    override val newPlaylist: String get() = "新建歌单"
    override val playlistName: String get() = "歌单名称"
    // The example after the full-width colon is only placeholder text for the input field. It is
    // not a default name.
    override val playlistNamePlaceholder: String get() = "例如：深夜氛围"
    override val playlistCreated: String get() = "歌单已创建"
    override val playlistDeleted: String get() = "歌单已删除"
    override val addToPlaylist: String get() = "添加到歌单"
    override val addedToPlaylist: String get() = "已添加到歌单"
    override val removedFromPlaylist: String get() = "已从歌单移除"
    override val noPlaylistsYet: String get() = "暂无歌单"
    // Unlike deleteConfirmMessage, this confirmation has no %s, so the playlist name cannot be put
    // into it by formatting.
    override val deletePlaylistConfirm: String get() = "确定要删除这个歌单吗？"
    override val renamePlaylist: String get() = "重命名歌单"

    override val tabsVisibility: String get() = "标签页与分类"
    override val tabsVisibilitySubtitle: String get() = "选择主屏幕显示的标签页"

    override val selectPlaylists: String get() = "选择歌单"
    override val removeFromPlaylistText: String get() = "从歌单移除"
    override val emptyPlaylistNoSongs: String get() = "此歌单中还没有歌曲"
    override val emptyPlaylistHint: String get() = "点击任意歌曲旁的爱心或三点菜单即可添加到此处"
    override val playAll: String get() = "播放全部"
    override val shuffle: String get() = "随机播放"

    // The label covers sorting and filtering together. The options below come in ascending and
    // descending pairs for date, title and duration, and there is a single ascending artist
    // option.
    override val sortBy: String get() = "排序与筛选"
    override val sortDateAddedDesc: String get() = "最近添加"
    override val sortDateAddedAsc: String get() = "最早添加"
    override val sortTitleAsc: String get() = "按歌名 (A - Z)"
    override val sortTitleDesc: String get() = "按歌名 (Z - A)"
    override val sortArtistAsc: String get() = "按歌手 (A - Z)"
    override val sortDurationDesc: String get() = "按时长（最长）"
    override val sortDurationAsc: String get() = "按时长（最短）"

    override val searchPlaceholder: String get() = "搜索歌曲、歌手、专辑..."
    override val noSongsFound: String get() = "未找到歌曲"
    override val noSongsDescription: String get() = "未在您的设备上检测到音频文件"

    override val permissionTitle: String get() = "需要存储权限"
    override val permissionDescription: String get() = "请授予存储权限以扫描和播放您的本地音乐"
    override val grantPermission: String get() = "授予权限"

    override val addToFavorites: String get() = "添加到收藏"
    override val removeFromFavorites: String get() = "取消收藏"
    override val editTags: String get() = "编辑标签"
    override val changeCover: String get() = "更换封面"
    override val deleteSong: String get() = "删除歌曲"
    override val deleteConfirmTitle: String get() = "删除歌曲？"
    // The full-width quotation marks are not the ASCII double quote, so they need no escaping
    // inside the Kotlin literal. The single %s goes between them: formatting with the title Song A
    // gives 确定要删除“Song A”吗？.
    override val deleteConfirmMessage: String get() = "确定要删除“%s”吗？"
    override val yes: String get() = "是"
    override val no: String get() = "否"
    // songDeleted says the track was removed from the list, not that a file was deleted. This is
    // separate from deleteSong and deleteConfirmTitle, so changing one wording does not affect the
    // others.
    override val songDeleted: String get() = "已从列表移除"
    override val songRestored: String get() = "已恢复"

    override val allMusic: String get() = "全部音乐"
    override val foldersHeader: String get() = "音乐文件夹"
    override val selectFolder: String get() = "选择文件夹"
    override val noFoldersFound: String get() = "未找到文件夹"
    override val filterFolders: String get() = "文件夹筛选"
    override val excludeFolder: String get() = "隐藏文件夹"

    override val noFavoritesTitle: String get() = "暂无收藏歌曲"
    override val noFavoritesDescription: String get() = "将您喜爱的曲目添加到收藏列表"

    override val nowPlaying: String get() = "正在播放"
    override val nextTrack: String get() = "下一首"
    override val prevTrack: String get() = "上一首"
    override val repeatAll: String get() = "列表循环"
    override val repeatOne: String get() = "单曲循环"
    override val repeatOff: String get() = "不循环"
    override val playbackSpeed: String get() = "播放速度"
    override val speedNormal: String get() = "正常"
    override val speedSlow: String get() = "放慢"
    override val speedFast: String get() = "加快"
    // The speed value 1.0x is part of the literal text here. It is not a placeholder and does not
    // follow any speed setting.
    override val resetSpeed: String get() = "重置 1.0x"
    override val trackInfo: String get() = "曲目信息"

    override val lyrics: String get() = "歌词"
    override val equalizer: String get() = "均衡器"

    override val favoriteAdded: String get() = "已添加到收藏"
    override val favoriteRemoved: String get() = "已取消收藏"

    override val sleepTimerTitle: String get() = "定时关闭"
    override val sleepTimerActive: String get() = "定时关闭已开启"
    override val sleepTimerEndOfTrack: String get() = "本曲结束后停止"
    override val sleepTimerSelectDuration: String get() = "选择时长"
    override val stop: String get() = "停止"
    // The 5 is literal text inside the label. No value from this object links it to how much time
    // the timer actually adds.
    override val add5min: String get() = "+5 分钟"
    override val minutesShort: String get() = "分钟"
    // %d needs an integral argument. Passing 30 gives 定时关闭已设为 30 分钟后, while a Double argument
    // makes java.util.Formatter throw IllegalFormatConversionException.
    override val timerSetFor: String get() = "定时关闭已设为 %d 分钟后"
    override val timerTurnedOff: String get() = "定时关闭已取消"

    override val eqPresets: String get() = "预设"
    override val eqFrequencies: String get() = "频段调节"
    override val eqEffects: String get() = "音效"
    override val eqBassPower: String get() = "低音强度"
    override val eq3dSound: String get() = "3D 环绕"
    override val eqMusicActiveHint: String get() = "均衡器频段在播放音乐时生效。"
    override val bassBoost: String get() = "低音增强"
    override val virtualizer: String get() = "虚拟环绕"
    // Five named preset labels plus presetCustom. The text alone does not decide which preset is
    // applied.
    override val presetFlat: String get() = "平衡"
    override val presetRock: String get() = "摇滚"
    override val presetPop: String get() = "流行"
    override val presetJazz: String get() = "爵士"
    override val presetClassical: String get() = "古典"
    override val presetCustom: String get() = "自定义"

    override val recognitionTitle: String get() = "听歌识曲"
    override val recognitionSubtitle: String get() = "Shazam 音频识别引擎"
    override val listening: String get() = "正在聆听音乐..."
    override val listeningDescription: String get() = "请将手机靠近音源"
    override val listenPrompt: String get() = "点击圆圈识别音乐"
    override val listenHint: String get() = "识别收音机、电视或咖啡馆中正在播放的歌曲"
    override val tapToRecognize: String get() = "点击识别"
    override val songFound: String get() = "已找到歌曲！"
    override val noMatchFound: String get() = "未找到匹配歌曲"
    override val shazamSearching: String get() = "正在搜索音乐数据库..."
    override val shazamNotFoundDesc: String get() = "声音不够清晰或数据库中无匹配结果，请靠近扬声器重试。"
    override val tryAgain: String get() = "重试"
    override val searchOnYouTube: String get() = "在 YouTube 上搜索"

    override val history: String get() = "历史记录"
    override val noHistory: String get() = "暂无识别历史"
    override val playRecognized: String get() = "在设备中查找"
    override val listen: String get() = "聆听"
    override val playInLibrary: String get() = "在曲库中播放"
    override val inLibrary: String get() = "已在曲库"
    override val listenAgain: String get() = "识别另一首"

    override val micPermissionTitle: String get() = "需要麦克风权限"
    override val micPermissionDesc: String get() = "使用 Shazam 识别音乐需要授予麦克风权限。"
    override val grantMicPermission: String get() = "授权并聆听"
    override val audioFingerprintSent: String get() = "音频指纹已发送至 Shazam 服务器"
    // Like songCount, this is a bare unit phrase with no placeholder, so the caller supplies the
    // count beside it.
    override val recognizedSongsCount: String get() = "首已识别歌曲"

    override val downloaderTitle: String get() = "下载歌曲"
    override val downloaderSubtitle: String get() = "YouTube 音乐与 MP3 下载器"
    override val downloaderHint: String get() = "搜索歌曲..."
    override val searchDownload: String get() = "搜索歌曲"
    override val searchDownloadPrompt: String get() = "在上方搜索任意歌名或歌手，即可轻松下载 MP3。"
    override val downloadSongsSubtitle: String get() = "一键下载 MP3"
    override val searchResults: String get() = "搜索结果"
    override val searching: String get() = "正在搜索歌曲..."
    override val downloading: String get() = "正在下载..."
    override val downloadSuccess: String get() = "歌曲下载成功！"
    override val downloadFailed: String get() = "下载失败"
    override val alreadyDownloaded: String get() = "该歌曲已下载"
    override val downloadAction: String get() = "下载"
    override val downloaded: String get() = "已下载"
    override val downloadPreparing: String get() = "正在准备..."
    override val downloadStarting: String get() = "正在开始下载..."
    // The save folder named in this banner is fixed text, so it stays the same whatever location
    // the download code actually writes to.
    override val downloadSuccessBanner: String get() = "✓ 歌曲已保存至 Download/ttmp3 并添加到播放器"
    override val videoNotFound: String get() = "未找到 YouTube 视频"

    override val searchSongsTitle: String get() = "按名称搜索歌曲"
    override val searchSongsDesc: String get() = "在上方输入歌名或歌手即可轻松下载 MP3。"
    override val oneTouchDownload: String get() = "一键下载 MP3"
    override val searchSongInputPlaceholder: String get() = "输入歌曲名或歌手名..."
    // Short labels for genre shortcuts. The slash in genreFolk is part of the text, not a
    // separator the code splits on.
    override val genreTrending: String get() = "热门"
    override val genreNew: String get() = "新歌"
    override val genreRemix: String get() = "混音"
    override val genreNostalgia: String get() = "怀旧"
    override val genreBass: String get() = "重低音"
    override val genreFolk: String get() = "原声 / 民谣"

    override val editTagsTitle: String get() = "编辑歌曲标签"
    override val titleLabel: String get() = "歌曲名称"
    override val artistLabel: String get() = "歌手"
    override val albumLabel: String get() = "专辑"

    override val changeCoverTitle: String get() = "更换专辑封面"
    override val fromGallery: String get() = "从相册选择"
    override val searchOnline: String get() = "在线搜索"
    override val noCoverFound: String get() = "未找到封面图片"

    override val lyricsTitle: String get() = "歌词"
    override val lyricsNotFound: String get() = "未找到歌词"
    override val lyricsNotFoundDesc: String get() = "请使用关键词搜索或手动粘贴歌词。"
    override val searchOnlineLyrics: String get() = "在线搜索歌词"
    override val searchLyricsOnlinePrompt: String get() = "正在在线搜索歌词..."
    override val syncedLyrics: String get() = "同步歌词"
    override val customLyrics: String get() = "自定义歌词"
    override val syncedLrc: String get() = "同步 LRC"
    override val plainText: String get() = "纯文本"
    override val manualLyrics: String get() = "手动输入歌词"
    override val exactSearch: String get() = "精确搜索"
    override val timeAdjustment: String get() = "时间微调"

    // The A-B loop labels keep the Latin letters A and B untranslated, so they match the point
    // names shown by pointA and pointB.
    override val abLoop: String get() = "A-B 复读"
    override val abLoopDesc: String get() = "循环播放选定的歌曲片段"
    override val setPointA: String get() = "设为 A 点"
    override val setPointB: String get() = "设为 B 点"
    override val pointA: String get() = "A 点"
    override val pointB: String get() = "B 点"
    override val notSet: String get() = "未设置"
    override val clearLoop: String get() = "重置"
    override val jumpToA: String get() = "跳至 A 点"
    override val abActive: String get() = "已开启"
    override val abInactive: String get() = "未开启"

    override val previewTrack: String get() = "试听"
    override val stopPreview: String get() = "停止"

    override val activeDownloads: String get() = "下载任务"
    // A bare phrase with a measure word and no number. The download count must be placed before it
    // by the caller.
    override val activeDownloadsCount: String get() = "个文件正在下载"
    override val downloadComplete: String get() = "下载完成"
    override val playNow: String get() = "播放"
    // Same text as downloadPreparing. Both properties exist independently, so a wording change
    // must be made in each.
    override val preparingDownload: String get() = "正在准备..."
    override val downloadingProgress: String get() = "下载中"
    override val downloadSuccessToast: String get() = "下载成功！"
    override val viewTasks: String get() = "查看"

    override val loadMore: String get() = "加载更多"
    override val radio: String get() = "电台"
    override val liveRadio: String get() = "在线电台"
    override val radioSubtitle: String get() = "实时在线广播电台"
    override val radioStations: String get() = "广播电台"
    override val azerbaijanRadio: String get() = "阿塞拜疆"
    override val turkeyRadio: String get() = "土耳其"
    override val favoritesRadio: String get() = "收藏"
    override val globalRadio: String get() = "全球"
    override val genresRadio: String get() = "流派"
    override val searchRadio: String get() = "搜索电台..."
    override val noRadioFound: String get() = "未找到电台"
    override val live: String get() = "直播"
    override val buffering: String get() = "正在缓冲..."
    override val stationOffline: String get() = "电台暂时离线"
    override val shareSong: String get() = "分享"

    override val topButtonsStyle: String get() = "顶部按钮样式"
    override val topButtonsColor: String get() = "顶部按钮颜色"
    override val styleSeriousTitanium: String get() = "钛灰质感"
    override val styleThemeAccent: String get() = "主题强调色"
    override val styleDeepNavy: String get() = "深海蓝"
    override val styleMinimalOutline: String get() = "极简磨砂玻璃"
    override val styleDynamicVibrant: String get() = "炫彩渐变"
    override val customColor: String get() = "自定义颜色"

    override val donateTitle: String get() = "支持项目"
    override val donateSubtitle: String get() = "使用 Telegram Stars ⭐ 赞助"
    override val donateStarsTitle: String get() = "支持 TT MP3 项目"
    override val donateStarsDesc: String get() = "TT MP3 是一个独立开发的项目，您可以通过 Telegram Stars ❤️ 支持持续更新"
    override val donateSendStars: String get() = "在 Telegram 发送"
    override val donateOpenBot: String get() = "官方机器人：@example_support_bot"
    override val donateCustomAmount: String get() = "自定义数量"
    override val donateStarsCount: String get() = "Stars 数量"
    override val donateTierCoffee: String get() = "咖啡"
    override val donateTierFan: String get() = "音乐迷"
    override val donateTierSupporter: String get() = "支持者"
    override val donateTierVip: String get() = "VIP 赞助"
    override val donateTierHero: String get() = "超级之星"
    override val donateSecureNotice: String get() = "支付在官方 Telegram 应用内安全完成。感谢您的支持！"

    override val vipStatusTitle: String get() = "TT MP3 VIP 状态"
    override val vipActiveTitle: String get() = "👑 VIP 状态已激活！"
    // One %d: formatting with 365 gives 剩余天数：365 天.
    override val vipDaysRemainingFormat: String get() = "剩余天数：%d 天"
    // The embedded \n splits the text into two lines, so the view showing it must allow more than
    // one line or the second line is hidden.
    override val vipActiveFeatures: String get() = "✅ 100% 去除广告\n✅ 所有功能无限使用"
    override val vipPackageTitle: String get() = "1 年 VIP 套餐 (100 Stars)"
    override val vipPackageDesc: String get() = "• 去除全部广告\n• 无限高速下载\n• 专属 VIP 特权"
    // Only the first number is a placeholder. The 2 after the slash is literal text, so formatting
    // with 1 gives 今日已看广告：1 / 2, and changing that limit means editing the string itself.
    override val vipDailyAdCountFormat: String get() = "今日已看广告：%d / 2"
    override val vipBuyTelegram: String get() = "通过 Telegram 购买 (100 ⭐)"
    override val vipDeviceIdLabel: String get() = "您的设备 ID："
    override val vipDeviceIdCopied: String get() = "设备 ID 已复制"
    override val vipDeviceIdHelp: String get() = "💡 将此设备 ID 发送给管理员 (@example_dev) 以获取您的专属 VIP 激活码。"
    override val vipRestoreCheckBtn: String get() = "恢复 / 检查"
    override val vipEnterCodeBtn: String get() = "输入激活码"
    override val vipHideCodeBtn: String get() = "隐藏"
    override val vipCheckingStatus: String get() = "正在检查并恢复状态..."
    override val vipRestoredSuccess: String get() = "🎉 恭喜！您的 VIP 状态已成功恢复！"
    override val vipActivatedSuccess: String get() = "🎉 恭喜！1 年 VIP 已成功激活。"
    override val vipNotFound: String get() = "此设备尚未找到有效的 VIP 状态。"
    override val vipCodeInputLabel: String get() = "专属 VIP 激活码"
    override val vipCodePlaceholder: String get() = "例如：VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn: String get() = "激活"
    override val vipMenuCardTitleActive: String get() = "👑 VIP 状态已激活"
    override val vipMenuCardTitleInactive: String get() = "Telegram Stars VIP"
    override val vipMenuCardSubtitleActive: String get() = "无广告 • 1 年无限 VIP"
    // The one %d sits inside ASCII parentheses, and the 2 after the slash is fixed text, as in
    // vipDailyAdCountFormat.
    override val vipMenuCardSubtitleInactiveFormat: String get() = "1 年免广告 VIP（今日：%d/2）• @example_support_bot"
    override val vipDailyAdMenuFormat: String get() = "每日广告：%d / 2"

    override val techSupport: String get() = "技术支持"
    override val techSupportSubtitle: String get() = "Telegram 频道"
    override val checkUpdates: String get() = "检查更新"
    // The v before %s is literal, so the argument should be the bare version. Passing 2.1.0 gives
    // 当前版本 v2.1.0, while passing v2.1.0 would give vv2.1.0. latestVersionToast and
    // updateVersionFormat follow the same rule.
    override val currentVersionSubtitleFormat: String get() = "当前版本 v%s"
    override val latestVersionToast: String get() = "您已在使用最新版本 (v%s)！✨"
    override val updateAvailableTitle: String get() = "发现新版本！🎉"
    override val updateVersionFormat: String get() = "版本 v%s"
    override val updateChangelogLabel: String get() = "更新内容："
    override val updateNowBtn: String get() = "立即更新"
    override val updateLaterBtn: String get() = "稍后"
    // %% is the Formatter escape for a literal percent sign. Formatting with 42 gives 下载中：42%, and
    // a single % here would make the format call throw.
    override val updateDownloadingFormat: String get() = "下载中：%d%%"
    override val updateInstallBtn: String get() = "安装"

    override val floatingWidgetTitle: String get() = "悬浮识曲小组件"
    override val floatingWidgetSubtitle: String get() = "在任意应用上方悬浮听歌识曲"
    // The station count in this subtitle is fixed text. It is not computed from any station list.
    override val radioOnlineStationsSubtitle: String get() = "45,000+ 全球在线广播电台"
    override val radioPopularWorldwide: String get() = "热门"
    override val radioCountries: String get() = "国家/地区"
    override val radioPlaylists: String get() = "电台歌单"
    override val radioSearchCountry: String get() = "搜索国家或地区..."
    override val radioChangeCountry: String get() = "切换国家"
    override val radioAllCountries: String get() = "全部国家/地区"
    // A bare measure-word unit with no placeholder. The caller puts the station count in front of
    // it.
    override val radioStationsUnit: String get() = "个电台"
    override val radioCreatePlaylist: String get() = "创建电台歌单"
    override val radioNoPlaylistsYet: String get() = "暂无电台歌单"
    override val radioNoPlaylistsHint: String get() = "将喜爱的广播电台整理到一起"
    override val radioEmptyPlaylist: String get() = "该歌单中还没有电台"
    override val radioAddToPlaylist: String get() = "添加到电台歌单"
    override val radioPlaylistNamePlaceholder: String get() = "例如：车载电台、爵士..."
    override val radioRdsNowPlaying: String get() = "正在播放 (RDS)"
    override val radioRdsWaiting: String get() = "正在等待 RDS 信息..."
    override val radioDownloadRdsTrack: String get() = "下载 MP3"
    override val radioCopiedRds: String get() = "已复制歌曲名"
    override val radioStationsList: String get() = "电台列表"
    override val radioShareText: String get() = "正在 TT MP3 收听直播电台："
    override val radioTapToOpenPlayer: String get() = "点击打开全屏播放器"
    override val radioErrorNoStream: String get() = "未找到广播流地址"
    override val radioErrorFailed: String get() = "无法启动广播播放"
    override val darkModeSubtitle: String get() = "OLED 与深色视觉模式"
    override val lightModeSubtitle: String get() = "明亮清晰的配色"
    override val bgOledBlack: String get() = "OLED 纯黑"
    override val bgNightSky: String get() = "夜空黑"
    override val bgSpotifyDeep: String get() = "Spotify 深灰"
    override val bgCyberCarbon: String get() = "赛博碳黑"
    override val bgCyberPurple: String get() = "赛博深紫"
    override val bgDeepOcean: String get() = "深海蓝"

    // The 1 in this message is literal text. It is not tied to any minimum checked elsewhere.
    override val minOneTabRequired: String get() = "至少需要保留 1 个启用标签页"
    override val lyricsSearchingOnline: String get() = "正在联网搜索歌词..."
    override val openInGoogle: String get() = "在 Google 打开"
    override val recheckLyrics: String get() = "重新检查"
    override val presetSpeeds: String get() = "预设倍速"
    override val selectedBadge: String get() = "已选"
    override val folderFilteredHidden: String get() = "已过滤（隐藏）"
    override val folderSelected: String get() = "当前显示"
    override val folderVisible: String get() = "已启用"
    override val downloadingShort: String get() = "下载中"
    override val completedShort: String get() = "已完成"
    override val errorShort: String get() = "失败"
    // Like the other unit phrases, this needs the interrupted-download count placed before it by
    // the caller.
    override val downloadsInterrupted: String get() = "个下载已中断"
    override val floatingMicPermissionToast: String get() = "请为悬浮小组件授予麦克风权限"
    // The full-width quotation marks around the permission name need no escaping, for the same
    // reason as in deleteConfirmMessage.
    override val floatingOverlayPermissionToast: String get() = "请为 TT MP3 开启“显示在其他应用上层”权限"
    override val floatingWidgetChannelName: String get() = "悬浮听歌识曲组件"
    override val floatingWidgetNotifTitle: String get() = "TT MP3 • 悬浮音乐组件"
    override val floatingWidgetNotifText: String get() = "点击悬浮组件即可在任意应用中识别音乐"
    override val floatingWidgetFound: String get() = "✨ 已识别！"
    override val floatingWidgetDownloadBtn: String get() = "⬇️ 下载歌曲 (MP3)"
    override val floatingWidgetDownloading: String get() = "⌛ 正在下载..."
    override val floatingWidgetDownloadStarted: String get() = "⬇️ 开始下载"

    override val cloudSyncTitle: String get() = "Google 云同步"
    override val googleSignInBtn: String get() = "使用 Google 登录"
    override val googleSignInSubtitle: String get() = "自动同步播放列表、收藏夹和 VIP"
    override val googleSignOutBtn: String get() = "退出登录"
    override val cloudSyncNowBtn: String get() = "立即同步"
    override val cloudSyncing: String get() = "正在同步..."
    override val cloudSyncedSuccess: String get() = "云同步已完成"
    // One %d for the number of restored playlists. Formatting with 3 gives 已从云端恢复 3 个播放列表.
    override val cloudRestoredToastFormat: String get() = "已从云端恢复 %d 个播放列表"
    override val cloudVipSynced: String get() = "已通过 Google 账号恢复 VIP 状态 ⭐"
    override val cloudPendingBannerFormat: String get() = "云端有 %d 首歌曲可下载"
    override val cloudDownloadAllBtn: String get() = "全部下载"
    // Two %d placeholders filled in argument order. Formatting with 3 and 10 gives 正在下载: 3 / 10,
    // and passing only one argument makes Formatter throw MissingFormatArgumentException.
    override val cloudDownloadingProgressFormat: String get() = "正在下载: %d / %d"
    override val cloudBatchCompleteFormat: String get() = "已下载 %d 首歌曲到此手机"
    override val cloudSignInNotConfigured: String get() = "Google 登录尚未配置"
    override val cloudNoGoogleAccount: String get() = "此设备上未找到 Google 账号"
    override val cloudVipLinkedBadge: String get() = "已由 Google 账号保护"
    // One %d with no space before the unit. Formatting with 7 gives 云端 7 首, which is short enough
    // for a badge.
    override val cloudPendingBadgeFormat: String get() = "云端 %d 首"
    override val cloudReadyToDownload: String get() = "点击下载"
}
