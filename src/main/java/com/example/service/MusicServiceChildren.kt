/*
 * Builds the children that Android Auto shows for a browse node. loadChildren sends each parentId
 * to one builder: exact ids go to the top-level sections, and prefixed ids go to folders,
 * playlists, radio playlists and countries. Every builder appends to one shared list, which is
 * sent in one reply. Each radio station listed is also recorded in the service's
 * autoRadioStationById and autoRadioQueueById maps, together with the list it appeared in. Icon
 * bitmaps are attached only to the first few items of a reply; later items carry at most an icon
 * URI.
 */
package com.example.service

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.media.MediaBrowserServiceCompat
import com.example.TTMp3App
import com.example.model.Song
import com.example.radio.RadioCategory
import com.example.radio.RadioRepository
import com.example.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This cap is shared by two checks. addSongs compares it with the song's index. addStationItem
 * compares it with the current size of the whole reply list, so the browsable entries added
 * earlier also count toward it.
 */
private const val AUTO_ICON_BITMAPS = 16

// Builds the Android Auto browse tree for parentId; the result is always sent on the main thread.
internal suspend fun MusicService.loadChildren(
    parentId: String,
    result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) {
    // The builders append here in place. If one throws partway, the items added before the failure
    // are still sent, so the car may get a partial list rather than an error.
    val items = mutableListOf<MediaBrowserCompat.MediaItem>()
    try {
        loadChildItems(parentId, items)
    } catch (e: Exception) {
        android.util.Log.e("MusicService", "Error in onLoadChildren for $parentId: ${e.message}", e)
    } finally {
        // Sending from finally means the result is answered even after an exception, so the
        // browser is never left waiting on this parentId.
        withContext(Dispatchers.Main) { sendLoadChildrenResult(result, items) }
    }
}

/**
 * Exact ids are matched first. Anything else goes to addPrefixed, and an id it does not recognise
 * adds nothing, which yields an empty list.
 */
private suspend fun MusicService.loadChildItems(
    parentId: String,
    items: MutableList<MediaBrowserCompat.MediaItem>
) {
    when (parentId) {
        "TT_MP3_CAR_ROOT" -> addRootItems(items)
        "CAR_ID_ALL_SONGS" -> addSongs(items, getSongsForAuto())
        "CAR_ID_FAVORITES" -> addSongs(items, getSongsForAuto().filter { it.isFavorite })
        "CAR_ID_FOLDERS" -> addFolders(items, getSongsForAuto(true))
        "CAR_ID_PLAYLISTS" -> addPlaylists(items)
        "CAR_ID_RADIO" -> addRadioRoot(items)
        "CAR_ID_RADIO_PLAYLISTS" -> addRadioPlaylists(items)
        "CAR_ID_RADIO_COUNTRIES" -> addCountries(items)
        "CAR_ID_FAVORITE_RADIOS" -> addFavoriteRadios(items)
        else -> addPrefixed(parentId, items)
    }
}

/**
 * Adds six browsable entries in a fixed order. The string templates turn each value from
 * appStrings into a plain String title.
 */
private fun MusicService.addRootItems(items: MutableList<MediaBrowserCompat.MediaItem>) {
    val s = appStrings()
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_ALL_SONGS").setTitle("${s.allMusic}").setSubtitle(s.tabSongs).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_FAVORITES").setTitle("${s.tabFavorites}").setSubtitle(s.tabFavorites).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_FOLDERS").setTitle("${s.tabFolders}").setSubtitle(s.foldersHeader).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_PLAYLISTS").setTitle("${s.tabPlaylists}").setSubtitle(s.tabPlaylists).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_RADIO").setTitle("${s.liveRadio}").setSubtitle(s.radioSubtitle).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
    items.add(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("CAR_ID_FAVORITE_RADIOS").setTitle("${s.favoritesRadio}").setSubtitle(s.radioStations).build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    )
}

