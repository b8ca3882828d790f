/*
 * Supplies the Japanese text for every user-facing label, message and format pattern that the
 * AppStrings contract asks for, as one fixed object. Every member is a constant string set when
 * the object is built, so reading it has no side effects and needs no particular call order. Most
 * entries are shown as they are. Entries holding %s or %d are patterns that a caller fills with
 * String.format-style arguments. A few entries are bare counter suffixes with no placeholder, so
 * the caller has to put the number next to them.
 */
package com.example.util

/**
 * An anonymous object stored in a top-level val, so the whole program shares one instance and it
 * never changes. Kotlin creates it once, when this file's properties are first used. Any abstract
 * member added to AppStrings has to be overridden here too, or this object will not compile. Keep
 * the property names exactly as the interface spells them, because the override keyword ties each
 * value to its declaration.
 */
val JapaneseStrings = object : AppStrings {

    // These two entries stay in Latin script rather than being translated, so they read the same
    // as in any other language object built on this interface.
    override val appName: String = "TT MP3"
    override val byAuthor: String = "by sample_author"
    override val cancel: String = "キャンセル"
    override val save: String = "保存"
    override val delete: String = "削除"
    override val close: String = "閉じる"
    // The label is left in Latin letters on purpose. Like every entry here, it is plain text that
    // is never formatted.
    override val ok: String = "OK"
    override val apply: String = "適用"
    override val search: String = "検索"

    override val unknownArtist: String = "不明なアーティスト"
    override val unknownAlbum: String = "不明なアルバム"
    // A bare counter suffix with no %d. Code that shows a count must join the number to it itself,
    // for example 12 followed by this suffix gives "12曲". The text is identical to tabSongs but
    // the two are separate keys, so either can be changed without touching the other.
    override val songCount: String = "曲"
    override val undo: String = "元に戻す"
    override val select: String = "選択"
    override val clean: String = "クリア"
    override val errorOccurred: String = "エラーが発生しました"
    override val allSongsShow: String = "すべての曲を表示"
    override val chooseFolder: String = "フォルダを選択"
    override val refresh: String = "更新"
    override val play: String = "再生"
    override val pause: String = "一時停止"
    override val back: String = "戻る"
    override val options: String = "オプション"
    override val language: String = "言語"

    override val downloadSong: String = "曲をダウンロード"
    override val musicRecognition: String = "音楽認識"
    override val sleepTimer: String = "スリープタイマー"
    override val darkMode: String = "ダークモード"
    override val lightMode: String = "ライトモード"
    override val menu: String = "メインメニュー"

    override val themeStudio: String = "テーマスタジオ"
    override val themeStyle: String = "プレーヤーテーマ"
    override val themeMaterial: String = "Material デザイン"
    override val themeCyberpunk: String = "サイバーパンク・ネオン"
    override val themeHybridFlow: String = "Spotify & Yandex"
    override val accentColor: String = "メインアクセントカラー"
    override val backgroundColor: String = "背景色"
    override val buttonStyle: String = "コントロールボタン"
    override val cardStyle: String = "カード・サーフェススタイル"
    override val resetToDefault: String = "デフォルトに戻す"
    override val customizeTheme: String = "テーマをカスタマイズ"
    override val themeStudioSubtitle: String = "3つの独自スタイルとカラー設定"
    override val themeMaterialSubtitle: String = "落ち着いたトーンと丸みのあるカードのクラシックMaterial 3スタイル"
    override val themeCyberpunkSubtitle: String = "未来的なネオンの光、エッジの効いた枠線、SF風デザイン"
    override val themeHybridFlowSubtitle: String = "Spotifyの深いOLEDブラック＋Yandex Musicのウェーブオーラ＆すりガラス"
    // Only the label's text holds the example value: a '#' followed by six hex digits, inside
    // full-width parentheses. Nothing in this object parses or checks what the user types.
    override val hexCodeLabel: String = "HEXコード（例: #00E5FF）"
    override val cardStyleRounded: String = "ラウンド M3"
    override val cardStyleCyber: String = "サイバーアングル"
    override val cardStyleGlass: String = "すりガラス"
    override val buttonStylePill: String = "アクセントピル"
    override val buttonStyleNeon: String = "ネオングロー"
    override val buttonStyleRing: String = "ウェーブリング"
    override val liveThemePreview: String = "ライブテーマプレビュー"
    // This prefix and activeTimerPrefix have no placeholder. Whatever filter or time comes after
    // them is added by the caller.
    override val activeFilterPrefix: String = "有効なフィルター"
    override val activeTimerPrefix: String = "タイマー作動中"
    override val activeStatus: String = "有効"
    override val specialTools: String = "スペシャルツール"
    override val musicRecognitionSubtitle: String = "近くで流れている曲を瞬時に認識して特定"
    override val downloadSongSubtitle: String = "ウェブから曲を検索して直接ダウンロード"
    override val equalizerSubtitle: String = "バスブースト、バーチャライザー、5バンドEQ"

    // Same text as songCount. Changing one does not change the other, because each member holds
    // its own literal.
    override val tabSongs: String = "曲"
    override val tabFolders: String = "フォルダ"
    override val tabFavorites: String = "お気に入り"
    override val tabArtists: String = "アーティスト"
    override val tabAlbums: String = "アルバム"
    override val tabGenres: String = "ジャンル"
    override val tabPlaylists: String = "プレイリスト"

    override val createPlaylist: String = "プレイリストを作成"
    override val newPlaylist: String = "新しいプレイリスト"
    override val playlistName: String = "プレイリスト名"
    // A sample shown in the empty name field. Because it is placeholder text, it is never saved as
    // the playlist name.
    override val playlistNamePlaceholder: String = "例: 夜のドライブ"
    override val playlistCreated: String = "プレイリストを作成しました"
    override val playlistDeleted: String = "プレイリストを削除しました"
    override val addToPlaylist: String = "プレイリストに追加"
    override val addedToPlaylist: String = "プレイリストに追加しました"
    override val removedFromPlaylist: String = "プレイリストから削除しました"
    override val noPlaylistsYet: String = "プレイリストはまだありません"
    override val deletePlaylistConfirm: String = "このプレイリストを削除してもよろしいですか？"
    override val renamePlaylist: String = "プレイリスト名を変更"
    override val tabsVisibility: String = "タブとカテゴリー"
    override val tabsVisibilitySubtitle: String = "メイン画面に表示するタブを選択"
    override val selectPlaylists: String = "プレイリストを選択"
    override val removeFromPlaylistText: String = "プレイリストから削除"
    override val emptyPlaylistNoSongs: String = "このプレイリストにはまだ曲がありません"
    override val emptyPlaylistHint: String = "曲のハートまたは3点メニューをタップして追加してください"
    override val playAll: String = "すべて再生"
    override val shuffle: String = "シャッフル"
    override val sortBy: String = "並び替え・フィルター"
    // The sort labels only name an ordering. Nothing in this object links a label to a comparator,
    // so renaming one cannot change how songs are sorted.
    override val sortDateAddedDesc: String = "追加日（新しい順）"
    override val sortDateAddedAsc: String = "追加日（古い順）"
    override val sortTitleAsc: String = "タイトル順 (A - Z)"
    override val sortTitleDesc: String = "タイトル順 (Z - A)"
    override val sortArtistAsc: String = "アーティスト順 (A - Z)"
    override val sortDurationDesc: String = "再生時間（長い順）"
    override val sortDurationAsc: String = "再生時間（短い順）"
    override val searchPlaceholder: String = "曲、アーティスト、アルバムを検索..."
    override val noSongsFound: String = "曲が見つかりません"
    override val noSongsDescription: String = "デバイスに音声ファイルが見つかりませんでした"
    override val permissionTitle: String = "ストレージ権限が必要です"
    override val permissionDescription: String = "音楽をスキャンして再生するためにストレージへのアクセスを許可してください"
    override val grantPermission: String = "権限を許可"
    override val addToFavorites: String = "お気に入りに追加"
    override val removeFromFavorites: String = "お気に入りから削除"
    override val editTags: String = "タグを編集"
    override val changeCover: String = "ジャケットを変更"
    override val deleteSong: String = "曲を削除"
    override val deleteConfirmTitle: String = "曲を削除しますか？"
    // Takes one %s, the song title, wrapped in Japanese corner quotes. For example, formatting
    // with "Intro" gives "「Intro」を削除してもよろしいですか？". A call that passes no argument makes
    // String.format throw MissingFormatArgumentException.
    override val deleteConfirmMessage: String = "「%s」を削除してもよろしいですか？"
    override val yes: String = "はい"
    override val no: String = "いいえ"
    override val songDeleted: String = "リストから削除しました"
    override val songRestored: String = "復元しました"
    override val allMusic: String = "すべての音楽"
    override val foldersHeader: String = "音楽フォルダ"
    override val selectFolder: String = "フォルダを選択"
    override val noFoldersFound: String = "フォルダが見つかりません"
    override val filterFolders: String = "フォルダフィルター"
    override val excludeFolder: String = "フォルダを非表示"
    override val noFavoritesTitle: String = "お気に入りの曲はありません"
    override val noFavoritesDescription: String = "好きな曲をお気に入りリストに追加しましょう"
    override val nowPlaying: String = "再生中"
    override val nextTrack: String = "次へ"
    override val prevTrack: String = "前へ"
    override val repeatAll: String = "全曲リピート"
    override val repeatOne: String = "1曲リピート"
    override val repeatOff: String = "リピートオフ"
    override val playbackSpeed: String = "再生速度"
    override val speedNormal: String = "標準"
    override val speedSlow: String = "低速"
    override val speedFast: String = "高速"
    // "1.0x" is literal text, not a format pattern, so it is shown exactly as written.
    override val resetSpeed: String = "1.0x にリセット"
    override val trackInfo: String = "トラック情報"
    override val lyrics: String = "歌詞"
    override val equalizer: String = "イコライザー"
    override val favoriteAdded: String = "お気に入りに追加しました"
    override val favoriteRemoved: String = "お気に入りから削除しました"
    override val sleepTimerTitle: String = "スリープタイマー"
    // Same text as activeTimerPrefix, kept as its own key so the dialog heading and the status
    // prefix can be reworded separately.
    override val sleepTimerActive: String = "タイマー作動中"
    override val sleepTimerEndOfTrack: String = "曲の終了時に停止"
    override val sleepTimerSelectDuration: String = "時間を選択"
    override val stop: String = "停止"
    override val add5min: String = "+5分"
    override val minutesShort: String = "分"
    // One %d for the number of minutes. Formatting with 15 gives "スリープタイマーを15分後に設定しました". The
    // argument must be an integer type, because a Double or a String passed for %d makes
    // String.format throw IllegalFormatConversionException.
    override val timerSetFor: String = "スリープタイマーを%d分後に設定しました"
    override val timerTurnedOff: String = "スリープタイマーをオフにしました"
    override val eqPresets: String = "プリセット"
    override val eqFrequencies: String = "周波数帯域"
    override val eqEffects: String = "サウンドエフェクト"
    override val eqBassPower: String = "重低音パワー"
    override val eq3dSound: String = "3Dサウンド"
    override val eqMusicActiveHint: String = "音楽再生中にイコライザーの周波数帯域が有効になります。"
    override val bassBoost: String = "バスブースト"
    override val virtualizer: String = "バーチャライザー"
    override val presetFlat: String = "フラット"
    override val presetRock: String = "ロック"
    override val presetPop: String = "ポップ"
    override val presetJazz: String = "ジャズ"
    override val presetClassical: String = "クラシック"
    override val presetCustom: String = "カスタム"
    override val recognitionTitle: String = "音楽を聴いて認識"
    override val recognitionSubtitle: String = "Shazam 音声認識エンジン"
    override val listening: String = "音楽を聴き取っています..."
    override val listeningDescription: String = "端末を音源に近づけてください"
    override val listenPrompt: String = "円をタップして音楽を認識"
    override val listenHint: String = "ラジオ、テレビ、カフェで流れている曲を特定します"
    override val tapToRecognize: String = "タップして認識"
    override val songFound: String = "曲が見つかりました！"
    override val noMatchFound: String = "曲が見つかりませんでした"
    override val shazamSearching: String = "音楽データベースを検索中..."
    override val shazamNotFoundDesc: String = "音声が不明瞭か一致する曲が見つかりませんでした。スピーカーに近づけて再試行してください。"
    override val tryAgain: String = "再試行"
    override val searchOnYouTube: String = "YouTubeで検索"
    override val history: String = "履歴"
    override val noHistory: String = "認識履歴はありません"
    override val playRecognized: String = "端末で探す"
    override val listen: String = "聴く"
    override val playInLibrary: String = "ライブラリで再生"
    override val inLibrary: String = "ライブラリ内"
    override val listenAgain: String = "別の曲を聴く"
    override val micPermissionTitle: String = "マイク権限が必要です"
    override val micPermissionDesc: String = "Shazamで音楽を認識するにはマイクへのアクセスを許可してください。"
    override val grantMicPermission: String = "許可して聴き取る"
    override val audioFingerprintSent: String = "音声フィンガープリントをShazamサーバーへ送信しました"
    // Another suffix with no placeholder. The caller puts the count of recognized songs before it.
    override val recognizedSongsCount: String = "曲を認識済み"

    override val downloaderTitle: String = "曲をダウンロード"
    override val downloaderSubtitle: String = "YouTube 音楽・MP3 ダウンローダー"
    override val downloaderHint: String = "曲を検索..."
    override val searchDownload: String = "曲を検索"
    override val searchDownloadPrompt: String = "曲名またはアーティスト名を検索して、簡単にMP3をダウンロードできます。"
    override val downloadSongsSubtitle: String = "ワンタップでMP3をダウンロード"
    override val searchResults: String = "検索結果"
    override val searching: String = "曲を検索中..."
    override val downloading: String = "ダウンロード中..."
    override val downloadSuccess: String = "ダウンロードが完了しました！"
    override val downloadFailed: String = "ダウンロードに失敗しました"
    override val alreadyDownloaded: String = "この曲はすでにダウンロード済みです"
    override val downloadAction: String = "ダウンロード"
    override val downloaded: String = "ダウンロード済み"
    override val downloadPreparing: String = "準備中..."
    override val downloadStarting: String = "ダウンロードを開始しています..."
    // Holds no placeholder. The folder path and the check mark are literal characters, shown
    // exactly as written.
    override val downloadSuccessBanner: String = "✓ Download/ttmp3 に保存され、プレーヤーに追加されました"
    override val videoNotFound: String = "YouTube動画が見つかりません"
    override val searchSongsTitle: String = "曲名で検索"
    override val searchSongsDesc: String = "曲名やアーティスト名を入力してMP3をダウンロードしましょう。"
    override val oneTouchDownload: String = "ワンタップ MP3 ダウンロード"
    override val searchSongInputPlaceholder: String = "曲名またはアーティスト名を入力..."
    override val genreTrending: String = "トレンド"
    override val genreNew: String = "新着"
    override val genreRemix: String = "リミックス"
    override val genreNostalgia: String = "ノスタルジア"
    override val genreBass: String = "重低音"
    override val genreFolk: String = "アコースティック"

    override val editTagsTitle: String = "曲タグを編集"
    override val titleLabel: String = "曲名"
    override val artistLabel: String = "アーティスト"
    override val albumLabel: String = "アルバム"
    override val changeCoverTitle: String = "ジャケット画像を変更"
    override val fromGallery: String = "ギャラリーから選択"
    override val searchOnline: String = "オンライン検索"
    override val noCoverFound: String = "ジャケット画像が見つかりません"
    override val lyricsTitle: String = "歌詞"
    override val lyricsNotFound: String = "歌詞が見つかりません"
    override val lyricsNotFoundDesc: String = "キーワードで検索するか、歌詞を手動で入力してください。"
    override val searchOnlineLyrics: String = "オンラインで歌詞を検索"
    override val searchLyricsOnlinePrompt: String = "オンラインで歌詞を検索中..."
    override val syncedLyrics: String = "同期歌詞"
    override val customLyrics: String = "カスタム歌詞"
    override val syncedLrc: String = "同期 LRC"
    override val plainText: String = "テキスト"
    override val manualLyrics: String = "歌詞を手動入力"
    override val exactSearch: String = "完全一致検索"
    override val timeAdjustment: String = "タイミング調整"

    override val abLoop: String = "A-B リピート"
    override val abLoopDesc: String = "曲の指定区間を繰り返し再生"
    override val setPointA: String = "Aを設定"
    override val setPointB: String = "Bを設定"
    override val pointA: String = "ポイント A"
    override val pointB: String = "ポイント B"
    override val notSet: String = "未設定"
    override val clearLoop: String = "リセット"
    override val jumpToA: String = "Aへ移動"
    override val abActive: String = "有効"
    override val abInactive: String = "無効"
    override val previewTrack: String = "試聴"
    override val stopPreview: String = "停止"

    override val activeDownloads: String = "進行中のダウンロード"
    // A count suffix. The number of active downloads is placed before it by the caller, for
    // example 3 followed by this text.
    override val activeDownloadsCount: String = "件ダウンロード中"
    override val downloadComplete: String = "ダウンロード完了"
    override val playNow: String = "再生"
    override val preparingDownload: String = "準備中..."
    override val downloadingProgress: String = "ダウンロード中"
    // Same text as downloadSuccess, but a separate key, so the toast and the in-screen message can
    // be reworded independently.
    override val downloadSuccessToast: String = "ダウンロードが完了しました！"
    override val viewTasks: String = "表示"
    override val loadMore: String = "もっと読み込む"
    override val radio: String = "ラジオ"
    override val liveRadio: String = "ライブラジオ"
    override val radioSubtitle: String = "ライブオンラインラジオ局"
    override val radioStations: String = "ラジオ局"
    override val azerbaijanRadio: String = "アゼルバイジャン"
    override val turkeyRadio: String = "トルコ"
    override val favoritesRadio: String = "お気に入り"
    override val globalRadio: String = "グローバル"
    override val genresRadio: String = "ジャンル"
    override val searchRadio: String = "ラジオを検索..."
    override val noRadioFound: String = "ラジオ局が見つかりません"
    override val live: String = "ライブ"
    override val buffering: String = "バッファリング中..."
    override val stationOffline: String = "この放送局は現在オフラインです"
    override val shareSong: String = "共有"

    override val topButtonsStyle: String = "上部ボタンスタイル"
    override val topButtonsColor: String = "上部ボタンカラー"
    override val styleSeriousTitanium: String = "チタン / グラファイト"
    override val styleThemeAccent: String = "テーマアクセント"
    override val styleDeepNavy: String = "ディープネイビー"
    override val styleMinimalOutline: String = "ミニマルすりガラス"
    override val styleDynamicVibrant: String = "ダイナミックグラデーション"
    override val customColor: String = "カスタムカラー"

    override val donateTitle: String = "プロジェクトを支援"
    override val donateSubtitle: String = "Telegram Stars ⭐ で応援する"
    override val donateStarsTitle: String = "TT MP3 プロジェクトを支援"
    override val donateStarsDesc: String = "TT MP3は独立開発プロジェクトです。Telegram Stars ❤️ で開発を応援できます"
    override val donateSendStars: String = "Telegramで送る"
    override val donateOpenBot: String = "公式ボット: @example_music_bot"
    override val donateCustomAmount: String = "任意の数量"
    override val donateStarsCount: String = "Stars数"
    override val donateTierCoffee: String = "コーヒー"
    override val donateTierFan: String = "音楽ファン"
    override val donateTierSupporter: String = "サポーター"
    override val donateTierVip: String = "VIPスポンサー"
    override val donateTierHero: String = "スーパースター"
    override val donateSecureNotice: String = "お支払いは公式Telegramアプリで安全に処理されます。ありがとうございます！"

    override val vipStatusTitle: String = "TT MP3 VIPステータス"
    override val vipActiveTitle: String = "👑 VIPステータス有効！"
    // One %d for the remaining days. Formatting with 120 gives "残り日数: 120日".
    override val vipDaysRemainingFormat: String = "残り日数: %d日"
    // Holds a bare percent sign and two \n line breaks. It has to be displayed directly. Passing
    // it through String.format would read the percent sign as the start of a conversion.
    override val vipActiveFeatures: String = "✅ 広告100%非表示\n✅ すべての機能が無制限"
    // The amounts and durations in these package texts are fixed characters. Nothing in this
    // object reads a price, so the displayed numbers change only when this text is edited.
    override val vipPackageTitle: String = "1年間VIPパッケージ (100 Stars)"
    override val vipPackageDesc: String = "• すべての広告を削除\n• 無制限の高速ダウンロード\n• VIP限定特典"
    // Only the first number is a placeholder. The "/ 2" is literal, so formatting with 1 gives
    // "本日の広告視聴: 1 / 2".
    override val vipDailyAdCountFormat: String = "本日の広告視聴: %d / 2"
    override val vipBuyTelegram: String = "Telegramで購入 (100 ⭐)"
    override val vipDeviceIdLabel: String = "お使いのデバイスID:"
    override val vipDeviceIdCopied: String = "デバイスIDをコピーしました"
    override val vipDeviceIdHelp: String = "💡 専用のVIPアクティベーションキーを受け取るには、このデバイスIDを管理者 (@sample_author) に送信してください。"
    override val vipRestoreCheckBtn: String = "復元 / 確認"
    override val vipEnterCodeBtn: String = "コード入力"
    override val vipHideCodeBtn: String = "非表示"
    override val vipCheckingStatus: String = "ステータスを確認・復元中..."
    override val vipRestoredSuccess: String = "🎉 おめでとうございます！VIPステータスを復元しました！"
    override val vipActivatedSuccess: String = "🎉 おめでとうございます！1年間VIPが有効になりました。"
    override val vipNotFound: String = "このデバイスで有効なVIPは見つかりませんでした。"
    override val vipCodeInputLabel: String = "専用VIPアクティベーションキー"
    // The key pattern shown here is hint text only. This object does not check what the user
    // types.
    override val vipCodePlaceholder: String = "例: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn: String = "有効化"
    override val vipMenuCardTitleActive: String = "👑 VIPステータス有効"
    override val vipMenuCardTitleInactive: String = "Telegram StarsでVIP"
    override val vipMenuCardSubtitleActive: String = "広告なし • 1年間無制限VIP"
    // Takes exactly one %d, today's ad count. The limit after the slash and the handle are literal
    // text. Formatting with 0 gives "1年間広告なしVIP (本日: 0/2) • " followed by that handle.
    override val vipMenuCardSubtitleInactiveFormat: String = "1年間広告なしVIP (本日: %d/2) • @example_music_bot"
    override val vipDailyAdMenuFormat: String = "1日の広告: %d / 2"
    override val techSupport: String = "テクニカルサポート"
    override val techSupportSubtitle: String = "Telegram チャンネル"
    override val checkUpdates: String = "アップデートを確認"
    // The "v" is part of the pattern, so the caller passes the bare version. Formatting with
    // "1.2.0" gives "現在のバージョン v1.2.0", while passing "v1.2.0" would show "vv1.2.0". The same
    // applies to latestVersionToast and updateVersionFormat.
    override val currentVersionSubtitleFormat: String = "現在のバージョン v%s"
    override val latestVersionToast: String = "すでに最新バージョン (v%s) をご利用です！ ✨"
    override val updateAvailableTitle: String = "新しいバージョンがあります！ 🎉"
    override val updateVersionFormat: String = "バージョン v%s"
    override val updateChangelogLabel: String = "新機能・変更点:"
    override val updateNowBtn: String = "アップデート"
    override val updateLaterBtn: String = "後で"
    // %d takes the percentage and %% prints a literal percent sign. Formatting with 42 gives
    // "ダウンロード中: 42%". A single % there would make String.format fail.
    override val updateDownloadingFormat: String = "ダウンロード中: %d%%"
    override val updateInstallBtn: String = "インストール"
    override val floatingWidgetTitle: String = "フローティング音楽ウィジェット"
    override val floatingWidgetSubtitle: String = "他のアプリの上からワンタップで音楽を認識"

    // The station count is literal text with a thousands comma, not a placeholder, so it never
    // follows the real number of stations.
    override val radioOnlineStationsSubtitle: String = "45,000以上のオンラインラジオ局"
    override val radioPopularWorldwide: String = "人気"
    override val radioCountries: String = "国別"
    override val radioPlaylists: String = "プレイリスト"
    override val radioSearchCountry: String = "国を検索..."
    override val radioChangeCountry: String = "国を変更"
    override val radioAllCountries: String = "すべての国"
    // A unit suffix with no placeholder. A count of 25 is shown as "25" followed by this text, and
    // the caller does the joining.
    override val radioStationsUnit: String = "局"
    override val radioCreatePlaylist: String = "ラジオプレイリスト作成"
    override val radioNoPlaylistsYet: String = "ラジオプレイリストはまだありません"
    override val radioNoPlaylistsHint: String = "お気に入りのラジオ局をひとつにまとめましょう"
    override val radioEmptyPlaylist: String = "このプレイリストにはまだラジオ局がありません"
    override val radioAddToPlaylist: String = "ラジオプレイリストに追加"
    override val radioPlaylistNamePlaceholder: String = "例: ドライブラジオ、ジャズ..."
    override val radioRdsNowPlaying: String = "再生中の曲 (RDS)"
    override val radioRdsWaiting: String = "RDS情報を待機中..."
    override val radioDownloadRdsTrack: String = "MP3 ダウンロード"
    override val radioCopiedRds: String = "曲名をコピーしました"
    override val radioStationsList: String = "ラジオ局一覧"
    override val radioShareText: String = "TT MP3でライブ視聴中:"
    override val radioTapToOpenPlayer: String = "タップしてフルプレーヤーを開く"
    override val radioErrorNoStream: String = "ストリームURLが見つかりません"
    override val radioErrorFailed: String = "放送を開始できませんでした"

    override val darkModeSubtitle: String = "OLED＆ダークビジュアルモード"
    override val lightModeSubtitle: String = "明るくクリアなカラー"
    override val bgOledBlack: String = "OLED ブラック"
    override val bgNightSky: String = "ナイトスカイ"
    override val bgSpotifyDeep: String = "ディープ Spotify"
    override val bgCyberCarbon: String = "サイバーカーボン"
    override val bgCyberPurple: String = "サイバーパープル"
    override val bgDeepOcean: String = "ディープオーシャン"
    override val minOneTabRequired: String = "少なくとも1つのタブを有効にする必要があります"
    override val lyricsSearchingOnline: String = "オンラインで歌詞を検索中..."
    override val openInGoogle: String = "Googleで開く"
    override val recheckLyrics: String = "再確認"
    override val presetSpeeds: String = "プリセット速度"
    override val selectedBadge: String = "選択中"
    override val folderFilteredHidden: String = "フィルター済み（非表示）"
    override val folderSelected: String = "表示中"
    override val folderVisible: String = "有効"
    override val downloadingShort: String = "ダウンロード中"
    override val completedShort: String = "完了"
    override val errorShort: String = "エラー"
    // Suffix for the count of interrupted downloads. The caller puts the number first, for example
    // "2" followed by this text.
    override val downloadsInterrupted: String = "件のダウンロードが中断"
    override val floatingMicPermissionToast: String = "ウィジェット用にマイク権限を許可してください"
    override val floatingOverlayPermissionToast: String = "TT MP3の「他のアプリの上に重ねて表示」権限を有効にしてください"
    override val floatingWidgetChannelName: String = "フローティング音楽認識ウィジェット"
    override val floatingWidgetNotifTitle: String = "TT MP3 • フローティング音楽ウィジェット"
    override val floatingWidgetNotifText: String = "ウィジェットをタップしてどのアプリでも音楽を認識"
    override val floatingWidgetFound: String = "✨ 見つかりました！"
    override val floatingWidgetDownloadBtn: String = "⬇️ 曲をダウンロード (MP3)"
    override val floatingWidgetDownloading: String = "⌛ ダウンロード中..."
    override val floatingWidgetDownloadStarted: String = "⬇️ ダウンロード開始"

    override val cloudSyncTitle: String = "Google クラウド同期"
    override val googleSignInBtn: String = "Google でログイン"
    override val googleSignInSubtitle: String = "プレイリスト・お気に入り・VIPを自動同期"
    override val googleSignOutBtn: String = "ログアウト"
    override val cloudSyncNowBtn: String = "今すぐ同期"
    override val cloudSyncing: String = "同期中..."
    override val cloudSyncedSuccess: String = "クラウド同期が完了しました"
    // One %d for the number of restored playlists. Formatting with 4 gives "クラウドから 4
    // 件のプレイリストを復元しました".
    override val cloudRestoredToastFormat: String = "クラウドから %d 件のプレイリストを復元しました"
    override val cloudVipSynced: String = "Google アカウントで VIP を復元しました ⭐"
    // One %d for the number of pending songs. The spaces around the number are part of the
    // pattern, so the caller adds none.
    override val cloudPendingBannerFormat: String = "クラウドに %d 曲のダウンロード待ちがあります"
    override val cloudDownloadAllBtn: String = "すべてダウンロード"
    // Two %d placeholders filled in argument order: first the finished count, then the total.
    // Formatting with 3 and 10 gives "ダウンロード中: 3 / 10". Swapping the arguments would show 10 / 3,
    // and passing only one makes String.format throw MissingFormatArgumentException.
    override val cloudDownloadingProgressFormat: String = "ダウンロード中: %d / %d"
    // One %d for the number of songs saved to this device by the batch. Formatting with 7 gives "7
    // 曲をこの端末にダウンロードしました".
    override val cloudBatchCompleteFormat: String = "%d 曲をこの端末にダウンロードしました"
    override val cloudSignInNotConfigured: String = "Google ログインはまだ設定されていません"
    override val cloudNoGoogleAccount: String = "この端末に Google アカウントが見つかりません"
    override val cloudVipLinkedBadge: String = "Google アカウントで保護"
    // A short badge form of cloudPendingBannerFormat. It also takes one %d, so formatting with 5
    // gives "クラウドに 5 曲".
    override val cloudPendingBadgeFormat: String = "クラウドに %d 曲"
    // The last member. Like every other entry it is a plain constant with no placeholder, so any
    // new format entry added after it needs its argument count matched at each call site.
    override val cloudReadyToDownload: String = "タップしてダウンロード"
}
