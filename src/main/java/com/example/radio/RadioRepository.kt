/*
 * Fetches internet radio stations from the public Radio Browser API, blends them with built-in
 * station lists, and stores favorites and user playlists as JSON strings in shared preferences.
 * All network reads go through fetchFromRadioBrowser or fetchCountriesFromApi. These try the
 * mirror hosts in order and return the first non-empty parsed result, so callers only ever get a
 * list, possibly empty, and never an exception. The public suspend methods run that blocking work
 * on the IO dispatcher, combine API and curated lists with mergeStations, then set isFavorite from
 * a fresh read of the stored favorites. Favorites and playlists are never held in memory: each
 * change reads the stored JSON, edits the list and writes the whole array back, while the country
 * list is the only value kept between calls.
 */
package com.example.radio

import android.content.Context
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The HTTP client and the country cache belong to each instance, so the 30-minute country cache
 * only helps calls made on the same instance.
 */
class RadioRepository(private val context: Context) {
    /**
     * The favorites and playlists JSON strings both live in this private preferences file, under
     * the two keys below.
     */
    private val prefs = context.getSharedPreferences("tt_mp3_radio_prefs", Context.MODE_PRIVATE)
    /**
     * Each request attempt waits at most 7 s to connect and 8 s between reads. Because fetches try
     * up to four hosts in turn, an unreachable network can hold one call for several of these
     * timeouts before it returns an empty list.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(7, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /**
     * Tried strictly in this order; a host is skipped when its request throws, returns a
     * non-success status or an empty body, or yields no usable entries.
     */
    private val apiHosts = listOf(
        "https://de1.api.radio-browser.info",
        "https://nl1.api.radio-browser.info",
        "https://at1.api.radio-browser.info",
        "https://all.api.radio-browser.info"
    )

    // Preference Keys
    private val KEY_FAVORITES = "favorite_radio_stations_json"
    /**
     * Holds a JSON array of playlist objects, each with id, name, createdAt and a nested stations
     * array in the RadioStation.toJson format.
     */
    private val KEY_RADIO_PLAYLISTS = "radio_playlists_json"

    // Cached countries list and the time it was fetched
    @Volatile
    private var cachedCountries: List<RadioCountry>? = null
    /**
     * Epoch milliseconds at which cachedCountries was stored; getCountries compares it with the
     * current time to expire the cache after 30 minutes.
     */
    @Volatile
    private var cachedCountriesAt: Long = 0L

    // Curated worldwide popular stations (Radio Paradise, SomaFM, etc.)
    internal val curatedWorldPopularStations = listOf(
        RadioStation("world_radio_paradise_main", "Radio Paradise (Main Mix)", "https://stream.radioparadise.com/aac-128", favicon = "https://radioparadise.com/apple-touch-icon.png", tags = "Eclectic, Rock, Pop, Indie", country = "United States", countrycode = "US", bitrate = 128, codec = "AAC", votes = 15200),
        RadioStation("world_somafm_groovesalad", "SomaFM Groove Salad", "https://ice2.somafm.com/groovesalad-128-mp3", favicon = "https://somafm.com/img3/groovesalad-400.jpg", tags = "Ambient, Chillout, Downtempo", country = "United States", countrycode = "US", bitrate = 128, codec = "MP3", votes = 12800),
        RadioStation("world_jazz24", "Jazz24", "https://live.wostreaming.net/direct/ppm-jazz24aac-ibc1", favicon = "https://www.jazz24.org/favicon.ico", tags = "Jazz, Smooth Jazz, Blues", country = "United States", countrycode = "US", bitrate = 128, codec = "AAC", votes = 11400),
        RadioStation("world_dance_wave", "Dance Wave!", "https://dancewave.online/dance.mp3", favicon = "https://dancewave.online/dw_logo.png", tags = "Dance, Club, Electronic, Hits", country = "Hungary", countrycode = "HU", bitrate = 128, codec = "MP3", votes = 10900),
        RadioStation("world_somafm_defcon", "SomaFM Beat Blender", "https://ice2.somafm.com/beatblender-128-mp3", favicon = "https://somafm.com/img3/beatblender-400.jpg", tags = "Deep House, Downtempo, Electronic", country = "United States", countrycode = "US", bitrate = 128, codec = "MP3", votes = 9400),
        RadioStation("world_swiss_jazz", "Radio Swiss Jazz", "https://stream.srg-ssr.ch/m/rsj/mp3_128", favicon = "https://www.radioswissjazz.ch/favicon.ico", tags = "Jazz, Soul, Blues", country = "Switzerland", countrycode = "CH", bitrate = 128, codec = "MP3", votes = 9100),
        RadioStation("world_swiss_pop", "Radio Swiss Pop", "https://stream.srg-ssr.ch/m/rsp/mp3_128", favicon = "https://www.radioswisspop.ch/favicon.ico", tags = "Pop, Top 40, Adult Contemporary", country = "Switzerland", countrycode = "CH", bitrate = 128, codec = "MP3", votes = 8900),
        RadioStation("world_swiss_classic", "Radio Swiss Classic", "https://stream.srg-ssr.ch/m/rsc_de/mp3_128", favicon = "https://www.radioswissclassic.ch/favicon.ico", tags = "Classical, Orchestra, Instrumental", country = "Switzerland", countrycode = "CH", bitrate = 128, codec = "MP3", votes = 8600),
        RadioStation("world_fip_france", "FIP Radio France", "https://icecast.radiofrance.fr/fip-midfi.mp3", favicon = "https://www.radiofrance.fr/favicon.ico", tags = "Eclectic, Jazz, Soul, World", country = "France", countrycode = "FR", bitrate = 128, codec = "MP3", votes = 8400),
        RadioStation("world_181fm_power", "181.FM Power 181 (Top 40)", "https://listen.181fm.com/181-power_128k.mp3", favicon = "https://www.181.fm/favicon.ico", tags = "Top 40, Pop, Hits", country = "United States", countrycode = "US", bitrate = 128, codec = "MP3", votes = 7900)
    )