/**
 * Each song becomes a playable item whose media id is just its numeric id, with no prefix. Every
 * song gets an icon URI. A bitmap is set only for indexes 0 to 15, and only when
 * loadSongArtForAuto returns one.
 */
private suspend fun MusicService.addSongs(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    songList: List<Song>
) {
    songList.forEachIndexed { index, song ->
        val descBuilder = MediaDescriptionCompat.Builder()
            .setMediaId(song.id.toString())
            .setTitle(song.title)
            .setSubtitle(song.artist)
            .setIconUri(getAutoArtworkUri(song))
        // Bitmaps only for the first items: the whole list travels in one binder transaction (1 MB).
        if (index < AUTO_ICON_BITMAPS) loadSongArtForAuto(song)?.let { descBuilder.setIconBitmap(it) }
        items.add(
            MediaBrowserCompat.MediaItem(descBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        )
    }
}

/**
 * Counts songs per exact folderPath and skips blank paths. The map keeps the order in which each
 * path was first seen, and that order becomes the order of the folder items.
 */
private suspend fun MusicService.addFolders(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    songList: List<Song>
) {
    val counts = mutableMapOf<String, Int>()
    songList.forEach { song ->
        if (song.folderPath.isNotBlank()) {
            counts[song.folderPath] = (counts[song.folderPath] ?: 0) + 1
        }
    }
    val strings = appStrings()
    // The full path is kept as the media id suffix, and addPrefixed matches it back. For example,
    // "/music/rock" seen twice gives the title "rock" and a subtitle of 2 followed by the
    // song-count label. For "/music/rock/", substringAfterLast returns "", so the title falls back
    // to foldersHeader.
    counts.forEach { (folderKey, count) ->
        val title = if (folderKey.contains('/')) {
            folderKey.substringAfterLast('/')
        } else {
            folderKey
        }.ifBlank { strings.foldersHeader }
        items.add(
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId("CAR_FOLDER_$folderKey")
                    .setTitle("$title")
                    .setSubtitle("$count ${strings.songCount}")
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
        )
    }
}

/**
 * Any failure is only logged as a warning. loadChildren then still sends whatever items exist. The
 * playlist id goes into the media id and is parsed back to a Long in addPrefixed.
 */
private suspend fun MusicService.addPlaylists(items: MutableList<MediaBrowserCompat.MediaItem>) {
    try {
        val strings = appStrings()
        val dao = (applicationContext as TTMp3App).database.dao()
        val playlists = dao.getAllPlaylistsList()
        playlists.forEach { playlist ->
            items.add(
                MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setMediaId("CAR_PLAYLIST_${playlist.id}")
                        .setTitle("${playlist.name}")
                        .setSubtitle(strings.tabPlaylists)
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Playlists load error for Auto: ${e.message}")
    }
}

/**
 * Adds two browsable entries, radio playlists and countries, followed by playable popular
 * stations. Because the two browsable entries come first, items.size is already 2 when the
 * stations start. Only 14 stations therefore pass the bitmap check in addStationItem.
 */
private suspend fun MusicService.addRadioRoot(items: MutableList<MediaBrowserCompat.MediaItem>) {
    try {
        val s = appStrings()
        val radioRepository = RadioRepository(applicationContext)
        // The playlists are fetched here only to count them for the subtitle. When there are none,
        // the subtitle shows the no-playlists text instead of "0".
        val radioPlaylists = radioRepository.getRadioPlaylists()
        items.add(
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId("CAR_ID_RADIO_PLAYLISTS")
                    .setTitle("${s.radioPlaylists}")
                    .setSubtitle(
                        if (radioPlaylists.isNotEmpty()) {
                            "${radioPlaylists.size} ${s.radioPlaylists}"
                        } else {
                            s.radioNoPlaylistsYet
                        }
                    )
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
        )
        items.add(
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId("CAR_ID_RADIO_COUNTRIES")
                    .setTitle("${s.radioCountries}")
                    .setSubtitle(s.radioAllCountries)
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            )
        )
        // The curated list is used only when the POPULAR category returns nothing. take(50) runs
        // after that fallback, so both sources are capped. The capped list is also the queue
        // stored for each station.
        val popular = radioRepository.getStationsForCategory(RadioCategory.POPULAR)
            .ifEmpty { radioRepository.getCuratedStations() }
            .take(50)
        popular.forEach { station ->
            addStationItem(
                items = items,
                station = station,
                queue = popular,
                title = "${station.countryFlag} ${station.name}",
                subtitle = station.displayGenre.ifBlank { s.liveRadio.toString() }
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Radio load error for Auto: ${e.message}")
    }
}

/**
 * Radio playlist ids stay strings. addRadioPlaylistStations compares them with ==, unlike music
 * playlist ids, which are parsed as Long.
 */
private suspend fun MusicService.addRadioPlaylists(items: MutableList<MediaBrowserCompat.MediaItem>) {
    try {
        val s = appStrings()
        val repository = RadioRepository(applicationContext)
        repository.getRadioPlaylists().forEach { playlist ->
            items.add(
                MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setMediaId("CAR_RADIO_PLAYLIST_${playlist.id}")
                        .setTitle("${playlist.name}")
                        .setSubtitle("${playlist.stations.size} ${s.radioStationsUnit}")
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Radio playlists load error for Auto: ${e.message}")
    }
}

private suspend fun MusicService.addCountries(items: MutableList<MediaBrowserCompat.MediaItem>) {
    try {
        val s = appStrings()
        val repository = RadioRepository(applicationContext)
        // appLocale() is passed to the repository's country lookup.
        val countries = repository.getCountries(appLocale())
        countries.forEach { country ->
            items.add(
                MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setMediaId("CAR_RADIO_COUNTRY_${country.code}")
                        .setTitle("${country.flag} ${country.name}")
                        .setSubtitle(
                            if (country.stationCount > 0) {
                                "${country.stationCount} ${s.radioStationsUnit}"
                            } else {
                                s.radioStations
                            }
                        )
                        .build(),
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Radio countries load error for Auto: ${e.message}")
    }
}

/**
 * Each favourite's stored queue is the full favourites list, which has no cap here.
 */
private suspend fun MusicService.addFavoriteRadios(items: MutableList<MediaBrowserCompat.MediaItem>) {
    try {
        val s = appStrings()
        val repository = RadioRepository(applicationContext)
        val favorites = repository.getFavorites()
        // The subtitle uses the station's tags as they stand, and falls back to the favourites
        // label when they are blank.
        favorites.forEach { station ->
            addStationItem(
                items = items,
                station = station,
                queue = favorites,
                title = "${station.name}",
                subtitle = station.tags.ifBlank { s.favoritesRadio }
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Favorite radio load error for Auto: ${e.message}")
    }
}

private suspend fun MusicService.addPrefixed(
    parentId: String,
    items: MutableList<MediaBrowserCompat.MediaItem>
) {
    // Prefixes are checked in this order, and none of the four is a prefix of another. Station ids
    // of the form "CAR_RADIO_<uuid>" match none of them, so they add nothing.
    when {
        parentId.startsWith("CAR_RADIO_PLAYLIST_") ->
            addRadioPlaylistStations(items, parentId.removePrefix("CAR_RADIO_PLAYLIST_"))
        parentId.startsWith("CAR_RADIO_COUNTRY_") ->
            addCountryStations(items, parentId.removePrefix("CAR_RADIO_COUNTRY_"))
        parentId.startsWith("CAR_FOLDER_") -> {
            val folderKey = parentId.removePrefix("CAR_FOLDER_")
            val allSongs = getSongsForAuto(true)
            // Trailing slashes are trimmed on both sides and case is ignored. The key
            // "/Music/Rock/" therefore matches songs whose folderPath is "/music/rock".
            val folderPath = folderKey.trimEnd('/')
            val folderSongs = allSongs.filter {
                it.folderPath.trimEnd('/').equals(folderPath, ignoreCase = true)
            }
            addSongs(items, folderSongs)
        }
        parentId.startsWith("CAR_PLAYLIST_") -> {
            // A suffix that is not a number ends the call with no items, so an empty list is sent.
            val playlistId = parentId.removePrefix("CAR_PLAYLIST_").toLongOrNull() ?: return
            addPlaylistSongs(items, playlistId)
        }
    }
}

/**
 * Resolves the playlist's song ids against the songs from getSongsForAuto(). Ids with no matching
 * song are dropped by mapNotNull. An id listed twice yields two items.
 */
private suspend fun MusicService.addPlaylistSongs(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    playlistId: Long
) {
    try {
        val dao = (applicationContext as TTMp3App).database.dao()
        // associateBy keeps the last song for a repeated id, so each id maps to exactly one song.
        val songsById = getSongsForAuto().associateBy { it.id }
        // In the playlist's own order, as the app lists it.
        val playlistSongs = dao.getSongIdsForPlaylist(playlistId).mapNotNull { songsById[it] }
        addSongs(items, playlistSongs)
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Playlist songs load error for Auto: ${e.message}")
    }
}

/**
 * A playlistId that matches no playlist gives an empty station list through orEmpty. No items are
 * added in that case, and no error is raised.
 */
private suspend fun MusicService.addRadioPlaylistStations(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    playlistId: String
) {
    try {
        val s = appStrings()
        val repository = RadioRepository(applicationContext)
        val stations = repository.getRadioPlaylists()
            .firstOrNull { it.id == playlistId }
            ?.stations
            .orEmpty()
        stations.forEach { station ->
            addStationItem(
                items = items,
                station = station,
                queue = stations,
                title = "${station.countryFlag} ${station.name}",
                subtitle = station.displayGenre.ifBlank { s.liveRadio.toString() }
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Radio playlist stations load error for Auto: ${e.message}")
    }
}

private suspend fun MusicService.addCountryStations(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    countryCode: String
) {
    try {
        val s = appStrings()
        val repository = RadioRepository(applicationContext)
        // The station list is capped at 60. That capped list is the queue stored for each station.
        val stations = repository.getStationsByCountry(countryCode).take(60)
        stations.forEach { station ->
            addStationItem(
                items = items,
                station = station,
                queue = stations,
                title = station.name,
                subtitle = station.displayGenre.ifBlank { s.liveRadio.toString() }
            )
        }
    } catch (e: Exception) {
        android.util.Log.w("MusicService", "Country radio stations load error for Auto: ${e.message}")
    }
}

/**
 * Writes both maps every time a station is listed. If the same station appears in several lists,
 * it keeps the queue from whichever list was built most recently. The media id is "CAR_RADIO_"
 * followed by the station's uuid.
 */
private suspend fun MusicService.addStationItem(
    items: MutableList<MediaBrowserCompat.MediaItem>,
    station: RadioStation,
    queue: List<RadioStation>,
    title: String,
    subtitle: CharSequence
) {
    // These writes happen before the item is built. A station is therefore recorded even if a
    // later step in this method throws.
    autoRadioStationById[station.stationuuid] = station
    autoRadioQueueById[station.stationuuid] = queue
    val descBuilder = MediaDescriptionCompat.Builder()
        .setMediaId("CAR_RADIO_${station.stationuuid}")
        .setTitle(title)
        .setSubtitle(subtitle)

    // Only favicons that start with "http" become icon URIs, which includes https.
    // loadRadioArtForAuto below is still called with any favicon value.
    if (station.favicon.startsWith("http")) {
        descBuilder.setIconUri(android.net.Uri.parse(station.favicon))
    }
    // As with songs, bitmaps only for the first items of the one binder reply.
    if (items.size < AUTO_ICON_BITMAPS) loadRadioArtForAuto(station.favicon)?.let { descBuilder.setIconBitmap(it) }
    items.add(
        MediaBrowserCompat.MediaItem(
            descBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    )
}
