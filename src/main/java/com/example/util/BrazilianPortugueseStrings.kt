/*
 * Supplies the Brazilian Portuguese text for every label, message and format pattern that the
 * AppStrings type requires, all in one top-level object. Screens read a property and get back a
 * fixed literal; nothing is computed, cached or loaded at run time. Some values are whole
 * sentences. Some are fragments meant to sit beside a number or a title. Some are
 * java.util.Formatter patterns whose %s and %d slots must be filled with matching arguments before
 * display. Each property is its own override, so two keys with equal text can still be reworded
 * separately.
 */
package com.example.util

/**
 * An anonymous object implementing AppStrings, held in a top-level val, so there is a single
 * instance that callers reach by name rather than construct. Each member has a custom getter and
 * no backing field, so a read just returns its string literal and the object holds no state. Every
 * property that AppStrings leaves abstract must be overridden here or the object does not compile,
 * so a key added to AppStrings needs an entry in this file too.
 */
val BrazilianPortugueseStrings = object : AppStrings {
    // The app name is plain text here and is written again inside several other literals, such as
    // the donation, VIP, notification and overlay-permission texts. Those copies do not read this
    // property, so a rename must be made in each of them.
    override val appName: String          get() = "TT MP3"
    override val byAuthor: String         get() = "by example_dev"
    override val cancel: String           get() = "Cancelar"
    override val save: String             get() = "Salvar"
    override val delete: String           get() = "Excluir"
    override val close: String            get() = "Fechar"
    override val ok: String               get() = "OK"
    override val apply: String            get() = "Aplicar"
    override val search: String           get() = "Buscar"
    override val unknownArtist: String    get() = "Artista Desconhecido"
    override val unknownAlbum: String     get() = "Álbum Desconhecido"
    // A bare plural noun with no placeholder. The song count is not part of this text, so whatever
    // displays it puts the number in front itself, for example 12 followed by this value to show
    // 12 músicas.
    override val songCount: String        get() = "músicas"
    override val undo: String             get() = "Desfazer"
    override val select: String           get() = "Selecionar"
    override val clean: String            get() = "Limpar"
    override val errorOccurred: String    get() = "Ocorreu um erro"

    // Kept apart from allMusic further down, which has different wording; each key can be reworded
    // without touching the other.
    override val allSongsShow: String       get() = "Mostrar Todas as Músicas"

    // Main Headers
    override val chooseFolder: String     get() = "Escolher Pasta"
    override val refresh: String          get() = "Atualizar"
    override val play: String             get() = "Reproduzir"
    override val pause: String            get() = "Pausar"
    override val back: String             get() = "Voltar"
    override val options: String          get() = "Opções"
    override val language: String         get() = "Idioma"
    override val downloadSong: String     get() = "Baixar Música"
    override val musicRecognition: String get() = "Reconhecer Música"
    override val sleepTimer: String       get() = "Temporizador"
    override val darkMode: String         get() = "Modo Escuro"
    override val lightMode: String        get() = "Modo Claro"
    override val menu: String             get() = "Menu Principal"

    // Studio Themes
    override val themeStudio: String          get() = "Estúdio de Temas"
    override val themeStyle: String           get() = "Tema do Player"
    override val themeMaterial: String        get() = "Material Design"
    override val themeCyberpunk: String       get() = "Cyberpunk Neon"
    override val themeHybridFlow: String      get() = "Spotify & Yandex"
    override val accentColor: String          get() = "Cor de Destaque Principal"
    override val backgroundColor: String      get() = "Cor de Fundo"
    override val buttonStyle: String          get() = "Botões de Controle"
    override val cardStyle: String            get() = "Estilo de Cartões e Superfícies"
    override val resetToDefault: String       get() = "Restaurar Padrão"
    override val customizeTheme: String       get() = "Personalizar Tema"
    // The count of styles is literal text. It matches the three theme names just above
    // (themeMaterial, themeCyberpunk, themeHybridFlow) but is not derived from them, so adding or
    // removing a style still shows 3 here until this text is edited.
    override val themeStudioSubtitle: String  get() = "3 Estilos Únicos e Personalização de Cores"
    override val themeMaterialSubtitle: String  get() = "Estilo Material 3 clássico com tons suaves e cartões arredondados"
    override val themeCyberpunkSubtitle: String get() = "Brilho neon futurista, bordas angulares e visual sci-fi"
    override val themeHybridFlowSubtitle: String get() = "Preto OLED do Spotify + aura dinâmica Yandex Music e vidro fosco"
    // The sample hex code is part of the label only. Nothing in this object parses or checks what
    // the user types; the example is just characters to display.
    override val hexCodeLabel: String          get() = "Código HEX (ex. #00E5FF)"
    // These values and the button-style values below only name the options. Nothing in this object
    // ties a label to an actual shape or effect.
    override val cardStyleRounded: String      get() = "Arredondado M3"
    override val cardStyleCyber: String        get() = "Ângulo Ciber"
    override val cardStyleGlass: String        get() = "Vidro Fosco"
    override val buttonStylePill: String       get() = "Pílula de Destaque"
    override val buttonStyleNeon: String       get() = "Brilho Neon"
    override val buttonStyleRing: String       get() = "Anel de Onda"
    // The capital letters are part of the literal, as in nowPlaying, live and selectedBadge. This
    // object applies no case change, so changing the case means editing the text.
    override val liveThemePreview: String      get() = "PRÉVIA DO TEMA AO VIVO"

    // Sub Header Indicators
    override val activeFilterPrefix: String get() = "Filtro ativo"
    // Same wording as sleepTimerActive. The two are separate properties, so rewording one leaves
    // the other unchanged.
    override val activeTimerPrefix: String  get() = "Timer ativo"
    override val activeStatus: String       get() = "Ativo"

    // Innovation Tools
    override val specialTools: String             get() = "Ferramentas Especiais"
    override val musicRecognitionSubtitle: String get() = "Reconheça na hora a música tocando ao seu redor"
    override val downloadSongSubtitle: String     get() = "Busque e baixe músicas direto da internet"
    // The number of EQ bands here is literal text and does not change with the equalizer actually
    // in use.
    override val equalizerSubtitle: String        get() = "Reforço de Graves, Virtualizer e EQ 5 Bandas"

    // Library Constants
    override val tabSongs: String     get() = "Músicas"
    override val tabFolders: String   get() = "Pastas"
    override val tabFavorites: String get() = "Favoritas"
    override val tabArtists: String   get() = "Artistas"
    override val tabAlbums: String    get() = "Álbuns"
    override val tabGenres: String    get() = "Gêneros"
    override val tabPlaylists: String get() = "Playlists"
    override val createPlaylist: String         get() = "Criar Playlist"
    override val newPlaylist: String            get() = "Nova Playlist"
    override val playlistName: String           get() = "Nome da Playlist"
    // Starts with the abbreviation ex., which marks it as a sample name. If it were used as a
    // prefilled value, that abbreviation would end up in the playlist title.
    override val playlistNamePlaceholder: String get() = "ex. Relax à Noite"
    override val playlistCreated: String        get() = "Playlist criada"
    override val playlistDeleted: String        get() = "Playlist excluída"
    override val addToPlaylist: String          get() = "Adicionar à Playlist"
    override val addedToPlaylist: String        get() = "Adicionada à playlist"
    override val removedFromPlaylist: String    get() = "Removida da playlist"
    override val noPlaylistsYet: String         get() = "Nenhuma playlist ainda"
    // Has no placeholder, so the playlist name is not part of the question. deleteConfirmMessage,
    // by contrast, takes the song title through %s.
    override val deletePlaylistConfirm: String  get() = "Tem certeza que deseja excluir esta playlist?"
    override val renamePlaylist: String         get() = "Renomear Playlist"
    override val tabsVisibility: String         get() = "Abas e Categorias"
    override val tabsVisibilitySubtitle: String get() = "Escolha as abas exibidas na tela inicial"
    override val selectPlaylists: String        get() = "Selecionar Playlists"
    override val removeFromPlaylistText: String get() = "Remover da Playlist"
    override val emptyPlaylistNoSongs: String   get() = "Nenhuma música nesta playlist ainda"
    override val emptyPlaylistHint: String      get() = "Toque no coração ou nos 3 pontos de qualquer música para adicioná-la aqui"
    override val playAll: String        get() = "Tocar Tudo"
    override val shuffle: String        get() = "Aleatório"
    override val sortBy: String         get() = "Ordenar e Filtrar"
    override val sortDateAddedDesc: String get() = "Mais Recentes"
    override val sortDateAddedAsc: String  get() = "Mais Antigas"
    // The A - Z and Z - A ranges are display text only; this object does not decide the order a
    // label stands for.
    override val sortTitleAsc: String      get() = "Título (A - Z)"
    override val sortTitleDesc: String     get() = "Título (Z - A)"
    override val sortArtistAsc: String     get() = "Artista (A - Z)"
    override val sortDurationDesc: String  get() = "Duração (Mais Longas)"
    override val sortDurationAsc: String   get() = "Duração (Mais Curtas)"
    override val searchPlaceholder: String get() = "Buscar música, artista, álbum..."
    override val noSongsFound: String      get() = "Nenhuma música encontrada"
    override val noSongsDescription: String get() = "Nenhum arquivo de áudio foi detectado no dispositivo"
    override val permissionTitle: String       get() = "Permissão de Armazenamento Necessária"
    override val permissionDescription: String get() = "Conceda acesso ao armazenamento para localizar e tocar suas músicas"
    override val grantPermission: String       get() = "Conceder Permissão"
    override val addToFavorites: String        get() = "Adicionar às Favoritas"
    override val removeFromFavorites: String   get() = "Remover das Favoritas"
    override val editTags: String              get() = "Editar Tags"
    override val changeCover: String           get() = "Alterar Capa"
    override val deleteSong: String            get() = "Excluir Música"
    override val deleteConfirmTitle: String    get() = "Excluir música?"
    // A Formatter pattern with one %s inside escaped double quotes.
    // String.format(deleteConfirmMessage, "Aquarela") gives Tem certeza que deseja excluir
    // "Aquarela"?. A null argument prints as null, and formatting with no argument throws
    // MissingFormatArgumentException. A title containing % is inserted as is, because it is an
    // argument and not part of the pattern.
    override val deleteConfirmMessage: String  get() = "Tem certeza que deseja excluir \"%s\"?"
    override val yes: String                   get() = "Sim"
    override val no: String                    get() = "Não"
    // A lowercase sentence tail with no placeholder, so it reads correctly only after a song
    // title, for example Aquarela, a space and this text. Its feminine ending agrees with música,
    // the noun used for a song throughout. songRestored and downloadSuccessToast have the same
    // shape.
    override val songDeleted: String           get() = "removida da lista"
    override val songRestored: String          get() = "restaurada"

    // Folders
    override val allMusic: String          get() = "Todas as Músicas"
    override val foldersHeader: String     get() = "Pastas de Música"
    override val selectFolder: String      get() = "Selecionar Pasta"
    override val noFoldersFound: String    get() = "Nenhuma pasta encontrada"
    override val filterFolders: String     get() = "Filtrar Pastas"
    override val excludeFolder: String     get() = "Ocultar Pasta"

    // Favorites
    override val noFavoritesTitle: String      get() = "Sem Músicas Favoritas"
    override val noFavoritesDescription: String get() = "Adicione as músicas que você mais gosta à lista de favoritas"

    // Player Controls
    override val nowPlaying: String   get() = "TOCANDO AGORA"
    override val nextTrack: String    get() = "Próxima"
    override val prevTrack: String    get() = "Anterior"
    override val repeatAll: String    get() = "Repetir Tudo"
    override val repeatOne: String    get() = "Repetir Uma"
    override val repeatOff: String    get() = "Sem Repetição"

    // Speed Control
    override val playbackSpeed: String get() = "Velocidade de Reprodução"
    override val speedNormal: String   get() = "Normal"
    override val speedSlow: String     get() = "Lenta"
    override val speedFast: String     get() = "Rápida"
    // 1.0x is fixed text with a point as the decimal separator. The speed is not a placeholder, so
    // this label never follows any other value.
    override val resetSpeed: String    get() = "Resetar 1.0x"

    // Track menu list
    override val trackInfo: String     get() = "Info da Faixa"
    override val lyrics: String        get() = "Letra"
    override val equalizer: String     get() = "Equalizador"
    override val favoriteAdded: String   get() = "Adicionada às favoritas"
    override val favoriteRemoved: String get() = "Removida das favoritas"

    // Sleep Timer Sheet
    override val sleepTimerTitle: String          get() = "Timer para Dormir"
    override val sleepTimerActive: String         get() = "Timer ativo"
    override val sleepTimerEndOfTrack: String     get() = "Parar no fim da faixa"
    override val sleepTimerSelectDuration: String get() = "Escolher duração"
    override val stop: String                     get() = "Parar"
    // The five minutes in this label is literal; the amount the timer actually gains is not read
    // from this text.
    override val add5min: String                  get() = "+5 min"
    override val minutesShort: String             get() = "min"
    // Takes one integer through %d. String.format(timerSetFor, 30) gives Timer definido para 30
    // minutos, and the word after the number stays the same for any value. An Int or Long argument
    // works, while a Double or a String throws IllegalFormatConversionException.
    override val timerSetFor: String              get() = "Timer definido para %d minutos"
    override val timerTurnedOff: String           get() = "Timer desativado"

    // Equalizer Elements
    override val eqPresets: String         get() = "Predefinições"
    override val eqFrequencies: String     get() = "Bandas de Frequência"
    override val eqEffects: String         get() = "Efeitos Sonoros"
    override val eqBassPower: String       get() = "Força dos Graves"
    override val eq3dSound: String         get() = "Som 3D"
    override val eqMusicActiveHint: String get() = "As bandas do equalizador ficam ativas enquanto a música toca."
    override val bassBoost: String         get() = "Reforço de Graves"
    override val virtualizer: String       get() = "Virtualizer"
    override val presetFlat: String        get() = "Plano"
    override val presetRock: String        get() = "Rock"
    override val presetPop: String         get() = "Pop"
    override val presetJazz: String        get() = "Jazz"
    override val presetClassical: String   get() = "Clássica"
    override val presetCustom: String      get() = "Personalizado"

    // Shazam Recognition Screen
    override val recognitionTitle: String       get() = "Ouvir e Reconhecer Música"
    // This text, micPermissionDesc and audioFingerprintSent all name the recognition service
    // inside the literal, so rewording how that service is named has to be repeated in each.
    override val recognitionSubtitle: String    get() = "Motor de Reconhecimento Shazam"
    override val listening: String              get() = "Ouvindo música..."
    override val listeningDescription: String   get() = "Aproxime o celular da fonte de som"
    override val listenPrompt: String           get() = "Toque no círculo para reconhecer a música"
    override val listenHint: String             get() = "Identifica músicas tocando no rádio, na TV ou em cafés perto de você"
    override val tapToRecognize: String         get() = "Toque para reconhecer"
    override val songFound: String              get() = "Música Encontrada!"
    override val noMatchFound: String           get() = "Música não encontrada"
    override val shazamSearching: String        get() = "Buscando no banco de dados musical..."
    override val shazamNotFoundDesc: String     get() = "O som não estava claro ou não houve correspondência. Tente mais perto do alto-falante."
    override val tryAgain: String               get() = "Tentar Novamente"
    override val searchOnYouTube: String        get() = "Buscar no YouTube"
    override val history: String                get() = "Histórico"
    override val noHistory: String              get() = "Sem histórico de reconhecimento"
    override val playRecognized: String         get() = "Buscar no Aparelho"
    override val listen: String                 get() = "Ouvir"
    override val playInLibrary: String          get() = "Tocar na Biblioteca"
    override val inLibrary: String              get() = "Na Biblioteca"
    override val listenAgain: String            get() = "Ouvir Outra Música"
    override val micPermissionTitle: String     get() = "Permissão de Microfone Necessária"
    override val micPermissionDesc: String      get() = "Para reconhecer músicas com o Shazam, permita o acesso ao microfone."
    override val grantMicPermission: String     get() = "Permitir e Ouvir"
    override val audioFingerprintSent: String   get() = "Assinatura de áudio enviada ao servidor Shazam"
    // Another bare plural fragment like songCount; the number of recognized songs is joined to it
    // from outside.
    override val recognizedSongsCount: String   get() = "músicas reconhecidas"

    // YouTube Downloader Screen
    override val downloaderTitle: String      get() = "Baixar Música"
    override val downloaderSubtitle: String   get() = "Downloader de Músicas YouTube & MP3"
    override val downloaderHint: String       get() = "Buscar música..."
    override val searchDownload: String       get() = "Buscar Música"
    override val searchDownloadPrompt: String get() = "Digite o nome da música ou artista acima para baixar facilmente em MP3."
    override val downloadSongsSubtitle: String get() = "Baixe MP3 com 1 toque"
    override val searchResults: String       get() = "Resultados da busca"
    override val searching: String           get() = "Buscando músicas..."
    override val downloading: String         get() = "Baixando..."
    override val downloadSuccess: String     get() = "Música baixada com sucesso!"
    override val downloadFailed: String      get() = "Falha ao baixar"
    override val alreadyDownloaded: String   get() = "Esta música já foi baixada"
    override val downloadAction: String      get() = "Baixar"
    override val downloaded: String          get() = "Baixada"
    // Same text as preparingDownload further down. Editing one does not change the other.
    override val downloadPreparing: String   get() = "Preparando..."
    override val downloadStarting: String    get() = "Iniciando download..."
    // The folder path in this banner is only text. Nothing in this object links it to where files
    // are actually written, so a change of download location would leave this message unchanged.
    override val downloadSuccessBanner: String get() = "✓ Música salva em Download/ttmp3 e adicionada ao player"
    override val videoNotFound: String       get() = "Vídeo do YouTube não encontrado"
    override val searchSongsTitle: String    get() = "Buscar Músicas por Nome"
    override val searchSongsDesc: String     get() = "Digite o título da música ou artista acima para baixar em MP3."
    override val oneTouchDownload: String    get() = "Download MP3 com 1 toque"
    override val searchSongInputPlaceholder: String get() = "Digite o nome da música ou artista..."
    // Short labels for search categories. The wording does not always mirror the property name,
    // for instance genreFolk reads Acústico, so match labels by property and not by text.
    override val genreTrending: String       get() = "Em Alta"
    override val genreNew: String            get() = "Lançamentos"
    override val genreRemix: String          get() = "Remix"
    override val genreNostalgia: String      get() = "Nostalgia"
    override val genreBass: String           get() = "Graves"
    override val genreFolk: String           get() = "Acústico"

    // Editor Elements
    override val editTagsTitle: String       get() = "Editar Tags da Música"
    override val titleLabel: String          get() = "Título da Música"
    override val artistLabel: String         get() = "Artista"
    override val albumLabel: String          get() = "Álbum"
    override val changeCoverTitle: String    get() = "Alterar Capa do Álbum"
    override val fromGallery: String         get() = "Escolher da Galeria"
    override val searchOnline: String        get() = "Buscar Online"
    override val noCoverFound: String        get() = "Nenhuma capa de álbum encontrada"
    override val lyricsTitle: String         get() = "Letra da Música"
    override val lyricsNotFound: String      get() = "Letra não encontrada"
    override val lyricsNotFoundDesc: String  get() = "Pesquise usando palavras-chave ou cole a letra manualmente."
    override val searchOnlineLyrics: String  get() = "Buscar Letra Online"
    override val searchLyricsOnlinePrompt: String get() = "Buscando letra online..."
    override val syncedLyrics: String        get() = "Letra Sincronizada"
    override val customLyrics: String        get() = "Letra Personalizada"
    // LRC, the timestamped lyrics file format, keeps its abbreviation untranslated, while
    // plainText is just Texto.
    override val syncedLrc: String           get() = "LRC Sincronizado"
    override val plainText: String           get() = "Texto"
    override val manualLyrics: String        get() = "Inserir Letra Manualmente"

    override val exactSearch: String         get() = "Busca Exata"
    override val timeAdjustment: String      get() = "Ajuste de tempo"

    override val abLoop: String              get() = "Loop A-B"
    override val abLoopDesc: String          get() = "Repetir o trecho selecionado da música"

    override val setPointA: String           get() = "Definir A"
    override val setPointB: String           get() = "Definir B"
    override val pointA: String              get() = "Ponto A"
    override val pointB: String              get() = "Ponto B"
    override val notSet: String              get() = "Não definido"
    // Same word as clean at the top, kept separate so the loop control can be reworded on its own.
    override val clearLoop: String           get() = "Limpar"
    override val jumpToA: String             get() = "Ir para A"
    // Same word as activeStatus; abInactive below is its only opposite in this object.
    override val abActive: String            get() = "Ativo"
    override val abInactive: String          get() = "Inativo"

    override val previewTrack: String   get() = "Prévia"
    // Same text as stop, the sleep-timer button; the two keys are independent.
    override val stopPreview: String    get() = "Parar"

    // Download Queue / Active Downloads
    override val activeDownloads: String        get() = "Downloads Ativos"
    // A fragment that expects the number of running downloads in front of it, as in 3 arquivos
    // baixando.
    override val activeDownloadsCount: String   get() = "arquivos baixando"
    override val downloadComplete: String       get() = "Download concluído"
    override val playNow: String                get() = "Tocar"
    override val preparingDownload: String      get() = "Preparando..."
    override val downloadingProgress: String    get() = "Baixando"
    // A sentence tail like songDeleted, placed after a song title to form the toast.
    override val downloadSuccessToast: String   get() = "baixada com sucesso!"
    override val viewTasks: String              get() = "Ver"

    override val loadMore: String   get() = "Carregar mais"
    override val radio: String      get() = "Rádio"
    override val liveRadio: String  get() = "Rádio ao Vivo"


    // ── Radio Screen ──────────────────────────────────────────────────────────
    override val radioSubtitle: String      get() = "Estações de rádio online ao vivo"
    override val radioStations: String      get() = "Estações de Rádio"
    // Two country-specific radio tabs named as plain labels; this object holds no stations or
    // filtering.
    override val azerbaijanRadio: String    get() = "Azerbaijão"
    override val turkeyRadio: String        get() = "Turquia"
    override val favoritesRadio: String     get() = "Favoritas"
    override val globalRadio: String        get() = "Global"
    override val genresRadio: String        get() = "Gêneros"
    override val searchRadio: String        get() = "Buscar rádio..."
    override val noRadioFound: String       get() = "Nenhuma estação de rádio encontrada"

    override val live: String        get() = "AO VIVO"
    override val buffering: String   get() = "Carregando..."
    override val stationOffline: String get() = "Estação fora do ar"

    // ── Sharing & Appearance Settings ──────────────────────────────────────────
    override val shareSong: String           get() = "Compartilhar"
    override val topButtonsStyle: String     get() = "Estilo dos Botões Superiores"
    override val topButtonsColor: String     get() = "Cor dos Botões Superiores"
    // These names describe colours and materials, but nothing here maps a label to an actual
    // colour value.
    override val styleSeriousTitanium: String get() = "Titânio / Grafite"
    override val styleThemeAccent: String     get() = "Destaque do Tema"
    override val styleDeepNavy: String        get() = "Azul-Marinho"
    override val styleMinimalOutline: String  get() = "Vidro Fosco Minimalista"
    override val styleDynamicVibrant: String  get() = "Gradiente Dinâmico"

    // ── Custom Color ────────────────────────────────────────────────────────

    override val customColor: String          get() = "Cor Personalizada"

    // ── Donations ───────────────────────────────────────────────────────────
    override val donateTitle: String         get() = "Apoiar o Projeto"
    // The star emoji is part of the literal. Emoji take more than one UTF-16 unit, so
    // String.length for this value is larger than the number of visible characters.
    override val donateSubtitle: String      get() = "Contribua com Telegram Stars ⭐"
    override val donateStarsTitle: String    get() = "Apoie o Projeto TT MP3"
    override val donateStarsDesc: String     get() = "O TT MP3 é um projeto independente. Você pode apoiar o desenvolvimento com Telegram Stars ❤️"
    override val donateSendStars: String     get() = "Enviar no Telegram"
    // The bot handle is literal text and appears again in vipMenuCardSubtitleInactiveFormat; the
    // two copies must be kept in step by hand.
    override val donateOpenBot: String       get() = "Bot Oficial: @example_app_bot"
    override val donateCustomAmount: String  get() = "Valor personalizado"
    override val donateStarsCount: String    get() = "Quantidade de Stars"
    override val donateTierCoffee: String    get() = "Café"
    override val donateTierFan: String       get() = "Fã de Música"
    override val donateTierSupporter: String get() = "Apoiador"
    override val donateTierVip: String       get() = "Patrocinador VIP"
    override val donateTierHero: String      get() = "Super Star"
    override val donateSecureNotice: String  get() = "O pagamento é processado com segurança no app oficial do Telegram. Obrigado!"

    // ── VIP Status ──────────────────────────────────────────────────────────
    override val vipStatusTitle: String           get() = "Status VIP TT MP3"
    override val vipActiveTitle: String           get() = "👑 Status VIP Ativo!"
    // One %d for the day count: String.format(vipDaysRemainingFormat, 7) gives Dias restantes: 7.
    override val vipDaysRemainingFormat: String   get() = "Dias restantes: %d"
    // The \n escapes put each feature on its own line wherever the text is shown with line breaks
    // honoured; vipPackageDesc is built the same way.
    override val vipActiveFeatures: String        get() = "✅ Anúncios 100% removidos\n✅ Todos os recursos ilimitados"
    // The price and the one-year term are literal here and in vipBuyTelegram, so a change in the
    // offer means editing both texts.
    override val vipPackageTitle: String          get() = "Pacote VIP 1 Ano (100 Stars)"
    override val vipPackageDesc: String           get() = "• Todos os anúncios removidos\n• Downloads rápidos ilimitados\n• Benefícios VIP exclusivos"
    // Only the count is a placeholder; the / 2 limit is literal.
    // String.format(vipDailyAdCountFormat, 1) gives Anúncios exibidos hoje: 1 / 2.
    // vipMenuCardSubtitleInactiveFormat and vipDailyAdMenuFormat repeat the same literal 2.
    override val vipDailyAdCountFormat: String    get() = "Anúncios exibidos hoje: %d / 2"
    override val vipBuyTelegram: String           get() = "Comprar via Telegram (100 ⭐)"
    override val vipDeviceIdLabel: String         get() = "ID do Seu Dispositivo:"
    override val vipDeviceIdCopied: String        get() = "ID do dispositivo copiado"
    // The admin handle here is the same one written into byAuthor, kept as a separate literal.
    override val vipDeviceIdHelp: String          get() = "💡 Envie este ID do dispositivo ao admin (@example_dev) para receber sua chave VIP."
    override val vipRestoreCheckBtn: String       get() = "Restaurar / Verificar"
    override val vipEnterCodeBtn: String          get() = "Inserir Código"
    override val vipHideCodeBtn: String           get() = "Ocultar"
    override val vipCheckingStatus: String        get() = "Verificando e restaurando status..."
    override val vipRestoredSuccess: String       get() = "🎉 Parabéns! Seu status VIP foi restaurado!"
    override val vipActivatedSuccess: String      get() = "🎉 Parabéns! VIP de 1 ano ativado com sucesso."
    override val vipNotFound: String              get() = "Nenhum VIP ativo encontrado para este dispositivo."
    override val vipCodeInputLabel: String        get() = "Chave Pessoal de Ativação VIP"
    // The XXXX groups are a hint shown to the user; this object does not check the entered key
    // against that shape.
    override val vipCodePlaceholder: String       get() = "Ex.: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn: String           get() = "Ativar"

    override val vipMenuCardTitleActive: String    get() = "👑 Status VIP Ativo"
    override val vipMenuCardTitleInactive: String  get() = "VIP com Telegram Stars"
    override val vipMenuCardSubtitleActive: String get() = "Sem anúncios • VIP 1 ano ilimitado"
    // One %d for today's ad count, with the limit of 2 and the bot handle as fixed text. Passing a
    // number gives, for example, VIP 1 Ano Sem Anúncios (Hoje: 0/2) followed by the handle.
    override val vipMenuCardSubtitleInactiveFormat: String get() = "VIP 1 Ano Sem Anúncios (Hoje: %d/2) • @example_app_bot"
    override val vipDailyAdMenuFormat: String      get() = "Anúncios diários: %d / 2"

    // ── App Update ──────────────────────────────────────────────────────────
    override val techSupport: String                   get() = "Suporte Técnico"
    override val techSupportSubtitle: String           get() = "Canal do Telegram"
    override val checkUpdates: String                  get() = "Verificar Atualizações"
    // The version string goes right after a literal v, so a value that already starts with v would
    // show it twice. latestVersionToast and updateVersionFormat use the same v%s pattern.
    override val currentVersionSubtitleFormat: String  get() = "Usando a versão v%s"
    override val latestVersionToast: String            get() = "Você já está usando a versão mais recente (v%s)! ✨"
    override val updateAvailableTitle: String          get() = "Nova Versão Disponível! 🎉"
    override val updateVersionFormat: String           get() = "Versão v%s"
    override val updateChangelogLabel: String          get() = "Novidades:"
    // Same word as refresh in the main headers; each can be reworded alone.
    override val updateNowBtn: String                  get() = "Atualizar"
    override val updateLaterBtn: String                get() = "Depois"
    // %% prints a single percent sign, so String.format(updateDownloadingFormat, 42) gives
    // Baixando: 42%. A lone % at the end would make String.format throw
    // UnknownFormatConversionException.
    override val updateDownloadingFormat: String       get() = "Baixando: %d%%"
    override val updateInstallBtn: String              get() = "Instalar"

    // ── Floating Music Widget & Radio ───────────────────────────────────────
    override val floatingWidgetTitle: String               get() = "Widget de Música Flutuante"
    override val floatingWidgetSubtitle: String             get() = "Ouça e reconheça músicas por cima de qualquer app"
    // The station count is literal text with a Portuguese thousands point; it is not computed from
    // any station list.
    override val radioOnlineStationsSubtitle: String        get() = "45.000+ Estações de Rádio Online"
    override val radioPopularWorldwide: String              get() = "Populares"
    override val radioCountries: String                     get() = "Países"
    override val radioPlaylists: String                     get() = "Playlists"
    override val radioSearchCountry: String                 get() = "Buscar país..."
    override val radioChangeCountry: String                 get() = "Trocar país"
    override val radioAllCountries: String                  get() = "Todos os países"
    // A plural unit word placed after a station count, like songCount.
    override val radioStationsUnit: String                  get() = "estações"


    override val floatingMicPermissionToast: String     get() = "Conceda permissão de microfone para o widget"
    override val floatingOverlayPermissionToast: String get() = "Ative a permissão 'Exibir sobre outros apps' para o TT MP3"
    override val floatingWidgetChannelName: String      get() = "Widget Flutuante de Reconhecimento Musical"
    override val floatingWidgetNotifTitle: String       get() = "TT MP3 • Widget de Música Flutuante"
    override val floatingWidgetNotifText: String        get() = "Toque no widget para reconhecer música em qualquer app"
    override val floatingWidgetFound: String            get() = "✨ Encontrada!"
    // The arrow and hourglass emoji at the start are part of the text, so any length limit or
    // truncation counts them as more than one character each.
    override val floatingWidgetDownloadBtn: String      get() = "⬇️ Baixar Música (MP3)"
    override val floatingWidgetDownloading: String      get() = "⌛ Baixando..."
    override val floatingWidgetDownloadStarted: String  get() = "⬇️ Download iniciado"




    override val radioTapToOpenPlayer: String          get() = "Toque para abrir o player completo"
    override val darkModeSubtitle: String               get() = "OLED e modo visual escuro"
    override val lightModeSubtitle: String              get() = "Cores claras e brilhantes"
    override val bgOledBlack: String                    get() = "Preto OLED"
    override val bgNightSky: String                     get() = "Céu Noturno"
    override val bgSpotifyDeep: String                  get() = "Spotify Escuro"
    override val bgCyberCarbon: String                  get() = "Carbono Ciber"
    override val bgCyberPurple: String                  get() = "Roxo Ciber"
    override val bgDeepOcean: String                    get() = "Oceano Profundo"
    // The 1 is literal text; the minimum number of active tabs is not read from this string.
    override val minOneTabRequired: String              get() = "Pelo menos 1 aba precisa ficar ativa"
    override val lyricsSearchingOnline: String          get() = "Buscando letra online..."
    override val openInGoogle: String                   get() = "Abrir no Google"
    override val recheckLyrics: String                  get() = "Verificar novamente"
    override val presetSpeeds: String                   get() = "Velocidades Predefinidas"
    override val selectedBadge: String                  get() = "SELECIONADO"
    // The three folder states below are plain labels; which state a folder is in is not decided
    // here.
    override val folderFilteredHidden: String           get() = "Filtrada (Oculta)"
    override val folderSelected: String                 get() = "Em Exibição"
    override val folderVisible: String                  get() = "Ativa"
    // Lowercase short words meant to sit inside a combined status line next to counts, such as 2
    // baixando; completedShort and errorShort match.
    override val downloadingShort: String               get() = "baixando"
    override val completedShort: String                 get() = "concluído"
    override val errorShort: String                     get() = "erro"
    // A plural tail that expects a count before it, as in 3 downloads interrompidos.
    override val downloadsInterrupted: String           get() = "downloads interrompidos"
    override val radioCreatePlaylist: String             get() = "Criar Playlist de Rádio"
    override val radioNoPlaylistsYet: String             get() = "Nenhuma playlist de rádio ainda"
    override val radioNoPlaylistsHint: String            get() = "Reúna suas estações de rádio favoritas em um só lugar"
    override val radioEmptyPlaylist: String              get() = "Nenhuma estação nesta playlist ainda"
    override val radioAddToPlaylist: String              get() = "Adicionar à Playlist de Rádio"
    override val radioPlaylistNamePlaceholder: String    get() = "ex. Rádio Carro, Jazz..."
    // RDS is the broadcast standard for text sent with a radio signal, kept as its abbreviation in
    // this and the next label.
    override val radioRdsNowPlaying: String              get() = "Tocando Agora (RDS)"
    override val radioRdsWaiting: String                 get() = "Aguardando info RDS..."
    override val radioDownloadRdsTrack: String           get() = "Baixar MP3"
    override val radioCopiedRds: String                  get() = "Nome da música copiado"
    override val radioStationsList: String               get() = "Estações"
    // Ends with a colon so that the station name or link can follow; no placeholder is included,
    // so the caller appends it.
    override val radioShareText: String                  get() = "Ouvindo ao vivo no TT MP3:"
    override val radioErrorNoStream: String              get() = "Link da transmissão não encontrado"
    override val radioErrorFailed: String                get() = "Não foi possível iniciar a transmissão"

    // ── Cloud Sync (Google Account) ──────────────────────────────────────────
    override val cloudSyncTitle: String                 get() = "Sincronização na Nuvem Google"
    override val googleSignInBtn: String                get() = "Entrar com o Google"
    override val googleSignInSubtitle: String           get() = "Sincronize playlists, favoritos e VIP automaticamente"
    override val googleSignOutBtn: String               get() = "Sair"
    override val cloudSyncNowBtn: String                get() = "Sincronizar agora"
    override val cloudSyncing: String                   get() = "Sincronizando..."
    override val cloudSyncedSuccess: String             get() = "Sincronização na nuvem concluída"
    // One %d for the playlist count: String.format(cloudRestoredToastFormat, 4) gives 4 playlists
    // restauradas da nuvem.
    override val cloudRestoredToastFormat: String       get() = "%d playlists restauradas da nuvem"
    override val cloudVipSynced: String                 get() = "Status VIP restaurado pelo Google ⭐"
    override val cloudPendingBannerFormat: String       get() = "%d músicas na nuvem prontas para baixar"
    override val cloudDownloadAllBtn: String            get() = "Baixar tudo"
    // Two %d slots filled in argument order, done first and total second:
    // String.format(cloudDownloadingProgressFormat, 3, 10) gives Baixando: 3 / 10. Passing only
    // one number throws MissingFormatArgumentException.
    override val cloudDownloadingProgressFormat: String get() = "Baixando: %d / %d"
    override val cloudBatchCompleteFormat: String       get() = "%d músicas baixadas para este celular"
    override val cloudSignInNotConfigured: String       get() = "O login com Google ainda não foi configurado"
    override val cloudNoGoogleAccount: String           get() = "Nenhuma conta Google encontrada neste dispositivo"
    override val cloudVipLinkedBadge: String            get() = "Protegido pela conta Google"
    // One %d for the number of cloud items, as in 5 na nuvem. It pairs with
    // cloudPendingBannerFormat, which also takes a single count.
    override val cloudPendingBadgeFormat: String        get() = "%d na nuvem"
    override val cloudReadyToDownload: String           get() = "Toque para baixar"
}