    /** Curated Azerbaijan stations. */
    internal val curatedAzerbaijanStations = listOf(
        RadioStation("az_106_3_fm", "106.3 FM (Azad Azərbaycan)", "https://stream.zeno.fm/1f4x30a9e1zuv", favicon = "https://static2.mytuner.mobi/media/tvos_radios/dRwMBgmfkg.png", tags = "Pop, Xit, Xəbər", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 950),
        RadioStation("az_araz_fm", "Araz FM 103.3", "https://stream.zeno.fm/g3uwtp09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/M9FvhS8R5E.png", tags = "Milli, Pop, Folklor", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 880),
        RadioStation("az_avto_fm", "Avto FM 107.7", "https://stream.zeno.fm/1f4x30a9e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/B4jVqM9d98.png", tags = "Avto, Xəbər, Dinamik", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 840),
        RadioStation("az_asan_radio", "ASAN Radio 100.0 FM", "http://stream.asanradio.az:8000/stream", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/Jm8Wv8j3X3.png", tags = "Dövlət, Xəbər, Mədəniyyət", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 790),
        RadioStation("az_media_fm", "Media FM 105.5", "https://stream.zeno.fm/k2uvwp09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/u9X4XfXg4a.png", tags = "Musiqi, Əyləncə, Pop", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 760),
        RadioStation("az_ictimai_radio", "İctimai Radio 90.0 FM", "https://stream.itv.az/ictimairadio", favicon = "https://itv.az/images/logo.png", tags = "İctimai, Xəbər, İntellektual", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 670),
        RadioStation("az_radio_antenn", "Radio Antenn 101.0 FM", "https://stream.zeno.fm/z5pndq09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/sYvj6Z8r6L.png", tags = "Retro, Pop, Canlı", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 640),
        RadioStation("az_baku_retro_fm", "Baku Retro FM", "https://stream.zeno.fm/z5pndq09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/4bH5hH2R6C.png", tags = "Retro, Qızıl Mahnılar", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 590),
        RadioStation("az_baku_jazz_radio", "Baku Jazz Radio", "https://stream.zeno.fm/c3h49u09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/p5vj7J9k2L.png", tags = "Caz, Blues, Relax", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 520),
        RadioStation("az_baku_hit_fm", "Baku Hit FM", "https://stream.zeno.fm/k2uvwp09e1zuv", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/8jX6fK3R5A.png", tags = "Top 40, Dance, Hit", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 510),
        RadioStation("az_xezer_fm", "Xəzər FM 103.0", "http://stream.xezerfm.az:8000/live", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/4bH5hH2R6C.png", tags = "Pop, Xit, Xəbər, Xezer", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 910),
        RadioStation("az_space_fm", "Space FM 104.0", "http://stream.spacefm.az:8000/live", favicon = "https://static2.mytuner.mobi/media/tvos_radios/dRwMBgmfkg.png", tags = "Musiqi, Pop, Əyləncə", country = "Azerbaijan", countrycode = "AZ", bitrate = 128, codec = "MP3", votes = 780)
    )

    /** Curated Turkey stations. */
    internal val curatedTurkeyStations = listOf(
        RadioStation("tr_kral_fm", "Kral FM 102.4", "https://kralfm.listen.powerapp.com.tr/kralfm/mpeg/icecast.audio", favicon = "https://static2.mytuner.mobi/media/tvos_radios/eD5eL3y9gW.png", tags = "Arabesk, Damar, Pop", country = "Turkey", countrycode = "TR", bitrate = 128, codec = "MP3", votes = 2500),
        RadioStation("tr_power_turk", "Power Türk 99.8", "https://powerturk.listen.powerapp.com.tr/powerturk/mpeg/icecast.audio", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/B4jVqM9d98.png", tags = "Türk Pop, Top 40, Hit", country = "Turkey", countrycode = "TR", bitrate = 128, codec = "MP3", votes = 2200),
        RadioStation("tr_slow_turk", "Slow Türk 95.3", "https://radyo.duhnet.tv/slowturk", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/sYvj6Z8r6L.png", tags = "Slow, Romantik, Aşk", country = "Turkey", countrycode = "TR", bitrate = 128, codec = "MP3", votes = 1950),
        RadioStation("tr_super_fm", "Süper FM 90.8", "https://superfm.listen.powerapp.com.tr/superfm/mpeg/icecast.audio", favicon = "https://mytuner.global.ssl.fastly.net/media/tvos_radios/u9X4XfXg4a.png", tags = "Pop, Hit, Hareketli", country = "Turkey", countrycode = "TR", bitrate = 128, codec = "MP3", votes = 1750)
    )

    /** All built-in curated stations (popular + Azerbaijan + Turkey). */
    val curatedStations: List<RadioStation>
        get() = curatedWorldPopularStations + curatedAzerbaijanStations + curatedTurkeyStations

    /** The same list as curatedStations, in the call form the Android Auto browser uses. */
    @JvmName("curatedStationList")
    fun getCuratedStations(): List<RadioStation> = curatedStations

    /** getRadioPlaylists() and getFavorites() in the property form the service reads. */
    @get:JvmName("radioPlaylistList")
    val radioPlaylists: List<RadioPlaylist> get() = getRadioPlaylists()
    @get:JvmName("favoriteList")
    val favorites: List<RadioStation> get() = getFavorites()

    /**
     * Blocking, for callers already on the IO dispatcher: a station the user keeps (playlists,
     * favorites) or a curated one, else the API's byuuid lookup; null when none has it.
     */
    fun getStationByUuid(uuid: String): RadioStation? {
        val favIds = getFavorites().map { it.stationuuid }.toSet()
        return (getRadioPlaylists().flatMap { it.stations } + getFavorites() + curatedStations)
            .firstOrNull { it.stationuuid == uuid }
            ?: fetchFromRadioBrowser("/json/stations/byuuid/${java.net.URLEncoder.encode(uuid, "UTF-8")}")
                .firstOrNull()?.let { it.copy(isFavorite = it.stationuuid in favIds) }
    }

    /** Uhrılı axtarış üçün: "Xəbər" və "Xeber" eyni hesab olunur. */
    internal fun normalizeSearchKey(text: String): String {
        // Worked example: "Xəbər" lowercases to "xəbər", the replacements give "xeber", and the
        // final regex strips everything outside a-z and 0-9, so "Baku Hit FM" becomes "bakuhitfm".
        // Letters outside this set, such as Cyrillic, are removed entirely, which can leave an
        // empty key.
        return text
            .lowercase()
            .replace("ə", "e")
            .replace("ı", "i")
            .replace("ö", "o")
            .replace("ğ", "g")
            .replace("ş", "s")
            .replace("ç", "c")
            .replace("ü", "u")
            .replace(Regex("[^a-z0-9]"), "")
    }

    /** Fallback country codes with approximate station counts, used when the API returns nothing */
    private val fallbackCountryCodes = listOf(
        "US" to 7200, "DE" to 5200, "FR" to 3100, "RU" to 2900, "GB" to 2600,
        "BR" to 2400, "IT" to 2100, "ES" to 1900, "CA" to 1600, "CN" to 1500,
        "MX" to 1400, "PL" to 1300, "NL" to 1250, "AU" to 1200, "TR" to 1100,
        "IN" to 1050, "JP" to 980, "ID" to 920, "GR" to 850, "AR" to 820,
        "CH" to 780, "UA" to 740, "PT" to 690, "RO" to 650, "CO" to 620,
        "AT" to 590, "BE" to 560, "SE" to 520, "NO" to 490, "CZ" to 470,
        "HU" to 440, "DK" to 410, "FI" to 390, "CL" to 370, "PE" to 350,
        "KR" to 340, "IE" to 320, "PH" to 300, "ZA" to 280, "NZ" to 260,
        "SA" to 240, "AE" to 220, "EG" to 210, "IR" to 195, "AZ" to 160,
        "TH" to 155, "MY" to 145, "SG" to 140, "VN" to 135, "PK" to 130,
        "KZ" to 125, "BG" to 120, "HR" to 115, "RS" to 110, "SK" to 105,
        "IL" to 100, "MA" to 95, "NG" to 90, "KE" to 85, "GE" to 80,
        "UZ" to 75, "BY" to 70, "LT" to 65, "LV" to 60, "EE" to 55
    )

    /**
     * Builds the list for a tab. POPULAR and GENRES put API stations first and fill in with
     * curated stations not already present, FAVORITES returns the stored list as is, and COUNTRIES
     * and PLAYLISTS yield an empty list.
     */
    suspend fun getStationsForCategory(category: RadioCategory): List<RadioStation> = withContext(Dispatchers.IO) {
        // Read once per call, so every returned station's isFavorite reflects storage at this
        // moment.
        val favList = getFavorites()
        // Only the keys are used, as a lookup of favorite station ids.
        val favIds = favList.associateBy { it.stationuuid }

        when (category) {
            RadioCategory.POPULAR -> {
                // Up to 80 most-clicked stations, with broken ones excluded by the API filter.
                val dynamicTopClicks = fetchFromRadioBrowser("/json/stations/topclick/80?hidebroken=true")
                // If the click ranking comes back empty from every host, the vote ranking is tried
                // once before the result falls back on curated stations alone.
                val fallbackList = if (dynamicTopClicks.isEmpty()) {
                    fetchFromRadioBrowser("/json/stations/topvote/80?hidebroken=true")
                } else dynamicTopClicks

                // API stations come first, so a curated station is added only when neither its id
                // nor its normalized name already appears. With no network, this list is just the
                // curated world stations.
                val merged = mergeStations(fallbackList, curatedWorldPopularStations)
                // Parsed and curated stations carry the default isFavorite, so the flag is
                // recomputed here from the stored favorite ids.
                merged.map { st ->
                    st.copy(isFavorite = favIds.containsKey(st.stationuuid))
                }
            }
            RadioCategory.FAVORITES -> {
                // Already marked favorite by getFavorites and ordered with the most recently added
                // first.
                favList
            }
            RadioCategory.GENRES -> {
                // Stations tagged "pop", ranked by votes from highest down, capped at 60.
                val dynamicGenreStations = fetchFromRadioBrowser("/json/stations/bytag/pop?order=votes&reverse=true&hidebroken=true&limit=60")
                val genrePopList = mergeStations(dynamicGenreStations, curatedWorldPopularStations)
                genrePopList.map { st ->
                    st.copy(isFavorite = favIds.containsKey(st.stationuuid))
                }
            }
            RadioCategory.COUNTRIES -> {
                emptyList()
            }
            RadioCategory.PLAYLISTS -> {
                emptyList()
            }
        }
    }

    /** Countries from radio-browser API (cached for 30 minutes), localized to [displayLocale]. */
    suspend fun getCountries(displayLocale: Locale = Locale.getDefault()): List<RadioCountry> = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        val cached = cachedCountries
        // Valid for 30 * 60_000 = 1,800,000 ms; a list stored at time T is reused for calls made
        // before T + 1,800,000.
        if (cached != null && now - cachedCountriesAt < 30 * 60_000L) {
            // Names are resolved again on every cache hit, so a different displayLocale takes
            // effect without refetching from the API.
            return@withContext cached.map { country ->
                country.copy(name = resolveCountryName(country.code, country.name, displayLocale))
            }
        }
        // Empty when every host fails or none returns a valid two-letter code.
        val apiCountries = fetchCountriesFromApi(displayLocale)
        val result = if (apiCountries.isNotEmpty()) {
            apiCountries
        } else {
            // The fallback counts are fixed estimates, and names come from the platform Locale
            // data; a code the platform cannot name keeps the code itself as its name.
            fallbackCountryCodes.map { (code, count) ->
                RadioCountry(code, resolveCountryName(code, code, displayLocale), count)
            }
        }
        // The fallback list is cached too, so after a failed fetch the API is not asked again
        // until 30 minutes have passed.
        cachedCountries = result
        cachedCountriesAt = now
        result
    }

    /** Stations for a specific country code (e.g. AZ, US, DE). */
    suspend fun getStationsByCountry(countryCode: String): List<RadioStation> = withContext(Dispatchers.IO) {
        // " de " becomes "DE"; anything not exactly two characters after trimming, such as "DEU"
        // or "", returns an empty list without a network call.
        val code = countryCode.trim().uppercase()
        if (code.length != 2) return@withContext emptyList()
        val favIds = getFavorites().associateBy { it.stationuuid }
        val apiStations = fetchFromRadioBrowser(
            "/json/stations/bycountrycodeexact/$code?order=votes&reverse=true&hidebroken=true&limit=80"
        )
        // For AZ and TR the curated lists go first, so their entries win over API stations with
        // the same normalized name or id. For other codes the API order leads, and only curated
        // world stations from that country fill in.
        val merged = when (code) {
            "AZ" -> mergeStations(curatedAzerbaijanStations, apiStations)
            "TR" -> mergeStations(curatedTurkeyStations, apiStations)
            else -> mergeStations(
                apiStations,
                curatedWorldPopularStations.filter { it.countrycode.equals(code, ignoreCase = true) }
            )
        }
        // isFavorite is recomputed for every merged station, curated ones included.
        merged.map { st -> st.copy(isFavorite = favIds.containsKey(st.stationuuid)) }
    }

    /**
     * Searches in two stages: first local matches over curated stations and stored favorites, then
     * API lookups that stop at the first tier returning stations. Local matches come before API
     * results in the merge.
     */
    suspend fun searchStations(query: String): List<RadioStation> = withContext(Dispatchers.IO) {
        val trimmedQuery = query.trim()
        // A blank or whitespace-only query returns at once, without touching storage or the
        // network.
        if (trimmedQuery.isBlank()) return@withContext emptyList()

        val favIds = getFavorites().associateBy { it.stationuuid }

        // 1. Search curated stations and favorites offline (plain and letter-folded match)
        val queryNorm = normalizeSearchKey(trimmedQuery)
        // A station matches when the raw query appears case-insensitively in its name, tags or
        // country, or when the folded key appears in its folded name or tags. For example, "xeber"
        // matches tags "Pop, Xit, Xəbər", which fold to "popxitxeber". The isNotEmpty guard stops
        // a query that folds to nothing from matching every station.
        val offlineMatches = (curatedWorldPopularStations + curatedAzerbaijanStations + curatedTurkeyStations + getFavorites()).filter { st ->
            st.name.contains(trimmedQuery, ignoreCase = true) ||
                st.tags.contains(trimmedQuery, ignoreCase = true) ||
                st.country.contains(trimmedQuery, ignoreCase = true) ||
                (queryNorm.isNotEmpty() &&
                    (normalizeSearchKey(st.name).contains(queryNorm) ||
                        normalizeSearchKey(st.tags).contains(queryNorm)))
        }

        // 2. Query Radio Browser API by name, then search, then tag; finally retry by name with folded Azerbaijani letters
        var apiStations = fetchFromRadioBrowser("/json/stations/byname/${java.net.URLEncoder.encode(trimmedQuery, "UTF-8")}?order=votes&reverse=true&hidebroken=true&limit=60")

        // Each fallback tier runs only if the previous one came back empty from all hosts, so one
        // search can make up to four fetches, each across up to four hosts.
        if (apiStations.isEmpty()) {
            apiStations = fetchFromRadioBrowser("/json/stations/search?name=${java.net.URLEncoder.encode(trimmedQuery, "UTF-8")}&order=votes&reverse=true&hidebroken=true&limit=60")
        }
        if (apiStations.isEmpty()) {
             // The query is then treated as a tag, so "jazz" can still find stations whose names
             // lack the word.
             apiStations = fetchFromRadioBrowser("/json/stations/bytag/${java.net.URLEncoder.encode(trimmedQuery, "UTF-8")}?order=votes&reverse=true&hidebroken=true&limit=60")
        }

        // Unlike normalizeSearchKey, this keeps spaces and other characters, so the API receives
        // readable words: "Xəzər FM" becomes "xezer fm".
        val foldedQuery = trimmedQuery.lowercase()
            .replace("ə", "e")
            .replace("ı", "i")
            .replace("ö", "o")
            .replace("ğ", "g")
            .replace("ş", "s")
            .replace("ç", "c")
            .replace("ü", "u")
        // The retry happens only when folding changed a letter. "Rock" folds to "rock", which
        // equals the query ignoring case, so no extra request is made; "Xəzər" folds to "xezer"
        // and is retried.
        if (apiStations.isEmpty() && !foldedQuery.equals(trimmedQuery, ignoreCase = true)) {
            apiStations = fetchFromRadioBrowser(
                "/json/stations/byname/${java.net.URLEncoder.encode(foldedQuery, "UTF-8")}?order=votes&reverse=true&hidebroken=true&limit=60"
            )
        }

        // Offline matches lead, so curated and favorite entries keep their place over API copies.
        // A favorite that is also curated appears once, because the second copy shares its id or
        // normalized name.
        val merged = mergeStations(offlineMatches, apiStations)
        merged.map { st ->
            st.copy(isFavorite = favIds.containsKey(st.stationuuid))
        }
    }

    /**
     * A tag lookup only: unlike the category and country methods, no curated stations are merged
     * in, so with no network the result is empty.
     */
    suspend fun getStationsByGenre(genreTag: String): List<RadioStation> = withContext(Dispatchers.IO) {
        val favIds = getFavorites().associateBy { it.stationuuid }
        // Lowercased before encoding, so " Jazz " is sent as "jazz".
        val cleanTag = genreTag.trim().lowercase()
        val apiStations = fetchFromRadioBrowser("/json/stations/bytag/${java.net.URLEncoder.encode(cleanTag, "UTF-8")}?order=votes&reverse=true&hidebroken=true&limit=60")
        apiStations.map { st ->
            st.copy(isFavorite = favIds.containsKey(st.stationuuid))
        }
    }

    /**
     * Looks for a country name first in displayLocale, then in English, then falls back on
     * fallbackName. The platform returns the code itself for regions it cannot name, which is why
     * a name equal to the code counts as a miss; "AZ" with a German locale gives "Aserbaidschan".
     */
    private fun resolveCountryName(code: String, fallbackName: String, displayLocale: Locale): String {
        return try {
            val upper = code.uppercase()
            val local = Locale("", upper)
            val name = local.getDisplayCountry(displayLocale)
            if (name.isBlank() || name.equals(code, ignoreCase = true)) {
                val en = local.getDisplayCountry(Locale.ENGLISH)
                if (en.isBlank() || en.equals(code, ignoreCase = true)) fallbackName else en
            } else name
        } catch (e: Exception) {
            // Any exception during the lookup falls back on the given name rather than failing the
            // whole country list.
            fallbackName
        }
    }

    /**
     * Uses the same host rotation as fetchFromRadioBrowser but parses country records; a host
     * whose body parses to no valid countries is treated like a failure.
     */
    private fun fetchCountriesFromApi(displayLocale: Locale): List<RadioCountry> {
        for (host in apiHosts) {
            val urlStr = "$host/json/countrycodes?order=stationcount&reverse=true&hidebroken=true"
            try {
                val request = Request.Builder()
                    .url(urlStr)
                    .header("User-Agent", "TT-MP3-Player-Radio/2.0")
                    .header("Accept", "application/json")
                    .build()

                // use closes the response even on the early return, so a successful first host
                // does not leave its connection open.
                client.newCall(request).execute().use { res ->
                    if (res.isSuccessful) {
                        val body = res.body?.string()
                        if (!body.isNullOrBlank()) {
                            var list = parseCountriesJson(body, displayLocale)
                            // Returns from the whole function, so the remaining hosts are not
                            // asked.
                            if (list.isNotEmpty()) return list
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Reached only when every host threw or gave nothing usable.
        return emptyList()
    }

    /**
     * The API's "name" field holds the two-letter code here. Entries are kept only if that code is
     * two letters, the station count is positive and the code has not been seen, and the result is
     * sorted by count, highest first.
     */
    private fun parseCountriesJson(jsonString: String, displayLocale: Locale): List<RadioCountry> {
        val list = mutableListOf<RadioCountry>()
        val seen = LinkedHashSet<String>()
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val code = obj.optString("name", "").trim().uppercase()
                val count = obj.optInt("stationcount", 0)
                // "us " becomes "US" and passes, while "" or "U1" is skipped.
                if (code.length != 2 || !code[0].isLetter() || !code[1].isLetter()) continue
                // seen.add returns false for a repeat, so the first entry for a code wins and
                // later duplicates are dropped.
                if (count <= 0 || !seen.add(code)) continue
                val localizedName = resolveCountryName(code, code, displayLocale)
                list.add(RadioCountry(code, localizedName, count))
            }
        } catch (e: Exception) {
        }
        // A parse error partway through keeps what was read before it, and that partial list is
        // still sorted.
        return list.sortedByDescending { it.stationCount }
    }

    /** Merge lists avoiding duplicate IDs and duplicate name aliasing */
    internal fun mergeStations(primary: List<RadioStation>, secondary: List<RadioStation>): List<RadioStation> {
        // Keeps the first occurrence. A station is dropped if its id or its normalized name is
        // already taken, so "Radio Swiss Jazz" and "radio-swiss jazz" collide on "radioswissjazz"
        // and only the earlier one stays, whichever list it came from.
        val merged = mutableListOf<RadioStation>()
        val seenNames = mutableSetOf<String>()
        val seenIds = mutableSetOf<String>()

        // Primary entries are also checked against each other, so duplicates inside one list are
        // removed too.
        for (st in primary) {
            val normName = normalizeStationName(st.name)
            if (!seenNames.contains(normName) && !seenIds.contains(st.stationuuid)) {
                seenNames.add(normName)
                seenIds.add(st.stationuuid)
                merged.add(st)
            }
        }
        // Secondary entries only fill gaps after all primary ones, so the primary order always
        // comes first.
        for (st in secondary) {
            val normName = normalizeStationName(st.name)
            if (!seenNames.contains(normName) && !seenIds.contains(st.stationuuid)) {
                seenNames.add(normName)
                seenIds.add(st.stationuuid)
                merged.add(st)
            }
        }
        return merged
    }

    private fun normalizeStationName(name: String): String {
        // Removes spaces, dots and hyphens after lowercasing, so "181.FM Power 181" and "181 FM
        // Power-181" both become "181fmpower181".
        return name.lowercase().replace(" ", "").replace(".", "").replace("-", "").trim()
    }

    /**
     * Blocking: the HTTP call runs on the current thread, which is why every public caller wraps
     * it in withContext(Dispatchers.IO). A host that answers with an empty array does not end the
     * loop; the next host is asked.
     */
    internal fun fetchFromRadioBrowser(path: String): List<RadioStation> {
        for (host in apiHosts) {
            // path must begin with "/" and carry its own query string, since it is appended to the
            // host as is.
            val urlStr = "$host$path"
            try {
                val request = Request.Builder()
                    .url(urlStr)
                    .header("User-Agent", "TT-MP3-Player-Radio/2.0")
                    .header("Accept", "application/json")
                    .build()

                client.newCall(request).execute().use { res ->
                    if (res.isSuccessful) {
                        val body = res.body?.string()
                        if (!body.isNullOrBlank()) {
                            val list = parseStationsJson(body)
                            // The first non-empty list returns at once, and the remaining hosts
                            // are not contacted.
                            if (list.isNotEmpty()) return list
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Every failure, whether from the network or from parsing, ends here as an empty list.
        return emptyList()
    }

    /**
     * Turns API records into stations, skipping entries without a usable http(s) stream or a name.
     * A malformed element or array stops the loop and returns the stations parsed so far.
     */
    private fun parseStationsJson(jsonString: String): List<RadioStation> {
        val list = mutableListOf<RadioStation>()
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val urlPrimary = obj.optString("url", "").trim()
                val urlResolved = obj.optString("url_resolved", "").trim()
                // url_resolved wins when present. It is used only to decide whether the entry is
                // playable; both raw fields are kept on the station.
                val playableUrl = if (urlResolved.isNotBlank()) urlResolved else urlPrimary

                if (playableUrl.isBlank() || !(playableUrl.startsWith("http://") || playableUrl.startsWith("https://"))) {
                    continue
                }

                // A missing name becomes "Radio", but a name that is present and blank is dropped
                // on the next line.
                val name = obj.optString("name", "Radio").trim()
                if (name.isBlank()) continue

                // The fallback id applies only when the key is absent; it combines the current
                // time with the index, so stations parsed in one pass get distinct ids.
                val uuid = obj.optString("stationuuid", "radio_${System.currentTimeMillis()}_$i")
                val favicon = obj.optString("favicon", "").trim()
                val tags = obj.optString("tags", "").trim()
                val country = obj.optString("country", "").trim()
                val countrycode = obj.optString("countrycode", "").trim()
                val bitrate = obj.optInt("bitrate", 0)
                // A missing codec defaults to "MP3"; missing bitrate and votes default to 0.
                val codec = obj.optString("codec", "MP3").trim()
                val votes = obj.optInt("votes", 0)

                list.add(
                    RadioStation(
                        stationuuid = uuid,
                        name = name,
                        url = urlPrimary,
                        urlResolved = urlResolved,
                        favicon = favicon,
                        tags = tags,
                        country = country,
                        countrycode = countrycode,
                        bitrate = bitrate,
                        codec = codec,
                        votes = votes
                    )
                )
            }
        } catch (e: Exception) {
        }
        return list
    }

    // --------------- FAVORITES CRUD ---------------

    fun getFavorites(): List<RadioStation> {
        // No stored key means no favorites; otherwise each element is rebuilt with isFavorite set
        // to true.
        val jsonString = prefs.getString(KEY_FAVORITES, null) ?: return emptyList()
        val list = mutableListOf<RadioStation>()
        try {
            val array = JSONArray(jsonString)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                list.add(RadioStation.fromJson(obj, true))
            }
        } catch (e: Exception) {
        }
        // If the stored JSON is malformed, the elements read before the error are returned.
        return list
    }

    /**
     * Returns the new state: false after removing an existing favorite, true after adding one.
     * Matching is by stationuuid only, and new favorites go to the front, so the list runs from
     * most recently added.
     */
    fun toggleFavorite(station: RadioStation): Boolean {
        val currentFavorites = getFavorites().toMutableList()
        val index = currentFavorites.indexOfFirst { it.stationuuid == station.stationuuid }
        return if (index >= 0) {
            currentFavorites.removeAt(index)
            saveFavorites(currentFavorites)
            false
        } else {
            // The isFavorite flag is not written by toJson; getFavorites sets it again on
            // read.
            currentFavorites.add(0, station.copy(isFavorite = true))
            saveFavorites(currentFavorites)
            true
        }
    }

    private fun saveFavorites(favs: List<RadioStation>) {
        val array = JSONArray()
        for (st in favs) {
            array.put(st.toJson())
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getFavorites call sees the change.
        prefs.edit().putString(KEY_FAVORITES, array.toString()).apply()
    }

    // --------------- RADIO PLAYLISTS CRUD ---------------

    fun getRadioPlaylists(): List<RadioPlaylist> {
        // Rebuilt from storage on every call. Each station's isFavorite is computed from the
        // current favorites rather than read from storage.
        val jsonString = prefs.getString(KEY_RADIO_PLAYLISTS, null) ?: return emptyList()
        val favIds = getFavorites().map { it.stationuuid }.toSet()
        val list = mutableListOf<RadioPlaylist>()
        try {
            val array = JSONArray(jsonString)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                // A missing id is replaced by a random UUID, which exists only in this returned
                // copy until the list is saved again.
                val id = obj.optString("id", java.util.UUID.randomUUID().toString())
                val name = obj.optString("name", "").trim()
                // Playlists with a blank name are skipped, so later saves do not write them back.
                if (name.isBlank()) continue
                // A missing createdAt defaults to the time of reading.
                val createdAt = obj.optLong("createdAt", System.currentTimeMillis())
                // A playlist without a stations array is read as empty.
                val stArray = obj.optJSONArray("stations") ?: JSONArray()
                val stList = mutableListOf<RadioStation>()
                for (j in 0 until stArray.length()) {
                    val stObj = stArray.getJSONObject(j)
                    // optString returns "" for a missing id, which matches no favorite.
                    val uuid = stObj.optString("stationuuid")
                    stList.add(RadioStation.fromJson(stObj, favIds.contains(uuid)))
                }
                list.add(RadioPlaylist(id, name, stList, createdAt))
            }
        } catch (e: Exception) {
        }
        return list
    }

    /**
     * A new playlist goes to the front with an "rpl_"-prefixed random id, a trimmed name and no
     * stations.
     */
    fun createRadioPlaylist(name: String): RadioPlaylist {
        val newPlaylist = RadioPlaylist(
            id = "rpl_${java.util.UUID.randomUUID()}",
            name = name.trim(),
            stations = emptyList(),
            createdAt = System.currentTimeMillis()
        )
        // Reads current storage, so earlier edits made through this instance are included.
        val list = getRadioPlaylists().toMutableList()
        list.add(0, newPlaylist)
        saveRadioPlaylists(list)
        return newPlaylist
    }

    /**
     * A name that is blank after trimming is ignored and nothing is saved; an unknown id rewrites
     * the list unchanged.
     */
    fun renameRadioPlaylist(playlistId: String, newName: String) {
        val clean = newName.trim()
        if (clean.isBlank()) return
        val list = getRadioPlaylists().map {
            if (it.id == playlistId) it.copy(name = clean) else it
        }
        saveRadioPlaylists(list)
    }

    /**
     * Deleting an unknown id still rewrites the same list.
     */
    fun deleteRadioPlaylist(playlistId: String) {
        val list = getRadioPlaylists().filter { it.id != playlistId }
        saveRadioPlaylists(list)
    }

    /**
     * Returns true only when the playlist exists and does not already hold a station with this id.
     * The station is appended at the end, and storage is written only when something changed.
     */
    fun addStationToPlaylist(playlistId: String, station: RadioStation): Boolean {
        val list = getRadioPlaylists()
        var changed = false
        val updated = list.map {
            if (it.id == playlistId) {
                val exists = it.stations.any { s -> s.stationuuid == station.stationuuid }
                if (!exists) {
                    // Set inside the map lambda, which runs eagerly, so changed has its final
                    // value before the check below.
                    changed = true
                    it.copy(stations = it.stations + station)
                } else it
            } else it
        }
        if (changed) saveRadioPlaylists(updated)
        return changed
    }

    /**
     * Removes every entry with this id from the matching playlist, and always saves, even when
     * nothing matched.
     */
    fun removeStationFromPlaylist(playlistId: String, stationuuid: String) {
        val list = getRadioPlaylists().map {
            if (it.id == playlistId) {
                it.copy(stations = it.stations.filter { s -> s.stationuuid != stationuuid })
            } else it
        }
        saveRadioPlaylists(list)
    }

    /**
     * Returns the resulting membership: false when the station was removed or the playlist does
     * not exist, true when it was added.
     */
    fun toggleStationInPlaylist(playlistId: String, station: RadioStation): Boolean {
        val list = getRadioPlaylists()
        val pl = list.find { it.id == playlistId } ?: return false
        val inIt = pl.stations.any { it.stationuuid == station.stationuuid }
        return if (inIt) {
            removeStationFromPlaylist(playlistId, station.stationuuid)
            false
        } else {
            // addStationToPlaylist reads storage again; since the station was just found absent,
            // it appends.
            addStationToPlaylist(playlistId, station)
            true
        }
    }

    /**
     * Ids of every playlist holding a station with this id, or an empty set when none do; all
     * playlists are read and parsed on each call.
     */
    fun getPlaylistIdsForStation(stationuuid: String): Set<String> {
        return getRadioPlaylists()
            .filter { pl -> pl.stations.any { it.stationuuid == stationuuid } }
            .map { it.id }
            .toSet()
    }

    /**
     * Adds cloud favorites missing locally and returns how many were added. Local entries keep
     * their order and new ones are appended at the end. Blank ids are skipped, and repeats within
     * the cloud list count once because existingIds grows as stations are added. Local {a,b} with
     * cloud {b,c,c,""} adds c only and returns 1.
     */
    fun mergeFavoritesFromCloud(cloudFavorites: List<RadioStation>): Int {
        if (cloudFavorites.isEmpty()) return 0
        val current = getFavorites().toMutableList()
        val existingIds = current.map { it.stationuuid }.toMutableSet()
        var added = 0
        for (station in cloudFavorites) {
            if (station.stationuuid.isBlank()) continue
            if (existingIds.add(station.stationuuid)) {
                current.add(station.copy(isFavorite = true))
                added++
            }
        }
        // Nothing is written when no station was added.
        if (added > 0) saveFavorites(current)
        return added
    }

    /**
     * Merges playlist by playlist. A cloud playlist that matches a local one by id, or by name
     * ignoring case, has its new stations appended to the local one; otherwise it is added whole
     * at the end. The return value counts playlists changed or added, not stations: one updated
     * plus two new gives 3.
     */
    fun mergeRadioPlaylistsFromCloud(cloudPlaylists: List<RadioPlaylist>): Int {
        if (cloudPlaylists.isEmpty()) return 0
        val current = getRadioPlaylists().toMutableList()
        var added = 0
        for (pl in cloudPlaylists) {
            // The first local match wins. Because current grows inside the loop, a later cloud
            // playlist can match one added from the cloud earlier in the same call.
            val idx = current.indexOfFirst { it.id == pl.id || it.name.equals(pl.name, ignoreCase = true) }
            if (idx >= 0) {
                val local = current[idx]
                // Blank station ids are skipped, and duplicates inside the cloud playlist are
                // added once.
                val localIds = local.stations.map { it.stationuuid }.toMutableSet()
                val merged = local.stations.toMutableList()
                for (st in pl.stations) {
                    if (st.stationuuid.isBlank()) continue
                    if (localIds.add(st.stationuuid)) {
                        merged.add(st)
                    }
                }
                // A playlist whose cloud stations are all present already is left unchanged and
                // not counted.
                if (merged.size != local.stations.size) {
                    current[idx] = local.copy(stations = merged)
                    added++
                }
            } else {
                // Added as received, keeping its own id and stations.
                current.add(pl)
                added++
            }
        }
        if (added > 0) saveRadioPlaylists(current)
        return added
    }

    /**
     * Serializes each playlist with its id, name, createdAt and stations. isFavorite is not
     * stored, and the whole array replaces the previous value.
     */
    private fun saveRadioPlaylists(playlists: List<RadioPlaylist>) {
        val array = JSONArray()
        for (pl in playlists) {
            val stArray = JSONArray()
            for (st in pl.stations) {
                stArray.put(st.toJson())
            }
            val obj = JSONObject().apply {
                put("id", pl.id)
                put("name", pl.name)
                put("createdAt", pl.createdAt)
                put("stations", stArray)
            }
            array.put(obj)
        }
        prefs.edit().putString(KEY_RADIO_PLAYLISTS, array.toString()).apply()
    }
}
