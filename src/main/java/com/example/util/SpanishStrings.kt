/*
 * Supplies the Spanish text for every user-facing label, message and format pattern as one object
 * implementing AppStrings. Code written against that interface shows Spanish when it is handed
 * this value in place of another language's object. Each member is a constant string with no
 * logic, grouped by screen: common actions, library tabs, player, sleep timer, equalizer,
 * recognition, downloader, tag editor, lyrics, A-B loop, radio, theming, support, VIP, updates,
 * floating widget and cloud sync. Some entries are patterns with %d or %s slots that a caller
 * fills in. Others are bare nouns or prefixes meant to sit next to a value supplied elsewhere.
 */
package com.example.util

/**
 * A top-level val holding an anonymous object, so there is exactly one instance, built when this
 * file's top-level scope is first initialised. Because the val is public, its declared type is
 * AppStrings itself, so any extra member added here without a matching interface member would be
 * unreachable from outside. Every property overrides an interface member with an inferred String
 * type, and any abstract member of AppStrings left out stops the object from compiling.
 */
val SpanishStrings = object : AppStrings {
    // Common
    override val appName = "TT MP3"
    // The handle inside this text is fixed in the string, so changing it here does not change it
    // in other language objects.
    override val byAuthor = "por demo_author"
    override val cancel = "Cancelar"
    override val save = "Guardar"
    override val delete = "Eliminar"
    override val close = "Cerrar"
    override val ok = "Aceptar"
    override val apply = "Aplicar"
    override val search = "Buscar"
    // Fallback wording for missing metadata; albums use a separate property at the next line, so
    // the two can diverge in gender agreement.
    override val unknownArtist = "Artista Desconocido"
    override val unknownAlbum = "Álbum Desconocido"
    // A bare plural noun with no number slot, so the count has to be placed before it by the
    // caller, for example 12 followed by this word.
    override val songCount = "canciones"
    override val undo = "Deshacer"
    override val select = "Seleccionar"
    override val clean = "Limpiar"
    // Generic error text with no slot for a cause, so any detail has to be shown separately.
    override val errorOccurred = "Ocurrió un error"

    // Main
    override val allSongsShow = "Mostrar todas las canciones"
    override val chooseFolder = "Elegir carpeta"
    override val refresh = "Actualizar"
    override val play = "Reproducir"
    override val pause = "Pausar"
    override val back = "Atrás"
    override val options = "Opciones"
    override val language = "Idioma"
    override val downloadSong = "Descargar Canción"
    override val musicRecognition = "Reconocimiento de Música"
    // Same text as sleepTimerTitle in the sleep-timer section, but the two are separate properties
    // and can be edited independently.
    override val sleepTimer = "Temporizador de Apagado"
    override val darkMode = "Modo Oscuro"
    override val lightMode = "Modo Claro"
    override val menu = "Menú"
    override val themeStudio = "Estudio de Temas"
    override val themeStyle = "Estilo de Tema"
    override val themeMaterial = "Material You"
    override val themeCyberpunk = "Cyberpunk"
    override val themeHybridFlow = "Flujo Híbrido"
    override val accentColor = "Color de Acento"
    override val backgroundColor = "Color de Fondo"
    override val buttonStyle = "Estilo de Botones"
    override val cardStyle = "Estilo de Tarjetas"
    override val resetToDefault = "Restablecer por Defecto"
    override val customizeTheme = "Personalizar Tema"
    override val themeStudioSubtitle = "Personaliza colores, formas y estilos"
    override val themeMaterialSubtitle = "Diseño dinámico Material 3"
    override val themeCyberpunkSubtitle = "Estética futurista neón"
    override val themeHybridFlowSubtitle = "Flujo visual suave y moderno"
    override val hexCodeLabel = "Código HEX"
    override val cardStyleRounded = "Redondeado Suave"
    override val cardStyleCyber = "Neón Cibernético"
    override val cardStyleGlass = "Efecto Cristal"
    override val buttonStylePill = "Cápsula Moderna"
    override val buttonStyleNeon = "Borde Neón"
    override val buttonStyleRing = "Anillo Minimalista"
    override val liveThemePreview = "Vista Previa en Vivo"
    // Ends in a colon with no placeholder, so the active filter or folder name is expected to be
    // appended after it with a separating space.
    override val activeFilterPrefix = "Filtro activo:"
    // Like the filter prefix, this ends in a colon and carries no value of its own; the remaining
    // time is added after it.
    override val activeTimerPrefix = "Temporizador:"
    override val activeStatus = "Activo"
    override val specialTools = "Herramientas Especiales"
    // A marketing subtitle that names a well-known service only as text; nothing here links to or
    // depends on that service.
    override val musicRecognitionSubtitle = "Identifica música al instante como Shazam"
    override val downloadSongSubtitle = "Busca y descarga canciones en MP3"
    override val equalizerSubtitle = "Ajuste de audio y refuerzo de graves"
    override val tabSongs = "Canciones"
    override val tabFolders = "Carpetas"
    override val tabFavorites = "Favoritos"
    override val tabArtists = "Artistas"
    override val tabAlbums = "Álbumes"
    override val tabGenres = "Géneros"
    override val tabPlaylists = "Listas"
    override val createPlaylist = "Crear Lista"
    override val newPlaylist = "Nueva Lista de Reproducción"
    override val playlistName = "Nombre de la lista"
    // Placeholder hint only, shown while the playlist-name field is empty; it is never stored as a
    // name.
    override val playlistNamePlaceholder = "Ej. Canciones nocturnas"
    override val playlistCreated = "Lista de reproducción creada"
    override val playlistDeleted = "Lista de reproducción eliminada"
    override val addToPlaylist = "Añadir a lista"
    override val addedToPlaylist = "Añadido a la lista"
    override val removedFromPlaylist = "Eliminado de la lista"
    override val noPlaylistsYet = "Aún no hay listas de reproducción"
    // Phrased as a question, so it fits a confirm dialog whose buttons come from the yes and no
    // properties further down or from the common cancel and delete.
    override val deletePlaylistConfirm = "¿Deseas eliminar esta lista de reproducción?"
    override val renamePlaylist = "Renombrar lista"
    override val tabsVisibility = "Visibilidad de Pestañas"
    override val tabsVisibilitySubtitle = "Muestra u oculta las pestañas de navegación"
    override val selectPlaylists = "Seleccionar listas"
    override val removeFromPlaylistText = "Quitar de la lista"
    override val emptyPlaylistNoSongs = "Aún no hay canciones en esta lista"
    // The number 3 is literal text describing the overflow button, not a format slot.
    override val emptyPlaylistHint = "Toca el corazón o los 3 puntos en una canción para agregarla aquí"
    override val playAll = "Reproducir Todo"
    override val shuffle = "Aleatorio"
    override val sortBy = "Ordenar por"
    // The seven sort labels each name one ordering, and their order here carries no meaning for
    // how a sort menu lists them.
    override val sortDateAddedDesc = "Añadido recientemente"
    override val sortDateAddedAsc = "Añadido más antiguo"
    // The A-Z and Z-A markers are part of the label text only; the actual ordering comes from
    // whatever sort code uses this label.
    override val sortTitleAsc = "Título (A-Z)"
    override val sortTitleDesc = "Título (Z-A)"
    override val sortArtistAsc = "Artista (A-Z)"
    override val sortDurationDesc = "Más larga primero"
    override val sortDurationAsc = "Más corta primero"
    override val searchPlaceholder = "Buscar canciones, artistas, álbumes..."
    override val noSongsFound = "No se encontraron canciones"
    override val noSongsDescription = "No hay archivos de audio en tu dispositivo o no coinciden con la búsqueda"
    override val permissionTitle = "Permiso de Almacenamiento Requerido"
    override val permissionDescription = "TT MP3 necesita acceso a tus archivos de audio para reproducir tu música."
    override val grantPermission = "Conceder Permiso"
    override val addToFavorites = "Añadir a Favoritos"
    override val removeFromFavorites = "Quitar de Favoritos"
    override val editTags = "Editar Etiquetas"
    override val changeCover = "Cambiar Portada"
    override val deleteSong = "Eliminar Canción"
    // Confirm title and message for removing the file itself, worded as permanent, unlike
    // removeFromPlaylistText which only drops a list entry.
    override val deleteConfirmTitle = "¿Eliminar canción del dispositivo?"
    override val deleteConfirmMessage = "Esta acción eliminará el archivo permanentemente de tu memoria."
    override val yes = "Sí"
    override val no = "No"
    override val songDeleted = "Canción eliminada"
    // Pairs with songDeleted and the common undo label, for a message whose undo action brings the
    // song back.
    override val songRestored = "Canción restaurada"
    override val allMusic = "Toda la Música"
    override val foldersHeader = "Carpetas de Música"
    override val selectFolder = "Seleccionar Carpeta"
    override val noFoldersFound = "No se encontraron carpetas con música"
    override val filterFolders = "Filtrar Carpetas"
    override val excludeFolder = "Excluir carpeta"
    override val noFavoritesTitle = "No hay canciones favoritas"
    override val noFavoritesDescription = "Toca el icono del corazón en cualquier canción para añadirla aquí"

    // Player Screen
    override val nowPlaying = "Reproduciendo Ahora"
    override val nextTrack = "Siguiente Pista"
    override val prevTrack = "Pista Anterior"
    override val repeatAll = "Repetir Todo"
    override val repeatOne = "Repetir Una"
    override val repeatOff = "Repetición Desactivada"
    override val playbackSpeed = "Velocidad de Reproducción"
    // The multipliers in these three labels are fixed text; changing the speed a preset applies
    // does not update the number shown, so both must be changed together.
    override val speedNormal = "Normal (1.0x)"
    override val speedSlow = "Lenta (0.75x)"
    override val speedFast = "Rápida (1.25x)"
    override val resetSpeed = "Restablecer Velocidad"
    override val trackInfo = "Información de la Pista"
    override val lyrics = "Letra"
    override val equalizer = "Ecualizador"
    // Contains an emoji, so the string is longer in UTF-16 units than its visible character count.
    override val favoriteAdded = "Añadido a favoritos ❤️"
    override val favoriteRemoved = "Eliminado de favoritos"

    // Sleep Timer
    override val sleepTimerTitle = "Temporizador de Apagado"
    override val sleepTimerActive = "Temporizador activo"
    // Describes the option that stops at the end of the current track instead of after a set
    // number of minutes.
    override val sleepTimerEndOfTrack = "Al finalizar la pista actual"
    override val sleepTimerSelectDuration = "Seleccionar duración"
    override val stop = "Detener"
    // Literal plus-five label; the amount added by the button is decided by the caller, not by
    // this text.
    override val add5min = "+5 min"
    override val minutesShort = "min"
    // Format pattern with one %d slot for whole minutes; filled with 30 it reads "Temporizador
    // ajustado a 30 min". Passing a non-integer argument to a standard format call fails.
    override val timerSetFor = "Temporizador ajustado a %d min"
    override val timerTurnedOff = "Temporizador desactivado"

    // Equalizer
    override val eqPresets = "Ajustes Preestablecidos"
    override val eqFrequencies = "Bandas de Frecuencia"
    override val eqEffects = "Efectos de Audio"
    override val eqBassPower = "Potencia de Graves"
    override val eq3dSound = "Sonido Envolvente 3D"
    // Hint shown while nothing plays, since the label says live calibration needs music playing.
    override val eqMusicActiveHint = "Reproduce música para calibrar el ecualizador en vivo"
    override val bassBoost = "Refuerzo de Graves"
    override val virtualizer = "Virtualizador 3D"
    override val presetFlat = "Plano"
    override val presetRock = "Rock"
    override val presetPop = "Pop"
    override val presetJazz = "Jazz"
    override val presetClassical = "Clásica"
    // Label for a preset that holds user-chosen band levels rather than a fixed curve like the
    // others above it.
    override val presetCustom = "Personalizado"

    // Recognition Screen
    override val recognitionTitle = "Identificar Canción"
    override val recognitionSubtitle = "Escuchando el sonido a tu alrededor..."
    override val listening = "Escuchando..."
    override val listeningDescription = "Mantén el teléfono cerca de la fuente de música"
    override val listenPrompt = "Toca para reconocer música"
    override val listenHint = "Identifica cualquier canción en segundos"
    override val tapToRecognize = "Tocar para Identificar"
    override val songFound = "¡Canción Encontrada!"
    override val noMatchFound = "No se encontraron coincidencias"
    // Searching and not-found messages for the recognition flow; neither has a slot, so no match
    // score or song name appears in them.
    override val shazamSearching = "Buscando en la base de datos de audio..."
    override val shazamNotFoundDesc = "No se pudo identificar la música. Asegúrate de que el audio sea claro e inténtalo de nuevo."
    override val tryAgain = "Intentar de Nuevo"
    override val searchOnYouTube = "Buscar en YouTube"
    override val history = "Historial"
    override val noHistory = "Aún no hay canciones reconocidas"
    // Same visible text as play, kept as its own property so the recognition screen's button can
    // be reworded alone.
    override val playRecognized = "Reproducir"
    override val listen = "Escuchar"
    override val playInLibrary = "Reproducir en Biblioteca"
    override val inLibrary = "En tu biblioteca"
    override val listenAgain = "Escuchar de nuevo"
    override val micPermissionTitle = "Permiso de Micrófono Requerido"
    // Repeats the app name literally, as the storage-permission text does.
    override val micPermissionDesc = "TT MP3 necesita acceso al micrófono para identificar las canciones que suenan."
    override val grantMicPermission = "Conceder Permiso de Micrófono"
    override val audioFingerprintSent = "Huella acústica enviada..."
    // Another bare plural noun; the number of identified songs has to be placed in front of it by
    // the caller.
    override val recognizedSongsCount = "canciones identificadas"

    // Downloader Screen
    override val downloaderTitle = "Descargar MP3"
    // The downloader header texts; searchSongsTitle later in this section repeats the
    // searchDownload wording but is a separate property.
    override val downloaderSubtitle = "Busca y descarga canciones en alta calidad"
    override val downloaderHint = "Ingresa el nombre de la canción o el artista"
    override val searchDownload = "Buscar y Descargar"
    override val searchDownloadPrompt = "Escribe para buscar canciones..."
    override val downloadSongsSubtitle = "Descarga tus pistas favoritas con un solo toque"
    override val searchResults = "Resultados de Búsqueda"
    override val searching = "Buscando..."
    override val downloading = "Descargando..."
    override val downloadSuccess = "¡Descarga completada con éxito!"
    // Fixed failure text with no slot for a reason; errorShort and downloadsInterrupted further
    // down serve the compact status views.
    override val downloadFailed = "Error al descargar la canción"
    override val alreadyDownloaded = "Esta canción ya está descargada"
    override val downloadAction = "Descargar"
    override val downloaded = "Descargado"
    override val downloadPreparing = "Preparando descarga..."
    override val downloadStarting = "Iniciando descarga..."
    override val downloadSuccessBanner = "Canción guardada en tu biblioteca"
    override val videoNotFound = "No se encontró el audio"
    override val searchSongsTitle = "Buscar y Descargar"
    override val searchSongsDesc = "Encuentra tus pistas favoritas en segundos"
    override val oneTouchDownload = "Descarga con un toque"
    // The hint says a link is accepted, but this is only wording; what the input really accepts
    // depends on the downloader code.
    override val searchSongInputPlaceholder = "Canción, artista o enlace..."
    override val genreTrending = "Tendencias"
    override val genreNew = "Novedades"
    override val genreRemix = "Remix"
    override val genreNostalgia = "Nostalgia"
    // Left untranslated on purpose as a genre tag; Acústico on the next line is the label chosen
    // for the folk entry.
    override val genreBass = "Bass Boosted"
    override val genreFolk = "Acústico"

    // Tag Editor and Cover Picker
    override val editTagsTitle = "Editar Etiquetas de Canción"
    override val titleLabel = "Título"
    override val artistLabel = "Artista"
    override val albumLabel = "Álbum"
    override val changeCoverTitle = "Cambiar Portada del Álbum"
    override val fromGallery = "Elegir de Galería"
    override val searchOnline = "Buscar en Línea"
    // Shown when a cover search returns nothing, separate from lyricsNotFound so each screen keeps
    // its own wording.
    override val noCoverFound = "No se encontró portada"

    // Lyrics Viewer and Live Sync
    override val lyricsTitle = "Letra de la Canción"
    override val lyricsNotFound = "No se encontró letra"
    override val lyricsNotFoundDesc = "Puedes buscar la letra en línea o ingresarla manualmente"
    override val searchOnlineLyrics = "Buscar Letra en Línea"
    override val searchLyricsOnlinePrompt = "Buscando letra sincronizada..."
    override val syncedLyrics = "Letra Sincronizada"
    override val customLyrics = "Letra Personalizada"
    // LRC names the timed lyrics format; this label sits beside plain text and manual entry as the
    // three ways to store lyrics.
    override val syncedLrc = "LRC Sincronizado"
    override val plainText = "Texto Simple"
    override val manualLyrics = "Entrada Manual"
    override val exactSearch = "Búsqueda Exacta"
    // Label for shifting lyric timing relative to playback; the offset value itself is shown
    // elsewhere.
    override val timeAdjustment = "Sincronización de Tiempo"

    // A-B Loop Studio
    override val abLoop = "Bucle A-B"
    override val abLoopDesc = "Repite una sección específica de la pista"
    override val setPointA = "Fijar Punto A"
    override val setPointB = "Fijar Punto B"
    override val pointA = "Punto A"
    override val pointB = "Punto B"
    // Shown in place of a time while point A or B has not been set yet.
    override val notSet = "No fijado"
    override val clearLoop = "Borrar Bucle"
    override val jumpToA = "Ir al Punto A"
    // Active and inactive labels describe loop state only; the loop points themselves are shown
    // through the Punto A and Punto B labels.
    override val abActive = "Bucle Activo"
    override val abInactive = "Bucle Inactivo"
    override val previewTrack = "Vista Previa"
    override val stopPreview = "Detener Vista Previa"

    // Download Status Center
    override val activeDownloads = "Descargas Activas"
    // Bare plural noun; the number of running downloads has to be placed before it by the caller.
    override val activeDownloadsCount = "descargas activas"
    override val downloadComplete = "Descarga Completada"
    override val playNow = "Reproducir Ahora"
    override val preparingDownload = "Preparando archivo..."
    // Pattern with one %d for the percent value; the doubled %% turns into a single literal
    // percent sign when formatted, so 42 gives "Descargando: 42%". A single % there would be read
    // as the start of another conversion.
    override val downloadingProgress = "Descargando: %d%%"
    override val downloadSuccessToast = "Canción descargada con éxito"
    override val viewTasks = "Ver Tareas"
    override val loadMore = "Cargar más"

    // Radio Screen
    override val radio = "Radio"
    override val liveRadio = "Radio en Vivo"
    override val radioSubtitle = "Estaciones de radio online de todo el mundo"
    override val radioStations = "Estaciones de Radio"
    // The country radio labels are plain names; which stations each one lists is decided by the
    // radio code, not by this text.
    override val azerbaijanRadio = "Radio Azerbaiyán"
    override val turkeyRadio = "Radio Turquía"
    override val favoritesRadio = "Radios Favoritas"
    override val globalRadio = "Radio Mundial"
    override val genresRadio = "Géneros de Radio"
    override val searchRadio = "Buscar estación..."
    override val noRadioFound = "No se encontraron estaciones de radio"
    // Upper-case badge text, unlike the title-case labels around it.
    override val live = "EN VIVO"
    // Shown while the stream fills its buffer, separate from stationOffline, which is for a stream
    // that cannot be reached.
    override val buffering = "Almacenando búfer..."
    override val stationOffline = "Estación fuera de línea"
    override val shareSong = "Compartir Canción"

    // Top Buttons Customization
    override val topButtonsStyle = "Estilo de Botones Superiores"
    override val topButtonsColor = "Color de Botones Superiores"
    // The style names are display labels only; the colours each style applies are defined wherever
    // the top buttons are drawn.
    override val styleSeriousTitanium = "Titanio Grafito"
    override val styleThemeAccent = "Acento del Tema"
    override val styleDeepNavy = "Azul Marino Profundo"
    override val styleMinimalOutline = "Cristal Minimalista"
    override val styleDynamicVibrant = "Gradiente Vibrante"
    override val customColor = "Color Personalizado"

    // Donate & Support Screen
    override val donateTitle = "Apoyar el Proyecto"
    // The donation texts name a payment service and an account handle as literal text, so updating
    // those details means editing these strings in every language object.
    override val donateSubtitle = "Contribuye con Telegram Stars ⭐"
    override val donateStarsTitle = "Apoya el Proyecto TT MP3"
    override val donateStarsDesc = "TT MP3 es un proyecto independiente y sin publicidad. Puedes apoyar su desarrollo enviando Telegram Stars ❤️"
    override val donateSendStars = "Enviar en Telegram"
    override val donateOpenBot = "Bot Oficial: @sample_player_bot"
    override val donateCustomAmount = "Cantidad personalizada"
    override val donateStarsCount = "Cantidad de Stars"
    // The five tier names carry no star amounts; the amount tied to each tier is set by the code
    // that builds the donation screen.
    override val donateTierCoffee = "Café"
    override val donateTierFan = "Fanático de la Música"
    override val donateTierSupporter = "Seguidor"
    override val donateTierVip = "Patrocinador VIP"
    override val donateTierHero = "Súper Estrella"
    override val donateSecureNotice = "El pago se realiza de forma 100% segura en la aplicación oficial de Telegram. ¡Muchas gracias!"

    // VIP Status and Payment Management
    override val vipStatusTitle = "TT MP3 Estado VIP"
    override val vipActiveTitle = "👑 ¡Estado VIP Activo!"
    // One %d slot for whole days; 45 gives "Días restantes: 45".
    override val vipDaysRemainingFormat = "Días restantes: %d"
    // Holds a literal line break, so this reads as two check-marked lines wherever newlines are
    // rendered.
    override val vipActiveFeatures = "✅ Publicidad eliminada al 100%\n✅ Todas las funciones ilimitadas"
    // The duration and price are fixed in the text, so if the VIP terms change this label must be
    // edited to match.
    override val vipPackageTitle = "Paquete VIP por 1 Año (100 Stars)"
    // Three bullet lines split by newline escapes; the bullets are plain characters, not list
    // markup.
    override val vipPackageDesc = "• Publicidad totalmente eliminada\n• Descargas de alta velocidad ilimitadas\n• Privilegios exclusivos de usuario VIP"
    // The %d slot takes the number of ads watched today, while the limit of 2 is fixed text; 1
    // gives "Anuncios vistos hoy: 1 / 2". Changing the real daily limit does not update this
    // number.
    override val vipDailyAdCountFormat = "Anuncios vistos hoy: %d / 2"
    override val vipBuyTelegram = "Comprar con Telegram (100 ⭐)"
    override val vipDeviceIdLabel = "Tu ID de Dispositivo (Device ID):"
    override val vipDeviceIdCopied = "Device ID copiado al portapapeles"
    // Contains an account handle as literal text; the device ID itself is not part of this string
    // and is shown through the label on the line above.
    override val vipDeviceIdHelp = "💡 Envía este Device ID al administrador (@demo_author) para recibir tu clave de activación VIP personalizada."
    override val vipRestoreCheckBtn = "Restaurar / Verificar"
    override val vipEnterCodeBtn = "Ingresar Código"
    override val vipHideCodeBtn = "Ocultar"
    override val vipCheckingStatus = "Verificando estado y restaurando..."
    // Restored and activated messages are separate, so a restore from storage and a fresh
    // activation can be told apart by which one is shown.
    override val vipRestoredSuccess = "🎉 ¡Felicitaciones! ¡Tu estado VIP fue restaurado con éxito desde el almacenamiento!"
    override val vipActivatedSuccess = "🎉 ¡Felicitaciones! VIP de 1 año activado exitosamente."
    override val vipNotFound = "Aún no se encontró una activación activa para este dispositivo."
    override val vipCodeInputLabel = "Clave de Activación VIP Individual"
    // The X groups show the expected key layout as a hint only; nothing here checks what the user
    // types.
    override val vipCodePlaceholder = "Ej: VIP-XXXX-XXXX-XXXX"
    override val vipActivateBtn = "Activar"
    override val vipMenuCardTitleActive = "👑 Estado VIP Activo"
    override val vipMenuCardTitleInactive = "VIP con Telegram Stars"
    override val vipMenuCardSubtitleActive = "Publicidad desactivada • VIP ilimitado por 1 año"
    // One %d slot for today's ad count, with the limit 2 and a bot handle as fixed text; 0 gives
    // "1 Año VIP Sin Anuncios (Hoy: 0/2)" followed by the handle.
    override val vipMenuCardSubtitleInactiveFormat = "1 Año VIP Sin Anuncios (Hoy: %d/2) • @sample_player_bot"
    // Shorter variant of the daily ad-count pattern, with the same single %d slot and fixed limit
    // of 2.
    override val vipDailyAdMenuFormat = "Anuncios hoy: %d / 2"

    // Tech Support
    override val techSupport = "Soporte Técnico"
    // Subtitle names the channel type only; the actual link is not part of this object.
    override val techSupportSubtitle = "Canal de Telegram"

    // Check for updates
    override val checkUpdates = "Buscar actualizaciones"
    // One %s slot for the version text; the leading v is literal, so the caller passes the bare
    // number, for example 2.1 gives "Usando actualmente v2.1".
    override val currentVersionSubtitleFormat = "Usando actualmente v%s"
    // Same %s rule as the line above: the caller passes the version without a leading v, or it
    // would show twice.
    override val latestVersionToast = "¡Ya estás usando la última versión (v%s)! ✨"
    override val updateAvailableTitle = "¡Nueva versión disponible! 🎉"
    // Same pattern shape for the newer version offered in the update dialog.
    override val updateVersionFormat = "Versión v%s"
    override val updateChangelogLabel = "Novedades:"
    override val updateNowBtn = "Actualizar"
    override val updateLaterBtn = "Más tarde"
    // Same text and %d%% rule as downloadingProgress; passing 100 gives "Descargando: 100%".
    override val updateDownloadingFormat = "Descargando: %d%%"
    override val updateInstallBtn = "Instalar"

    // Theme Colors, Lyrics, Folders & Downloads
    override val darkModeSubtitle = "OLED y modo visual oscuro"
    override val lightModeSubtitle = "Colores claros y brillantes"
    override val bgOledBlack = "Negro OLED"
    override val bgNightSky = "Cielo Nocturno"
    override val bgSpotifyDeep = "Spotify Profundo"
    override val bgCyberCarbon = "Cíber Carbón"
    override val bgCyberPurple = "Cíber Púrpura"
    override val bgDeepOcean = "Océano Profundo"
    // Message for the rule that the last visible tab cannot be hidden; the rule itself is enforced
    // elsewhere.
    override val minOneTabRequired = "Al menos 1 pestaña debe permanecer activa"
    override val lyricsSearchingOnline = "Buscando letras en línea..."
    override val openInGoogle = "Abrir en Google"
    override val recheckLyrics = "Comprobar de nuevo"
    override val presetSpeeds = "Velocidades predefinidas"
    override val selectedBadge = "SELECCIONADO"
    // Three folder states: hidden by the filter, currently shown, or simply active.
    override val folderFilteredHidden = "Filtrada (Oculta)"
    override val folderSelected = "Mostrada actualmente"
    override val folderVisible = "Activa"
    // Lower-case short words meant to follow a number in compact download summaries, for example 3
    // then this word.
    override val downloadingShort = "descargando"
    override val completedShort = "completadas"
    override val errorShort = "error"
    override val downloadsInterrupted = "descargas interrumpidas"

    // Floating Music Overlay
    override val floatingWidgetTitle = "Widget flotante de música"
    override val floatingWidgetSubtitle = "Escucha y reconoce música sobre cualquier aplicación"
    // Toasts for the two permissions the floating widget needs, microphone and drawing over other
    // apps; the quoted phrase mirrors the system setting's wording.
    override val floatingMicPermissionToast = "Por favor, concede permiso de micrófono para el widget"
    override val floatingOverlayPermissionToast = "Activa el permiso 'Mostrar sobre otras apps' para TT MP3"
    // Used as the notification channel name, which users see in system notification settings.
    override val floatingWidgetChannelName = "Widget flotante de reconocimiento"
    override val floatingWidgetNotifTitle = "TT MP3 • Widget flotante"
    override val floatingWidgetNotifText = "Toca el widget para identificar música en cualquier app"
    override val floatingWidgetFound = "✨ ¡Encontrada!"
    // Begins with an emoji and ends with the format in parentheses; the caller adds nothing to it.
    override val floatingWidgetDownloadBtn = "⬇️ Descargar canción (MP3)"
    override val floatingWidgetDownloading = "⌛ Descargando..."
    override val floatingWidgetDownloadStarted = "⬇️ Descarga iniciada"

    // Online Radio
    override val radioOnlineStationsSubtitle = "Más de 45.000 emisoras de radio online"
    override val radioPopularWorldwide = "Populares"
    override val radioCountries = "Países"
    override val radioPlaylists = "Listas"
    override val radioSearchCountry = "Buscar país..."
    override val radioChangeCountry = "Cambiar país"
    override val radioAllCountries = "Todos los países"
    // Bare plural unit; the station count must be placed before it by the caller.
    override val radioStationsUnit = "emisoras"
    override val radioCreatePlaylist = "Crear lista de radio"
    override val radioNoPlaylistsYet = "Aún no hay listas de radio"
    override val radioNoPlaylistsHint = "Agrupa tus emisoras de radio favoritas en un solo lugar"
    override val radioEmptyPlaylist = "Aún no hay emisoras en esta lista"
    override val radioAddToPlaylist = "Añadir a lista de radio"
    // Placeholder examples only, never saved as a playlist name.
    override val radioPlaylistNamePlaceholder = "Ej.: Radio del coche, Jazz..."

    // Radio RDS and Player
    override val radioRdsNowPlaying = "Sonando ahora (RDS)"
    // Shown until the station sends RDS data; the track name then comes from the stream, not from
    // this object.
    override val radioRdsWaiting = "Esperando información RDS..."
    override val radioDownloadRdsTrack = "Descargar MP3"
    // Confirms that the RDS track name was copied; the name itself is not included in the message.
    override val radioCopiedRds = "Nombre de la canción copiado"
    override val radioStationsList = "Emisoras"
    // Ends in a colon, so a station name or link is expected to be appended after it when sharing.
    override val radioShareText = "Escuchando en vivo en TT MP3:"
    override val radioTapToOpenPlayer = "Toca para abrir el reproductor completo"
    override val radioErrorNoStream = "Enlace de transmisión no encontrado"
    // Two stream errors: no address known for the station, and an address that failed to start.
    override val radioErrorFailed = "No se pudo iniciar la transmisión"

    // Google Cloud Sync
    override val cloudSyncTitle = "Sincronización en la nube de Google"
    override val googleSignInBtn = "Iniciar sesión con Google"
    // Lists what the sync covers; the actual set of synced data is decided by the sync code.
    override val googleSignInSubtitle = "Sincroniza playlists, favoritos y VIP automáticamente"
    override val googleSignOutBtn = "Cerrar sesión"
    override val cloudSyncNowBtn = "Sincronizar ahora"
    override val cloudSyncing = "Sincronizando..."
    override val cloudSyncedSuccess = "Sincronización en la nube completada"
    // One %d slot for the number of restored playlists; 3 gives "Se restauraron 3 playlists desde
    // la nube". The wording does not change for 1.
    override val cloudRestoredToastFormat = "Se restauraron %d playlists desde la nube"
    override val cloudVipSynced = "Estado VIP restaurado con Google ⭐"
    // One %d slot for the pending song count; like the other count patterns, it stays plural for
    // every value.
    override val cloudPendingBannerFormat = "%d canciones en la nube listas para descargar"
    override val cloudDownloadAllBtn = "Descargar todo"
    // Two %d slots filled in order, done count first and total second; 4 and 10 give "Descargando:
    // 4 / 10". Swapping the arguments swaps the numbers shown.
    override val cloudDownloadingProgressFormat = "Descargando: %d / %d"
    // One %d slot for the number of songs saved after a batch download finishes.
    override val cloudBatchCompleteFormat = "Se descargaron %d canciones en este teléfono"
    // The two sign-in failure texts: sign-in not set up in this build, and no account on the
    // device.
    override val cloudSignInNotConfigured = "El inicio de sesión con Google aún no está configurado"
    override val cloudNoGoogleAccount = "No se encontró ninguna cuenta de Google en este dispositivo"
    override val cloudVipLinkedBadge = "Protegido con cuenta de Google"
    // Compact badge pattern with one %d slot; 7 gives "7 en la nube".
    override val cloudPendingBadgeFormat = "%d en la nube"
    // Action hint shown beside the cloud badge; it carries no count.
    override val cloudReadyToDownload = "Toca para descargar"
}
