/*
 * The radio sheet (search, category chips, genre tags, countries, favourites, radio playlists and
 * their dialogs), hosting the Radio* / Station* pieces, and the full radio player (now-playing /
 * RDS line with copy and "find this song" in the downloader, transport, swipe between stations).
 */
package com.example.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.radio.RadioCategory
import com.example.radio.RadioCountry
import com.example.radio.RadioPlaybackState
import com.example.radio.RadioPlaylist
import com.example.radio.RadioStation
import com.example.util.LocalAppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/** Loads the country list (names in the display language) for the countries category. */
internal fun loadCountries(
    scope: CoroutineScope, viewModel: MainViewModel, displayLocale: Locale,
    isCountriesLoading: MutableState<Boolean>, countries: MutableState<List<RadioCountry>>,
) {
    // Runs on whatever scope the caller passes, so the fetch lasts only as long as that scope. The
    // loading flag is set before the repository call and cleared after it, and both states are
    // written from inside this coroutine.
    scope.launch {
        isCountriesLoading.value = true
        // The result replaces the whole previous list. Names come back in displayLocale, which
        // RadioSheet captures once from Locale.getDefault().
        countries.value = viewModel.radioRepository.getCountries(displayLocale)
        isCountriesLoading.value = false
    }
}

/** One station: favicon, name, country / genre / bitrate, play-pause, favourite, add, menu. */
@Composable
fun RadioStationCard(
    station: RadioStation, isPlaying: Boolean, isBuffering: Boolean, isActive: Boolean, primaryColor: Color,
    onPlay: () -> Unit, onSecondaryAction: () -> Unit, showAddToPlaylist: (() -> Unit)?, onFavorite: () -> Unit, onMenu: (() -> Unit)?,
) {
    val strings = LocalAppStrings.current
    val shape = RoundedCornerShape(14.dp)
    // The whole card calls onPlay when tapped, separately from the play-pause button, which calls
    // onSecondaryAction. An active card gets a 1.5 dp primary border over a 10% primary tint; any
    // other card gets the surface variant at half alpha.
    Surface(
        Modifier.fillMaxWidth().clickable(onClick = onPlay).then(if (isActive) Modifier.border(1.5.dp, primaryColor, shape) else Modifier),
        shape = shape, color = if (isActive) primaryColor.copy(alpha = 0.10f) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
    ) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // A blank favicon falls back to the radio icon on a tinted square of the same 44 dp
            // size and 10 dp corner, so rows with and without art line up.
            if (station.favicon.isNotBlank()) AlbumArtThumbnail(station.favicon, 44.dp, 10.dp)
            else Box(Modifier.size(44.dp).background(primaryColor.copy(alpha = 0.2f), RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.Radio, null, tint = primaryColor)
            }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(station.name, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Blank parts are dropped before joining, and a bitrate of 0 or less becomes
                // blank. For example, ("France", "", 0) gives "France", and ("France", "pop", 128)
                // gives "France • pop • 128 kbps".
                Text(listOf(station.country, station.displayGenre, if (station.bitrate > 0) "${station.bitrate} kbps" else "")
                    .filter { it.isNotBlank() }.joinToString(" • "), style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
            IconButton(onClick = onFavorite) {
                // The star reads station.isFavorite from the station object itself, so it shows
                // whatever flag the list item carried when it was fetched.
                Icon(if (station.isFavorite) Icons.Default.Star else Icons.Default.StarBorder,
                    if (station.isFavorite) strings.removeFromFavorites else strings.addToFavorites,
                    tint = if (station.isFavorite) Color(0xFFFFC107) else MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // A null callback hides its button. The add-to-playlist button and the Close button
            // (labelled as removing from a playlist) are each present only when the caller
            // supplies the matching lambda.
            showAddToPlaylist?.let { IconButton(onClick = it) { Icon(Icons.AutoMirrored.Filled.PlaylistAdd, strings.radioAddToPlaylist) } }
            onMenu?.let { IconButton(onClick = it) { Icon(Icons.Default.Close, strings.removeFromPlaylistText) } }
            IconButton(onClick = onSecondaryAction) {
                // While buffering, a spinner takes the place of the play or pause icon, but the
                // button stays clickable and still calls onSecondaryAction.
                if (isBuffering) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                else Icon(if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow, if (isPlaying) strings.pause else strings.play, tint = primaryColor)
            }
        }
    }
}

/**
 * Each tag is both the chip label and its LazyRow key, so the entries must stay distinct. The
 * selected tag is passed as-is to getStationsByGenre.
 */
private val genreTags = listOf("pop", "rock", "jazz", "classical", "news", "dance", "folk", "hiphop")

@Composable
fun RadioSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered once, so a change of the default locale while the sheet is open does not change
    // the country names already requested.
    val displayLocale = remember { Locale.getDefault() }
    val searchQuery = remember { mutableStateOf("") }
    val selectedCategory = remember { mutableStateOf(RadioCategory.POPULAR) }
    val selectedGenreTag = remember { mutableStateOf<String?>(null) }
    val countries = remember { mutableStateOf<List<RadioCountry>>(emptyList()) }
    val isCountriesLoading = remember { mutableStateOf(false) }
    val stations = remember { mutableStateOf<List<RadioStation>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    // When null and the category is COUNTRIES, the sheet shows the country picker instead of
    // stations. Because it is a key of the loading effect, setting it triggers
    // getStationsByCountry.
    var selectedCountry by remember { mutableStateOf<RadioCountry?>(null) }
    // Only the id is kept. activePlaylist is looked up again from the latest radioPlaylists on
    // every recomposition, so renames show at once, and a deleted playlist resolves to null, which
    // drops the view back to the playlist list.
    var activePlaylistId by remember { mutableStateOf<String?>(null) }
    // A non-null value opens the add-to-playlist dialog for that station, and setting it back to
    // null closes the dialog.
    val addToPlaylistTargetStation = remember { mutableStateOf<RadioStation?>(null) }
    var playlistPendingRename by remember { mutableStateOf<RadioPlaylist?>(null) }
    var playlistPendingDelete by remember { mutableStateOf<RadioPlaylist?>(null) }
    var creating by remember { mutableStateOf(false) }
    val themeConfig = vm.themeConfig.collectAsState()
    val playbackState = vm.radioPlaybackState.collectAsState()
    val currentStation = vm.currentRadioStation.collectAsState()
    val favoriteIds = vm.radioFavoriteIds.collectAsState()
    // Reading .value here makes the whole sheet recompose whenever the playlist list changes,
    // which keeps activePlaylist and the playlist rows current.
    val radioPlaylists = vm.radioPlaylists.collectAsState().value
    val primary = themeConfig.value.primaryColor

    // What the list shows follows the search, the category, the genre tag and the country.
    LaunchedEffect(searchQuery.value, selectedCategory.value, selectedGenreTag.value, selectedCountry, favoriteIds.value) {
        val q = searchQuery.value.trim()
        // A block cancelled mid-fetch by a key change never reaches its own reset, so the flag is
        // cleared first to avoid a spinner that never goes away.
        isLoading.value = false
        when {
            // A non-blank search wins over any category; whitespace-only input is trimmed to empty
            // and falls through to browsing. The search helper receives isLoading and stations and
            // updates them itself.
            q.isNotEmpty() -> runRadioSearch(vm, q, isLoading, stations)
            // Under GENRES with no tag picked, nothing is fetched and the list is empty until a
            // chip is chosen. COUNTRIES without a country behaves the same way.
            selectedCategory.value == RadioCategory.GENRES -> selectedGenreTag.value?.let { tag ->
                isLoading.value = true; stations.value = vm.radioRepository.getStationsByGenre(tag); isLoading.value = false
            } ?: run { stations.value = emptyList() }
            selectedCategory.value == RadioCategory.COUNTRIES -> selectedCountry?.let { c ->
                isLoading.value = true; stations.value = vm.radioRepository.getStationsByCountry(c.code); isLoading.value = false
            } ?: run { stations.value = emptyList() }
            // The playlists category shows playlists, not a fetched station list, so any stations
            // left over from another category are cleared.
            selectedCategory.value == RadioCategory.PLAYLISTS -> stations.value = emptyList()
            else -> { isLoading.value = true; stations.value = vm.radioRepository.getStationsForCategory(selectedCategory.value); isLoading.value = false }
        }
    }

    // The enum order is the chip order, and each entry's id serves as its LazyRow key.
    val categories = RadioCategory.entries
    // Each item renderer is rebuilt from current state on every recomposition.
    // rememberUpdatedState lets the delegated property always hand the LazyRow or LazyColumn the
    // latest one, which is called as (item scope, index).
    val categoryChip by rememberUpdatedState(RadioCategoryItemContent(categories, strings, scope, vm, displayLocale, selectedCategory, searchQuery,
        themeConfig, selectedGenreTag, countries, isCountriesLoading))
    val tagChip by rememberUpdatedState(RadioSheetItemContent(genreTags, selectedGenreTag, themeConfig))
    // One snapshot of the station list is used for the row count, the keys and the "no stations"
    // check, so the index, key and row always agree within a single composition.
    val stationList = stations.value
    val stationRow by rememberUpdatedState(RadioSheetStationItemContent(stationList, playbackState, vm, currentStation, favoriteIds, themeConfig,
        stations, addToPlaylistTargetStation))
    // Picking a country only sets selectedCountry; the loading effect reacts to that key and
    // fetches the stations.
    val countryRow by rememberUpdatedState(RadioCountryItem(countries.value, { selectedCountry = it }, primary, strings))
    // A tap opens a playlist by id. Rename and delete only set the pending states; the dialogs for
    // those states are drawn after the main dialog.
    val playlistRow by rememberUpdatedState(RadioPlaylistItem(radioPlaylists, { activePlaylistId = it.id }, primary,
        { playlistPendingRename = it }, { playlistPendingDelete = it }, strings))
    val activePlaylist = radioPlaylists.firstOrNull { it.id == activePlaylistId }

    // Dismissing calls closeRadio, the same action as the Close button.
    AlertDialog(
        onDismissRequest = vm::closeRadio,
        title = { Text(strings.radio) },
        text = {
            Column {
                OutlinedTextField(searchQuery.value, { searchQuery.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(strings.searchRadio) })
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(categories.size, key = { categories[it].id }) { categoryChip(this, it) }
                }
                // The genre chip row appears only while browsing genres without a search, which
                // matches the loading effect, where a search ignores the tag.
                if (selectedCategory.value == RadioCategory.GENRES && searchQuery.value.isEmpty()) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(genreTags.size, key = { genreTags[it] }) { tagChip.invoke(this, it) }
                    }
                }
                // A single spinner covers both station loading and country loading.
                if (isLoading.value || isCountriesLoading.value) CircularProgressIndicator(Modifier.padding(8.dp).align(Alignment.CenterHorizontally))
                // Every list shares this 380 dp height cap, so a long list scrolls inside the
                // dialog instead of growing it.
                val listModifier = Modifier.heightIn(max = 380.dp)
                // The branches are checked in order. An open playlist is tested before the
                // playlist overview, and any non-empty search skips the first three branches and
                // lands in the else branch, showing search results whatever the category.
                when {
                    searchQuery.value.isEmpty() && selectedCategory.value == RadioCategory.PLAYLISTS && activePlaylist != null -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = { activePlaylistId = null }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.back) }
                            Text(activePlaylist.name, fontWeight = FontWeight.Bold)
                        }
                        if (activePlaylist.stations.isEmpty()) Text(strings.radioEmptyPlaylist, style = MaterialTheme.typography.bodySmall)
                        // Rows come from the playlist's own stations, not from the stations state,
                        // so the loading effect leaves this view untouched.
                        val inPlaylist = activePlaylist.stations
                        val row = RadioSheetPlaylistItemContent(inPlaylist, playbackState, vm, inPlaylist, activePlaylist, context, strings,
                            currentStation, favoriteIds, themeConfig)
                        LazyColumn(listModifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Compose requires distinct keys, so each stationuuid may appear at
                            // most once in a playlist shown here.
                            items(inPlaylist.size, key = { inPlaylist[it].stationuuid }) { row(this, it) }
                        }
                    }
                    searchQuery.value.isEmpty() && selectedCategory.value == RadioCategory.PLAYLISTS -> {
                        TextButton(onClick = { creating = true }) { Icon(Icons.Default.Add, null); Text(strings.radioCreatePlaylist) }
                        // With no playlists, the hint text sits between the create button and the
                        // empty list.
                        if (radioPlaylists.isEmpty()) Text("${strings.radioNoPlaylistsYet}\n${strings.radioNoPlaylistsHint}", style = MaterialTheme.typography.bodySmall)
                        LazyColumn(listModifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            items(radioPlaylists.size, key = { radioPlaylists[it].id }) { playlistRow(this, it) }
                        }
                    }
                    searchQuery.value.isEmpty() && selectedCategory.value == RadioCategory.COUNTRIES && selectedCountry == null -> {
                        val list = countries.value
                        LazyColumn(listModifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Keys come from each country's code through asKey. The content-type
                            // lambda returns null for every item, so all rows share one content
                            // type.
                            items(list.size, key = RadioCountryItemKey({ (it as RadioCountry).code }, list).asKey(),
                                contentType = RadioCountryContentType({ null }, list)) { countryRow(this, it) }
                        }
                    }
                    else -> {
                        // The "change country" button shows only when a country is chosen under
                        // COUNTRIES with no search. Clearing the country brings back the picker,
                        // and the effect then empties the stations.
                        selectedCountry?.takeIf { selectedCategory.value == RadioCategory.COUNTRIES && searchQuery.value.isEmpty() }?.let { c ->
                            TextButton(onClick = { selectedCountry = null }) { Text("${c.flag} ${c.name} • ${strings.radioChangeCountry}") }
                        }
                        // The "no stations" text waits until loading has finished, so it does not
                        // show during a fetch.
                        if (!isLoading.value && stationList.isEmpty()) Text(strings.noRadioFound, style = MaterialTheme.typography.bodySmall)
                        LazyColumn(listModifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Keys are each station's stationuuid, wrapped by asKey, so duplicate
                            // stations in one result list would break the list.
                            items(stationList.size, key = RadioSheetStationItemKey({ it.stationuuid }, stationList).asKey(),
                                contentType = RadioSheetStationItemContentType({ null }, stationList)) { stationRow(this, it) }
                        }
                    }
                }
            }
        },
        confirmButton = {
            Row {
                // "Now playing" appears only while a station is current and opens the full player.
                if (currentStation.value != null) TextButton(onClick = vm::openFullRadioPlayer) { Text(strings.nowPlaying) }
                TextButton(onClick = vm::closeRadio) { Text(strings.close) }
            }
        },
    )

    // The dialog lives while a target station is set. The name state is remembered inside this
    // block, so it starts empty each time the dialog opens.
    addToPlaylistTargetStation.value?.let { station ->
        var name by remember { mutableStateOf("") }
        // Tapping a playlist row toggles this station in that playlist, adding or removing it.
        val row = PlaylistItemContent(radioPlaylists, primary, { id -> vm.toggleStationInRadioPlaylist(id, station) }, station, strings)
        AlertDialog(
            onDismissRequest = { addToPlaylistTargetStation.value = null },
            title = { Text(strings.radioAddToPlaylist) },
            text = {
                Column {
                    LazyColumn(Modifier.heightIn(max = 260.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(radioPlaylists.size, key = { radioPlaylists[it].id }) { row(this, it) }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(name, { name = it }, singleLine = true, modifier = Modifier.weight(1f),
                            placeholder = { Text(strings.radioPlaylistNamePlaceholder) })
                        // The new playlist is created from the trimmed name, and the station is
                        // added only when createRadioPlaylist returns one. The field is cleared
                        // either way.
                        IconButton(enabled = name.isNotBlank(), onClick = {
                            vm.createRadioPlaylist(name.trim())?.let { vm.toggleStationInRadioPlaylist(it.id, station) }
                            name = ""
                        }) { Icon(Icons.Default.Add, strings.radioCreatePlaylist) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { addToPlaylistTargetStation.value = null }) { Text(strings.close) } },
        )
    }
    // A null or blank name counts as cancel. The flag is reset first, so the dialog closes in both
    // cases.
    if (creating) NameDialog(strings.radioCreatePlaylist, "") { n -> creating = false; if (!n.isNullOrBlank()) vm.createRadioPlaylist(n) }
    // The rename dialog starts from the current name and keeps p.id, so the rename targets the
    // same playlist even if the list changes meanwhile.
    playlistPendingRename?.let { p ->
        NameDialog(strings.renamePlaylist, p.name) { n -> playlistPendingRename = null; if (!n.isNullOrBlank()) vm.renameRadioPlaylist(p.id, n) }
    }
    // Both buttons clear the pending state; only Delete removes the playlist by id. If that
    // playlist was open, activePlaylist resolves to null and the overview returns.
    playlistPendingDelete?.let { p ->
        AlertDialog(
            onDismissRequest = { playlistPendingDelete = null },
            title = { Text(p.name) },
            text = { Text(strings.deletePlaylistConfirm) },
            confirmButton = { TextButton(onClick = { playlistPendingDelete = null; vm.deleteRadioPlaylist(p.id) }) { Text(strings.delete) } },
            dismissButton = { TextButton(onClick = { playlistPendingDelete = null }) { Text(strings.cancel) } },
        )
    }
}

/**
 * Source of the RDS badge content and of the copy-button icon used in the RDS row below.
 */
private val rdsIcons = `ComposableSingletons$FullRadioPlayerSheetKt`

@Composable
fun FullRadioPlayerSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val station = vm.currentRadioStation.collectAsState().value
    val state = vm.radioPlaybackState.collectAsState().value
    val errorType = vm.radioErrorType.collectAsState().value
    val errorMessage = vm.radioErrorMessage.collectAsState().value
    val rds = vm.radioRdsInfo.collectAsState().value
    val queue = vm.radioStationQueue.collectAsState().value
    val favorites = vm.radioFavoriteIds.collectAsState().value
    // The accumulated horizontal drag survives recompositions and is handed to the swipe detector,
    // which can move between queued stations.
    val drag = remember { mutableFloatStateOf(0f) }
    AlertDialog(
        onDismissRequest = vm::closeFullRadioPlayer,
        title = { Text(strings.liveRadio) },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).pointerInput(queue.isNotEmpty()) { detectFullRadioPlayerSheetDrag(drag, queue.isNotEmpty(), vm) },
                horizontalAlignment = Alignment.CenterHorizontally) {
                // With no station only the message is drawn; return@Column skips everything after
                // it, including the transport buttons.
                if (station == null) { Text(strings.noRadioFound); return@Column }
                // A blank favicon is turned into null, so AlbumArtThumbnail draws its placeholder
                // instead of trying to load it.
                AlbumArtThumbnail(station.favicon.ifBlank { null }, 140.dp, 20.dp)
                Text(station.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(listOf(station.country, station.displayGenre).filter { it.isNotBlank() }.joinToString(" • "), style = MaterialTheme.typography.bodySmall)
                // Only BUFFERING and ERROR get a status line; every other state shows none.
                when {
                    state == RadioPlaybackState.BUFFERING -> Text(strings.buffering)
                    // A specific error message comes first. Failing that, a known error type shows
                    // the generic failure text, and otherwise the station is reported offline.
                    state == RadioPlaybackState.ERROR -> Text(errorMessage ?: if (errorType != null) strings.radioErrorFailed else strings.stationOffline,
                        color = MaterialTheme.colorScheme.error)
                }
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
                    Box(Modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))) { rdsIcons.rdsBadge() }
                    Spacer(Modifier.width(8.dp))
                    // fill = false lets the text shrink to its content, so the copy button sits
                    // right after a short line instead of at the far edge.
                    Text(rds?.displayText ?: strings.radioRdsWaiting, Modifier.weight(1f, fill = false), maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // Copies displayText with the clip label "RDS", then confirms with a short
                    // toast.
                    if (rds != null) IconButton(onClick = {
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("RDS", rds.displayText))
                        Toast.makeText(context, strings.radioCopiedRds, Toast.LENGTH_SHORT).show()
                    }, content = rdsIcons.copyIcon)
                }
                // The downloader receives the RDS searchQuery rather than the displayed text.
                if (rds != null) TextButton(onClick = { vm.searchRdsTrackInDownloader(rds.searchQuery) }) { Text(strings.radioDownloadRdsTrack) }
                // Horizontal scroll keeps all five buttons reachable on narrow widths.
                Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
                    // Previous and next are disabled with an empty queue, the same condition that
                    // turns swiping off.
                    IconButton(onClick = vm::skipPreviousRadio, enabled = queue.isNotEmpty()) { Icon(Icons.Default.SkipPrevious, strings.prevTrack) }
                    IconButton(onClick = vm::toggleRadioPlayPause, modifier = Modifier.background(MaterialTheme.colorScheme.primary, CircleShape)) {
                        // The pause icon shows only in PLAYING; buffering, error and stopped all
                        // show play.
                        Icon(if (state == RadioPlaybackState.PLAYING) Icons.Default.Pause else Icons.Default.PlayArrow,
                            if (state == RadioPlaybackState.PLAYING) strings.pause else strings.play, tint = MaterialTheme.colorScheme.onPrimary)
                    }
                    IconButton(onClick = vm::skipNextRadio, enabled = queue.isNotEmpty()) { Icon(Icons.Default.SkipNext, strings.nextTrack) }
                    IconButton(onClick = vm::stopRadio) { Icon(Icons.Default.Stop, strings.stop) }
                    IconButton(onClick = { vm.toggleRadioFavorite(station) }) {
                        // Favourite state here comes from the collected id set, so it updates as
                        // soon as the favourites change, unlike the card, which reads
                        // station.isFavorite.
                        Icon(if (station.stationuuid in favorites) Icons.Default.Star else Icons.Default.StarBorder,
                            if (station.stationuuid in favorites) strings.removeFromFavorites else strings.addToFavorites)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeFullRadioPlayer) { Text(strings.close) } },
    )
}
