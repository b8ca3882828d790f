/*
 * Supplies the Portuguese wording for every user-facing text of the app as one implementation of
 * AppStrings. The texts are fixed literals, so nothing here is looked up, computed or loaded at
 * runtime. Callers pick this instance and read properties by name. Some values are whole labels or
 * sentences. Others are lowercase fragments or units that carry no number of their own. Those that
 * contain %s or %d are Java format patterns, and they only become finished text after
 * String.format fills in the arguments in order.
 */
package com.example.util

/**
 * The anonymous object is bound to a top-level val, so every reader shares the same instance. Each
 * override is a val with a constant initializer, so its text is fixed once the object is created
 * and cannot be changed later. Because the object implements AppStrings, any abstract member added
 * there stops compilation here until a Portuguese value is given.
 */
val PortugueseStrings: AppStrings = object : AppStrings {
    override val appName: String = "TT MP3"
    override val byAuthor: String = "by sample_dev"
    override val cancel: String = "Cancelar"
    override val save: String = "Guardar"
    override val delete: String = "Eliminar"
    override val close: String = "Fechar"
    override val ok: String = "OK"
    override val apply: String = "Aplicar"
    override val search: String = "Pesquisar"
    override val unknownArtist: String = "Artista Desconhecido"
    override val unknownAlbum: String = "Álbum Desconhecido"
    // Holds only the plural noun, with no count and no placeholder, so any number shown beside it
    // has to be joined to it outside this object.
    override val songCount: String = "músicas"
    override val undo: String = "Anular"
    override val select: String = "Selecionar"
    override val clean: String = "Limpar"
    override val errorOccurred: String = "Ocorreu um erro"
    override val allSongsShow: String = "Mostrar Todas as Músicas"
    override val chooseFolder: String = "Escolher Pasta"
    override val refresh: String = "Atualizar"
    override val play: String = "Reproduzir"
    override val pause: String = "Pausar"
    override val back: String = "Voltar"
    override val options: String = "Opções"
    override val language: String = "Idioma"
    override val downloadSong: String = "Transferir Música"
    override val musicRecognition: String = "Reconhecer Música"
    override val sleepTimer: String = "Temporizador"
    override val darkMode: String = "Modo Escuro"
    override val lightMode: String = "Modo Claro"
    override val menu: String = "Menu Principal"
    override val themeStudio: String = "Estúdio de Temas"
    override val themeStyle: String = "Tema do Leitor"
    override val themeMaterial: String = "Material Design"
    override val themeCyberpunk: String = "Cyberpunk Neon"
    override val themeHybridFlow: String = "Spotify & Yandex"
    override val accentColor: String = "Cor de Destaque Principal"
    override val backgroundColor: String = "Cor de Fundo"
    override val buttonStyle: String = "Botões de Controlo"
    override val cardStyle: String = "Estilo de Cartões e Superfícies"
    override val resetToDefault: String = "Repor Predefinições"
    override val customizeTheme: String = "Personalizar Tema"
    // The 3 is literal text, not a format placeholder, so it stays 3 no matter how many styles are
    // actually offered.
    override val themeStudioSubtitle: String = "3 Estilos Únicos e Personalização de Cores"
    override val themeMaterialSubtitle: String = "Estilo Material 3 clássico com tons suaves e cartões arredondados"
    override val themeCyberpunkSubtitle: String = "Brilho néon futurista, arestas definidas e estética sci-fi"
    override val themeHybridFlowSubtitle: String = "Preto OLED do Spotify + aura dinâmica Yandex Music e vidro fosco"
    // The '#00E5FF' sample is plain text. '#' has no meaning outside a format specifier and there
    // is no '%' here, so the label can be shown as it is.
    override val hexCodeLabel: String = "Código HEX (ex. #00E5FF)"
    override val cardStyleRounded: String = "Arredondado M3"
    override val cardStyleCyber: String = "Ângulo Ciber"
    override val cardStyleGlass: String = "Vidro Fosco"
    override val buttonStylePill: String = "Pílula de Destaque"
    override val buttonStyleNeon: String = "Brilho Néon"
    override val buttonStyleRing: String = "Anel de Onda"
    // The capitals are part of the literal itself, so the label shows in upper case without any
    // case change when it is drawn.
    override val liveThemePreview: String = "PRÉ-VISUALIZAÇÃO DO TEMA"
    override val activeFilterPrefix: String = "Filtro ativo"
    override val activeTimerPrefix: String = "Temporizador ativo"
    override val activeStatus: String = "Ativo"
    override val specialTools: String = "Ferramentas Especiais"
    override val musicRecognitionSubtitle: String = "Reconheça instantaneamente a música a tocar à sua volta"
    override val downloadSongSubtitle: String = "Pesquise e transfira músicas diretamente da web"
    override val equalizerSubtitle: String = "Reforço de Graves, Virtualizer e EQ de 5 Bandas"
    override val tabSongs: String = "Músicas"
    override val tabFolders: String = "Pastas"
    override val tabFavorites: String = "Favoritos"
    override val tabArtists: String = "Artistas"
    override val tabAlbums: String = "Álbuns"
    override val tabGenres: String = "Géneros"
    override val tabPlaylists: String = "Listas"
    override val createPlaylist: String = "Criar Lista de Reprodução"
    override val newPlaylist: String = "Nova Lista"
    override val playlistName: String = "Nome da Lista"
    override val playlistNamePlaceholder: String = "ex. Noite Tranquila"
    override val playlistCreated: String = "Lista de reprodução criada"
    override val playlistDeleted: String = "Lista de reprodução eliminada"
    override val addToPlaylist: String = "Adicionar à Lista"
    override val addedToPlaylist: String = "Adicionado à lista"
    override val removedFromPlaylist: String = "Removido da lista"
    override val noPlaylistsYet: String = "Ainda não existem listas de reprodução"
    override val deletePlaylistConfirm: String = "Tem a certeza de que pretende eliminar esta lista?"
    override val renamePlaylist: String = "Mudar Nome da Lista"
    override val tabsVisibility: String = "Separadores e Categorias"
    override val tabsVisibilitySubtitle: String = "Escolha os separadores visíveis no ecrã principal"
    override val selectPlaylists: String = "Selecionar Listas"
    override val removeFromPlaylistText: String = "Remover da Lista"
    override val emptyPlaylistNoSongs: String = "Ainda não há músicas nesta lista"
    // The "3 pontos" is fixed wording describing the menu icon; no number is inserted into this
    // hint.
    override val emptyPlaylistHint: String = "Toque no coração ou nos 3 pontos de qualquer música para a adicionar aqui"
    override val playAll: String = "Reproduzir Tudo"
    override val shuffle: String = "Aleatório"
    override val sortBy: String = "Ordenar e Filtrar"
    override val sortDateAddedDesc: String = "Mais Recentes"
    override val sortDateAddedAsc: String = "Mais Antigas"
    override val sortTitleAsc: String = "Título (A - Z)"
    override val sortTitleDesc: String = "Título (Z - A)"
    override val sortArtistAsc: String = "Artista (A - Z)"
    override val sortDurationDesc: String = "Duração (Mais Longas)"
    override val sortDurationAsc: String = "Duração (Mais Curtas)"
    override val searchPlaceholder: String = "Pesquisar música, artista, álbum..."
    override val noSongsFound: String = "Nenhuma música encontrada"
    override val noSongsDescription: String = "Não foram detetados ficheiros de áudio no dispositivo"
    override val permissionTitle: String = "Permissão de Armazenamento Necessária"
    override val permissionDescription: String = "Conceda acesso ao armazenamento para procurar e reproduzir a sua música"
    override val grantPermission: String = "Conceder Permissão"
    override val addToFavorites: String = "Adicionar aos Favoritos"
    override val removeFromFavorites: String = "Remover dos Favoritos"
    override val editTags: String = "Editar Etiquetas"
    override val changeCover: String = "Alterar Capa"
    override val deleteSong: String = "Eliminar Música"
    override val deleteConfirmTitle: String = "Eliminar música?"
    // %s takes one argument, rendered through toString, and the escaped quotes print around it.
    // String.format(deleteConfirmMessage, "Fado") gives Tem a certeza de que pretende eliminar
    // "Fado"?. Calling format with no argument throws MissingFormatArgumentException.
    override val deleteConfirmMessage: String = "Tem a certeza de que pretende eliminar \"%s\"?"
    override val yes: String = "Sim"
    override val no: String = "Não"
    // A lowercase fragment with no subject and no placeholder. songRestored below has the same
    // shape, so the title of the song involved has to come from somewhere other than these two
    // strings.
    override val songDeleted: String = "removida da lista"
    override val songRestored: String = "restaurada"
    override val allMusic: String = "Todas as Músicas"
    override val foldersHeader: String = "Pastas de Música"
    override val selectFolder: String = "Selecionar Pasta"
    override val noFoldersFound: String = "Nenhuma pasta encontrada"
    override val filterFolders: String = "Filtrar Pastas"
    override val excludeFolder: String = "Ocultar Pasta"
    override val noFavoritesTitle: String = "Sem Músicas Favoritas"
    override val noFavoritesDescription: String = "Adicione as suas músicas preferidas à lista de favoritos"
    // Upper case is written into the literal, like liveThemePreview, so no transform is needed to
    // show it in capitals.
    override val nowPlaying: String = "A REPRODUZIR"
    override val nextTrack: String = "Seguinte"
    override val prevTrack: String = "Anterior"
    override val repeatAll: String = "Repetir Tudo"
    override val repeatOne: String = "Repetir Uma"
    override val repeatOff: String = "Sem Repetição"
    override val playbackSpeed: String = "Velocidade de Reprodução"
    override val speedNormal: String = "Normal"
    override val speedSlow: String = "Lenta"
    override val speedFast: String = "Rápida"
    // The '1.0x' is literal text, not derived from any speed value, so the label names a speed of
    // exactly one whatever the current speed is.
    override val resetSpeed: String = "Repor 1.0x"
    override val trackInfo: String = "Detalhes da Faixa"
    override val lyrics: String = "Letra"
    override val equalizer: String = "Equalizador"
    override val favoriteAdded: String = "Adicionado aos favoritos"
    override val favoriteRemoved: String = "Removido dos favoritos"
    override val sleepTimerTitle: String = "Temporizador de Sono"
    // This is the same text as activeTimerPrefix, but it is a separate member, so editing one
    // wording leaves the other unchanged.
    override val sleepTimerActive: String = "Temporizador ativo"
    override val sleepTimerEndOfTrack: String = "Parar no fim da faixa"
    override val sleepTimerSelectDuration: String = "Selecionar duração"
    override val stop: String = "Parar"
    // The 5 is fixed text; the label does not follow whatever step the timer logic actually adds.
    override val add5min: String = "+5 min"
    override val minutesShort: String = "min"
    // %d needs an integral argument. String.format(timerSetFor, 15) gives "Temporizador definido
    // para 15 minutos". Passing a Float or Double throws IllegalFormatConversionException. The
    // plural "minutos" is fixed, so it also appears for 1.
    override val timerSetFor: String = "Temporizador definido para %d minutos"
    override val timerTurnedOff: String = "Temporizador desativado"
    override val eqPresets: String = "Predefinições"
    override val eqFrequencies: String = "Bandas de Frequência"
    override val eqEffects: String = "Efeitos de Som"
    override val eqBassPower: String = "Intensidade dos Graves"
    override val eq3dSound: String = "Som 3D"
    override val eqMusicActiveHint: String = "As bandas do equalizador ficam ativas durante a reprodução."
    override val bassBoost: String = "Reforço de Graves"
    override val virtualizer: String = "Virtualizador"
    override val presetFlat: String = "Plano"
    override val presetRock: String = "Rock"
    override val presetPop: String = "Pop"
    override val presetJazz: String = "Jazz"
    override val presetClassical: String = "Clássica"
    override val presetCustom: String = "Personalizado"
    override val recognitionTitle: String = "Ouvir e Reconhecer Música"
    override val recognitionSubtitle: String = "Motor de Reconhecimento Shazam"
    override val listening: String = "A ouvir música..."
    override val listeningDescription: String = "Aproxime o telemóvel da fonte de som"
    override val listenPrompt: String = "Toque no círculo para identificar a música"
    override val listenHint: String = "Reconhece músicas na rádio, TV ou cafés à sua volta"
    override val tapToRecognize: String = "Toque para reconhecer"
    override val songFound: String = "Música Encontrada!"
    override val noMatchFound: String = "Música não encontrada"
    override val shazamSearching: String = "A pesquisar na base de dados musical..."
    // Ends with a full sentence of advice and has no placeholder, so it is shown as it is after a
    // failed match.
    override val shazamNotFoundDesc: String = "O som não estava claro ou não houve correspondência. Tente mais perto da coluna."
    override val tryAgain: String = "Tentar Novamente"
    override val searchOnYouTube: String = "Pesquisar no YouTube"
    override val history: String = "Histórico"
    override val noHistory: String = "Sem histórico de reconhecimento"
    override val playRecognized: String = "Procurar no Dispositivo"
    override val listen: String = "Ouvir"
    override val playInLibrary: String = "Reproduzir na Biblioteca"
    override val inLibrary: String = "Na Biblioteca"
    override val listenAgain: String = "Ouvir Outra Música"
    override val micPermissionTitle: String = "Permissão de Microfone Necessária"
    override val micPermissionDesc: String = "Para reconhecer músicas via Shazam, conceda acesso ao microfone."
    override val grantMicPermission: String = "Permitir e Ouvir"
    override val audioFingerprintSent: String = "Impressão sonora enviada ao servidor Shazam"
    override val recognizedSongsCount: String = "músicas reconhecidas"
    override val downloaderTitle: String = "Transferir Música"
    override val downloaderSubtitle: String = "Transferência de Música YouTube e MP3"
    override val downloaderHint: String = "Pesquisar música..."
    override val searchDownload: String = "Pesquisar Música"
    override val searchDownloadPrompt: String = "Pesquise o nome da música ou artista acima para transferir facilmente em MP3."
    override val downloadSongsSubtitle: String = "Transfira MP3 com 1 toque"
    override val searchResults: String = "Resultados da pesquisa"
    override val searching: String = "A pesquisar músicas..."
    override val downloading: String = "A transferir..."
    override val downloadSuccess: String = "Música transferida com sucesso!"
    override val downloadFailed: String = "Falha na transferência"
    override val alreadyDownloaded: String = "Esta música já foi transferida"
    override val downloadAction: String = "Transferir"
    override val downloaded: String = "Transferida"
    override val downloadPreparing: String = "A preparar..."
    override val downloadStarting: String = "A iniciar transferência..."
    // The folder path is display text only. Nothing in this object ties it to where files are
    // actually written, so both have to be kept in step by hand.
    override val downloadSuccessBanner: String = "✓ Música guardada em Download/ttmp3 e adicionada ao leitor"
    override val videoNotFound: String = "Vídeo do YouTube não encontrado"
    override val searchSongsTitle: String = "Pesquisar Músicas por Nome"
    override val searchSongsDesc: String = "Escreva o título da música ou artista acima para transferir em MP3."
    override val oneTouchDownload: String = "Transferência MP3 em 1 toque"
    override val searchSongInputPlaceholder: String = "Escreva o nome da música ou artista..."
    override val genreTrending: String = "Tendências"
    override val genreNew: String = "Novidades"
    override val genreRemix: String = "Remix"
    override val genreNostalgia: String = "Nostalgia"
    override val genreBass: String = "Graves"
    override val genreFolk: String = "Acústica"
    override val editTagsTitle: String = "Editar Etiquetas da Música"
    override val titleLabel: String = "Título da Música"
    override val artistLabel: String = "Artista"
    override val albumLabel: String = "Álbum"
    override val changeCoverTitle: String = "Alterar Capa do Álbum"
    override val fromGallery: String = "Escolher da Galeria"
    override val searchOnline: String = "Pesquisar Online"
    override val noCoverFound: String = "Nenhuma capa de álbum encontrada"
    override val lyricsTitle: String = "Letra da Música"
    override val lyricsNotFound: String = "Letra não encontrada"
    override val lyricsNotFoundDesc: String = "Pesquise por palavras-chave ou cole a letra manualmente."
    override val searchOnlineLyrics: String = "Pesquisar Letra Online"
    override val searchLyricsOnlinePrompt: String = "A pesquisar letra online..."
    override val syncedLyrics: String = "Letra Sincronizada"
    override val customLyrics: String = "Letra Personalizada"
    override val syncedLrc: String = "LRC Sincronizado"
    override val plainText: String = "Texto"
    override val manualLyrics: String = "Introduzir Letra Manualmente"
    override val exactSearch: String = "Pesquisa Exata"
    override val timeAdjustment: String = "Ajuste de tempo"
    override val abLoop: String = "Ciclo A-B"
    override val abLoopDesc: String = "Repetir o excerto selecionado da música"
    override val setPointA: String = "Definir A"
    override val setPointB: String = "Definir B"
    override val pointA: String = "Ponto A"
    override val pointB: String = "Ponto B"
    override val notSet: String = "Não definido"
    override val clearLoop: String = "Repor"
    override val jumpToA: String = "Ir para A"
    override val abActive: String = "Ativo"
    override val abInactive: String = "Inativo"
    override val previewTrack: String = "Pré-ouvir"
    override val stopPreview: String = "Parar"
    override val activeDownloads: String = "Transferências Ativas"
    // A unit fragment with no count, like songCount. A number has to be put in front of it outside
    // this object.
    override val activeDownloadsCount: String = "ficheiros a transferir"
    override val downloadComplete: String = "Transferência concluída"
    override val playNow: String = "Reproduzir"
    // This is the same text as downloadPreparing, but it is a separate member, so changing one
    // wording does not change the other.
    override val preparingDownload: String = "A preparar..."
    override val downloadingProgress: String = "A transferir"
    // A lowercase tail with no placeholder. The song name it refers to must precede it when the
    // message is built.
    override val downloadSuccessToast: String = "transferida com sucesso!"
    override val viewTasks: String = "Ver"
    override val loadMore: String = "Carregar mais"
    override val radio: String = "Rádio"
    override val liveRadio: String = "Rádio em Direto"
    override val radioSubtitle: String = "Estações de rádio online em direto"
    override val radioStations: String = "Estações de Rádio"
    // Country labels are fixed names. Which stations belong to each country is decided outside
    // these strings.
    override val azerbaijanRadio: String = "Azerbaijão"
    override val turkeyRadio: String = "Turquia"
    override val favoritesRadio: String = "Favoritos"
    override val globalRadio: String = "Global"
    override val genresRadio: String = "Géneros"
    override val searchRadio: String = "Pesquisar rádio..."
    override val noRadioFound: String = "Nenhuma estação de rádio encontrada"
    // Written in capitals in the literal, so it reads as a badge without any case conversion.
    override val live: String = "EM DIRETO"
    override val buffering: String = "A carregar..."
    override val stationOffline: String = "Estação indisponível"
    override val shareSong: String = "Partilhar"
    override val topButtonsStyle: String = "Estilo dos Botões Superiores"
    override val topButtonsColor: String = "Cor dos Botões Superiores"
    override val styleSeriousTitanium: String = "Titânio / Grafite"
    override val styleThemeAccent: String = "Destaque do Tema"
    override val styleDeepNavy: String = "Azul-Marinho"
    override val styleMinimalOutline: String = "Vidro Fosco Minimalista"
    override val styleDynamicVibrant: String = "Gradiente Dinâmico"
    override val customColor: String = "Cor Personalizada"
    override val donateTitle: String = "Apoiar o Projeto"
    override val donateSubtitle: String = "Contribua com Telegram Stars ⭐"
    override val donateStarsTitle: String = "Apoie o Projeto TT MP3"
    override val donateStarsDesc: String = "O TT MP3 é um projeto independente. Pode apoiar o desenvolvimento com Telegram Stars ❤️"
    override val donateSendStars: String = "Enviar no Telegram"
    override val donateOpenBot: String = "Bot Oficial: @sample_player_bot"
    override val donateCustomAmount: String = "Valor personalizado"
    override val donateStarsCount: String = "Quantidade de Stars"
    override val donateTierCoffee: String = "Café"
    override val donateTierFan: String = "Fã de Música"
    override val donateTierSupporter: String = "Apoiante"
    override val donateTierVip: String = "Patrocinador VIP"
    override val donateTierHero: String = "Super Star"
    override val donateSecureNotice: String = "O pagamento é processado com segurança na aplicação oficial do Telegram. Obrigado!"
    override val vipStatusTitle: String = "Estado VIP TT MP3"
    override val vipActiveTitle: String = "👑 Estado VIP Ativo!"
    // One integral argument. String.format(vipDaysRemainingFormat, 30) gives "Dias restantes: 30".
    // A missing argument throws MissingFormatArgumentException.
    override val vipDaysRemainingFormat: String = "Dias restantes: %d"
    // The \n escape is a real newline in the Kotlin literal, so the value holds two lines, each
    // starting with its own checkmark.
    override val vipActiveFeatures: String = "✅ Anúncios 100% removidos\n✅ Todas as funcionalidades ilimitadas"
    // The duration and the 100 are literal text, not placeholders, so they must be edited here if
    // the offer shown is meant to change.
    override val vipPackageTitle: String = "Pacote VIP 1 Ano (100 Stars)"
    // Three lines joined by \n escapes. Each bullet character is part of the text, so no list
    // formatting is applied to it.
    override val vipPackageDesc: String = "• Todos os anúncios removidos\n• Transferências rápidas ilimitadas\n• Privilégios VIP exclusivos"
    // Only the count is a placeholder. The limit 2 is fixed text, so
    // String.format(vipDailyAdCountFormat, 1) shows "Anúncios vistos hoje: 1 / 2" whatever limit
    // the calling code applies.
    override val vipDailyAdCountFormat: String = "Anúncios vistos hoje: %d / 2"
    override val vipBuyTelegram: String = "Comprar via Telegram (100 ⭐)"
    override val vipDeviceIdLabel: String = "ID do Seu Dispositivo:"
    override val vipDeviceIdCopied: String = "ID do dispositivo copiado"
    override val vipDeviceIdHelp: String = "💡 Envie este ID do dispositivo ao administrador (@sample_dev) para obter a sua chave VIP."
    override val vipRestoreCheckBtn: String = "Restaurar / Verificar"
    override val vipEnterCodeBtn: String = "Introduzir Código"
    override val vipHideCodeBtn: String = "Ocultar"
    override val vipCheckingStatus: String = "A verificar e restaurar estado..."
    override val vipRestoredSuccess: String = "🎉 Parabéns! O seu estado VIP foi restaurado!"
    override val vipActivatedSuccess: String = "🎉 Parabéns! VIP de 1 ano ativado com sucesso."
    override val vipNotFound: String = "Ainda não existe VIP ativo para este dispositivo."
    override val vipCodeInputLabel: String = "Chave Pessoal de Ativação VIP"
    override val vipCodePlaceholder: String = "Ex.: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn: String = "Ativar"
    override val vipMenuCardTitleActive: String = "👑 Estado VIP Ativo"
    override val vipMenuCardTitleInactive: String = "VIP com Telegram Stars"
    override val vipMenuCardSubtitleActive: String = "Sem anúncios • VIP 1 ano ilimitado"
    // A single %d fills the count for today, while the /2 is literal.
    // String.format(vipMenuCardSubtitleInactiveFormat, 0) produces "(Hoje: 0/2)" inside the longer
    // line.
    override val vipMenuCardSubtitleInactiveFormat: String = "VIP 1 Ano Sem Anúncios (Hoje: %d/2) • @sample_player_bot"
    // Same shape as vipDailyAdCountFormat: one %d for the count and a fixed denominator of 2.
    override val vipDailyAdMenuFormat: String = "Anúncios diários: %d / 2"
    override val techSupport: String = "Suporte Técnico"
    override val techSupportSubtitle: String = "Canal do Telegram"
    override val checkUpdates: String = "Procurar Atualizações"
    // %s accepts any object through toString, and the 'v' is written here.
    // String.format(currentVersionSubtitleFormat, "X.Y") gives "Versão atual vX.Y", and an
    // argument that already starts with 'v' would show it twice.
    override val currentVersionSubtitleFormat: String = "Versão atual v%s"
    // The single %s sits inside the parentheses after a literal 'v', so the same rule about not
    // passing a leading 'v' applies.
    override val latestVersionToast: String = "Já está a utilizar a versão mais recente (v%s)! ✨"
    override val updateAvailableTitle: String = "Nova Versão Disponível! 🎉"
    // Same 'v' prefix rule as currentVersionSubtitleFormat, with one %s argument.
    override val updateVersionFormat: String = "Versão v%s"
    override val updateChangelogLabel: String = "Novidades:"
    override val updateNowBtn: String = "Atualizar"
    override val updateLaterBtn: String = "Mais tarde"
    // %% is the escape for a literal percent sign, so String.format(updateDownloadingFormat, 42)
    // gives "A transferir: 42%". With a single trailing %, format would throw
    // UnknownFormatConversionException.
    override val updateDownloadingFormat: String = "A transferir: %d%%"
    override val updateInstallBtn: String = "Instalar"
    override val floatingWidgetTitle: String = "Widget de Música Flutuante"
    override val floatingWidgetSubtitle: String = "Ouça e reconheça música por cima de qualquer aplicação"
    // "45.000" uses a dot as the thousands separator, as Portuguese does. It is literal text and
    // not a formatted number.
    override val radioOnlineStationsSubtitle: String = "Mais de 45.000 Estações Online"
    override val radioPopularWorldwide: String = "Populares"
    override val radioCountries: String = "Países"
    override val radioPlaylists: String = "Listas"
    override val radioSearchCountry: String = "Pesquisar país..."
    override val radioChangeCountry: String = "Alterar país"
    override val radioAllCountries: String = "Todos os países"
    // A plural unit with no count. A number has to be joined in front of it outside this object.
    override val radioStationsUnit: String = "estações"
    override val radioCreatePlaylist: String = "Criar Lista de Rádio"
    override val radioNoPlaylistsYet: String = "Ainda não há listas de rádio"
    override val radioNoPlaylistsHint: String = "Reúna as suas estações favoritas num só lugar"
    override val radioEmptyPlaylist: String = "Ainda não existem estações nesta lista"
    override val radioAddToPlaylist: String = "Adicionar à Lista de Rádio"
    override val radioPlaylistNamePlaceholder: String = "ex. Rádio Carro, Jazz..."
    override val radioRdsNowPlaying: String = "A Tocar Agora (RDS)"
    override val radioRdsWaiting: String = "A aguardar informação RDS..."
    override val radioDownloadRdsTrack: String = "Transferir MP3"
    override val radioCopiedRds: String = "Nome da música copiado"
    override val radioStationsList: String = "Estações"
    // Ends with a colon and has no placeholder, so any station name or link has to be appended
    // after it by the caller.
    override val radioShareText: String = "A ouvir em direto no TT MP3:"
    override val radioTapToOpenPlayer: String = "Toque para abrir o leitor completo"
    override val radioErrorNoStream: String = "Ligação de emissão não encontrada"
    override val radioErrorFailed: String = "Não foi possível iniciar a emissão"
    override val darkModeSubtitle: String = "OLED e modo visual escuro"
    override val lightModeSubtitle: String = "Cores claras e luminosas"
    override val bgOledBlack: String = "Preto OLED"
    override val bgNightSky: String = "Céu Noturno"
    override val bgSpotifyDeep: String = "Spotify Escuro"
    override val bgCyberCarbon: String = "Carbono Ciber"
    override val bgCyberPurple: String = "Roxo Ciber"
    override val bgDeepOcean: String = "Oceano Profundo"
    // Only the message is defined here. Keeping at least one tab enabled has to be enforced
    // wherever tabs are toggled.
    override val minOneTabRequired: String = "Pelo menos 1 separador deve permanecer ativo"
    override val lyricsSearchingOnline: String = "A pesquisar letra online..."
    override val openInGoogle: String = "Abrir no Google"
    override val recheckLyrics: String = "Verificar novamente"
    override val presetSpeeds: String = "Velocidades Predefinidas"
    override val selectedBadge: String = "SELECIONADO"
    // These three folder states are separate labels. Which one applies is chosen outside this
    // object.
    override val folderFilteredHidden: String = "Filtrada (Oculta)"
    override val folderSelected: String = "Em Exibição"
    override val folderVisible: String = "Ativa"
    // These lowercase short forms, through downloadsInterrupted, hold no count, so each is meant
    // to sit after a number added elsewhere.
    override val downloadingShort: String = "a transferir"
    override val completedShort: String = "concluído"
    override val errorShort: String = "erro"
    override val downloadsInterrupted: String = "transferências interrompidas"
    override val floatingMicPermissionToast: String = "Conceda permissão de microfone para o widget"
    // The single quotes need no escaping inside a Kotlin double-quoted literal, unlike the double
    // quotes in deleteConfirmMessage.
    override val floatingOverlayPermissionToast: String = "Ative a permissão 'Mostrar sobre outras aplicações' para o TT MP3"
    override val floatingWidgetChannelName: String = "Widget Flutuante de Reconhecimento Musical"
    override val floatingWidgetNotifTitle: String = "TT MP3 • Widget de Música Flutuante"
    override val floatingWidgetNotifText: String = "Toque no widget para reconhecer música em qualquer aplicação"
    override val floatingWidgetFound: String = "✨ Encontrada!"
    override val floatingWidgetDownloadBtn: String = "⬇️ Transferir Música (MP3)"
    override val floatingWidgetDownloading: String = "⌛ A transferir..."
    override val floatingWidgetDownloadStarted: String = "⬇️ Transferência iniciada"
    override val cloudSyncTitle: String = "Sincronização na Nuvem Google"
    override val googleSignInBtn: String = "Iniciar sessão com o Google"
    override val googleSignInSubtitle: String = "Sincronize playlists, favoritos e VIP automaticamente"
    override val googleSignOutBtn: String = "Terminar sessão"
    override val cloudSyncNowBtn: String = "Sincronizar agora"
    override val cloudSyncing: String = "A sincronizar..."
    override val cloudSyncedSuccess: String = "Sincronização na nuvem concluída"
    // One %d for the number of restored playlists. String.format(cloudRestoredToastFormat, 4)
    // gives "4 playlists restauradas da nuvem".
    override val cloudRestoredToastFormat: String = "%d playlists restauradas da nuvem"
    override val cloudVipSynced: String = "Estado VIP restaurado via Google ⭐"
    // The count comes first in the sentence. String.format(cloudPendingBannerFormat, 12) gives "12
    // músicas na nuvem prontas para transferir".
    override val cloudPendingBannerFormat: String = "%d músicas na nuvem prontas para transferir"
    override val cloudDownloadAllBtn: String = "Transferir tudo"
    // Two %d placeholders are filled in argument order, so
    // String.format(cloudDownloadingProgressFormat, 3, 10) gives "A transferir: 3 / 10". Swapping
    // the arguments swaps the numbers, and passing only one throws MissingFormatArgumentException.
    override val cloudDownloadingProgressFormat: String = "A transferir: %d / %d"
    // One %d with the count of finished downloads. String.format(cloudBatchCompleteFormat, 7)
    // gives "7 músicas transferidas para este telemóvel".
    override val cloudBatchCompleteFormat: String = "%d músicas transferidas para este telemóvel"
    override val cloudSignInNotConfigured: String = "O início de sessão Google ainda não está configurado"
    override val cloudNoGoogleAccount: String = "Nenhuma conta Google encontrada neste dispositivo"
    override val cloudVipLinkedBadge: String = "Protegido pela conta Google"
    // A short badge with one %d. String.format(cloudPendingBadgeFormat, 5) gives "5 na nuvem", and
    // like every %d pattern here it rejects non-integral arguments.
    override val cloudPendingBadgeFormat: String = "%d na nuvem"
    override val cloudReadyToDownload: String = "Toque para transferir"
}
