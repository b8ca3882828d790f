/*
 * The home screen's tab contents: songs / favourites, folders, artists, albums, genres and
 * playlists. Each list joins the item content classes as LazyListScope.items(count, key,
 * contentType, itemContent) does; selecting an artist / album / genre / playlist shows its songs
 * until the back row (or the system back) clears the selection.
 */
package com.example.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.Playlist
import com.example.model.Song
import com.example.sync.CloudTrack
import com.example.util.LocalAppStrings

/**
 * Supplies the footer spacer contents, listFooterSpacer and songsFooterSpacer, that the lists
 * below append as their last item.
 */
private val footer = `ComposableSingletons$HomeScreenKt`

/** The song callbacks every list shares. */
private class SongActions(vm: MainViewModel) {
    /**
     * These are method references and lambdas bound to one vm. Callers remember SongActions keyed
     * by vm, so the same callback objects are reused across recompositions.
     */
    val onSongClick: (Song) -> Unit = vm::playSong
    val onToggleFavorite: (Song) -> Unit = vm::toggleFavorite
    val onChangeCover: (Song) -> Unit = { vm.openChangeCover(it) }
    /**
     * The lyrics query is the title and artist joined by a space, e.g. "Song Artist", and the song
     * itself is passed along.
     */
    val onLyricsClick: (Song) -> Unit = { vm.openLyricsSearchForQuery("${it.title} ${it.artist}", it) }
    val onEditTags: (Song) -> Unit = { vm.openEditTags(it) }
}

/** A category's songs (artist, album, genre) as SongItemContent rows, with the 80 dp footer. */
@Composable
private fun CategorySongList(
    songs: List<Song>, isPlaying: Boolean, current: Song?, a: SongActions, songPendingDelete: MutableState<Song?>,
) {
    // The content object is rebuilt on each composition from the current songs and play state.
    // rememberUpdatedState keeps one State whose value is swapped for the newest object, so the
    // item lambda below always invokes the latest one. The trailing lambda puts the song into
    // songPendingDelete, the state the caller passed in.
    val row by rememberUpdatedState(SongItemContent(songs, isPlaying, current, a.onSongClick, a.onToggleFavorite, a.onChangeCover,
        a.onLyricsClick, a.onEditTags) { songPendingDelete.value = it })
    LazyColumn(Modifier.fillMaxSize()) {
        // One row per song, keyed by song id. row is called with the item scope and the index.
        items(
            count = songs.size,
            key = ItemKeyLookup({ it.id }, songs).asKey(),
            contentType = ItemContentTypeLookup({ null }, songs),
        ) { row(this, it) }
        item(content = footer.listFooterSpacer)
    }
}

@Composable
private fun PlayButtons(vm: MainViewModel, songs: List<Song>) {
    val strings = LocalAppStrings.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Both buttons are disabled for an empty list, so playAll and shuffleAll are never called
        // with no songs.
        Button(onClick = { vm.playAll(songs) }, enabled = songs.isNotEmpty()) {
            Icon(Icons.Default.PlayArrow, null); Text(strings.playAll)
        }
        Button(onClick = { vm.shuffleAll(songs) }, enabled = songs.isNotEmpty()) {
            Icon(Icons.Default.Shuffle, null); Text(strings.shuffle)
        }
    }
}

@Composable
private fun BackRow(title: String, onBack: () -> Unit) {
    // Registered only while BackRow is composed, that is while a category selection is shown. The
    // system back then clears the selection; without a selection, back presses go to other
    // handlers.
    BackHandler(onBack = onBack)
    // The whole row is clickable and does the same as the system back.
    Row(Modifier.fillMaxWidth().clickable(onClick = onBack).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, LocalAppStrings.current.back)
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 8.dp))
    }
}

@Composable
private fun EmptyState(title: String, description: String) {
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Serves both the songs and the favourites tabs. tab decides which empty state is shown and
 * whether the cloud pending section is added after the local songs.
 */
@Composable
fun SongsTab(vm: MainViewModel, songPendingDelete: MutableState<Song?>) {
    val strings = LocalAppStrings.current
    // collectAsState subscribes to the flow, and reading .value makes this composable recompose on
    // each new list.
    val songs = vm.displayedSongs.collectAsState().value
    val tab = vm.currentTab.collectAsState().value
    val current = vm.playerManager.currentSong.collectAsState().value
    val isPlaying = vm.playerManager.isPlaying.collectAsState().value
    val folder = vm.selectedFolderInfo.collectAsState().value
    val pendingFavorites: List<CloudTrack> = vm.pendingFavoriteTracks.collectAsState().value
    val batch = vm.cloudBatchProgress.collectAsState().value
    // Remembered per vm so the action lambdas are not rebuilt on each recomposition.
    val a = remember(vm) { SongActions(vm) }
    Column {
        // Shown only while a folder filter is set. Clicking the chip clears the filter.
        folder?.let { AssistChip(onClick = vm::clearFolderFilter, label = { Text("${strings.activeFilterPrefix} ${it.name}") },
            trailingIcon = { Icon(Icons.Default.Close, null) }, modifier = Modifier.padding(horizontal = 12.dp)) }
        PlayButtons(vm, songs)
        // On favourites, pending cloud tracks suppress the empty state. With 0 songs and 3 pending
        // favourites, no empty state appears and the banner below reports 3. On other tabs, an
        // empty list always shows noSongsFound.
        if (songs.isEmpty() && (tab != MainTab.FAVORITES || pendingFavorites.isEmpty())) {
            if (tab == MainTab.FAVORITES) EmptyState(strings.noFavoritesTitle, strings.noFavoritesDescription)
            else EmptyState(strings.noSongsFound, strings.noSongsDescription)
        }
        // SwipeSongItemContent also takes songPendingDelete and strings. It uses the same
        // rememberUpdatedState pattern as CategorySongList.
        val row by rememberUpdatedState(SwipeSongItemContent(songs, songPendingDelete, strings, isPlaying, current, a.onSongClick,
            a.onToggleFavorite, a.onChangeCover, a.onLyricsClick, a.onEditTags))
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 4.dp)) {
            items(
                count = songs.size,
                key = ItemKeyLookup({ it.id }, songs).asKey(),
                contentType = ItemContentTypeLookup({ null }, songs),
            ) { row(this, it) }
            // The pending section sits after the local songs and before the footer.
            if (tab == MainTab.FAVORITES && pendingFavorites.isNotEmpty()) {
                item {
                    Column(Modifier.padding(12.dp)) {
                        Text(String.format(strings.cloudPendingBannerFormat, pendingFavorites.size), fontWeight = FontWeight.Bold)
                        CloudBatchRow(vm, batch)
                        // batch?.isRunning != true holds both when no batch exists and when one
                        // has finished, so only a running batch disables the button.
                        TextButton(onClick = vm::downloadAllCloudFavoriteTracks, enabled = batch?.isRunning != true) { Text(strings.cloudDownloadAllBtn) }
                    }
                }
                // Pending favourites are keyed by index only, unlike the song rows.
                items(pendingFavorites.size) { i ->
                    val track = pendingFavorites[i]
                    // Each pending row's action starts the whole favourites batch, not a download
                    // of that one track.
                    CloudPendingTrackRow(track, strings.cloudReadyToDownload, batch?.isRunning != true) {
                        vm.downloadAllCloudFavoriteTracks()
                    }
                }
            }
            item(content = footer.songsFooterSpacer)
        }
    }
}

@Composable
private fun CloudBatchRow(vm: MainViewModel, batch: com.example.sync.CloudBatchDownloadProgress?) {
    // Nothing is composed unless a batch is running, so the cancel button exists only during a
    // download.
    if (batch == null || !batch.isRunning) return
    val strings = LocalAppStrings.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(String.format(strings.cloudDownloadingProgressFormat, batch.completed, batch.total), style = MaterialTheme.typography.bodySmall)
            // The check avoids dividing by zero when total is 0. For example, 3 of 12 done gives
            // 0.25.
            LinearProgressIndicator(progress = { if (batch.total > 0) batch.completed.toFloat() / batch.total else 0f }, modifier = Modifier.fillMaxWidth())
        }
        TextButton(onClick = vm::cancelCloudBatchDownload) { Text(strings.cancel) }
    }
}

@Composable
fun FoldersTab(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val folders = vm.folders.collectAsState().value
    // The empty state is drawn above the LazyColumn, which is still composed but has no rows.
    if (folders.isEmpty()) EmptyState(strings.noFoldersFound, strings.noSongsDescription)
    LazyColumn(Modifier.fillMaxSize()) {
        // Keyed by folder path, so rows keep their identity when the list changes order.
        items(folders.size, key = { folders[it].path }) { i ->
            val folder = folders[i]
            // Choosing a folder sets the filter and then switches to the SONGS tab, where SongsTab
            // shows the filter chip.
            FolderListItem(folder, onToggleExclusion = { vm.toggleExcludeFolder(folder) },
                onClick = { vm.selectFolderFilter(folder); vm.setTab(MainTab.SONGS) })
        }
    }
}

/**
 * Shows the selected artist's songs when vm.selectedArtist is set, and the artist list otherwise.
 * Tapping an artist stores its name, and the next composition takes the first branch.
 */
@Composable
fun ArtistsTab(vm: MainViewModel, songPendingDelete: MutableState<Song?>) {
    val strings = LocalAppStrings.current
    val artists = vm.artists.collectAsState().value
    val selected = vm.selectedArtist.collectAsState().value
    val all = vm.folderFilteredSongs.collectAsState().value
    val current = vm.playerManager.currentSong.collectAsState().value
    val isPlaying = vm.playerManager.isPlaying.collectAsState().value
    val a = remember(vm) { SongActions(vm) }
    if (selected != null) {
        // An exact string match against the folder-filtered songs, so an active folder filter also
        // narrows this view. A name that differs only in case does not match.
        val songs = all.filter { it.artist == selected }
        Column {
            BackRow(selected, vm::clearCategorySelection)
            PlayButtons(vm, songs)
            // Builds the rows inline with ArtistSongsItemContent instead of CategorySongList,
            // using the same rememberUpdatedState pattern.
            val content by rememberUpdatedState(ArtistSongsItemContent(songs, isPlaying, current, a.onSongClick, a.onToggleFavorite, a.onChangeCover,
                a.onLyricsClick, a.onEditTags) { songPendingDelete.value = it })
            LazyColumn(Modifier.fillMaxSize()) {
                items(songs.size, key = ItemKeyLookup({ it.id }, songs).asKey(), contentType = ItemContentTypeLookup({ null }, songs)) { content(this, it) }
                item(content = footer.listFooterSpacer)
            }
        }
        // Returning here keeps the artist list from being composed under the song list.
        return
    }
    val content by rememberUpdatedState(ArtistItemContent(artists, { vm.selectArtist(it.name) }, strings))
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each item is cast to ArtistInfo and keyed by name. The content type is the constant
        // "artist".
        items(artists.size, key = ArtistItemKey({ (it as com.example.model.ArtistInfo).name }, artists),
            contentType = ArtistItemContentType({ "artist" }, artists)) { content(this, it) }
    }
}

@Composable
fun AlbumsTab(vm: MainViewModel, songPendingDelete: MutableState<Song?>) {
    val strings = LocalAppStrings.current
    val albums = vm.albums.collectAsState().value
    val selected = vm.selectedAlbum.collectAsState().value
    val all = vm.folderFilteredSongs.collectAsState().value
    val current = vm.playerManager.currentSong.collectAsState().value
    val isPlaying = vm.playerManager.isPlaying.collectAsState().value
    val a = remember(vm) { SongActions(vm) }
    if (selected != null) {
        // Matches on album name alone, so songs from albums of the same name by different artists
        // all appear here. The grid below keys albums by both name and artist.
        val songs = all.filter { it.album == selected }
        Column {
            BackRow(selected, vm::clearCategorySelection)
            PlayButtons(vm, songs)
            CategorySongList(songs, isPlaying, current, a, songPendingDelete)
        }
        return
    }
    val content by rememberUpdatedState(AlbumsItemContent(albums, { vm.selectAlbum(it.name) }, strings))
    // Fits as many columns of at least 150 dp as the width allows. On a 360 dp screen, 336 dp
    // remain after padding, and (336 + 10) / (150 + 10) gives 2 columns.
    LazyVerticalGrid(GridCells.Adaptive(150.dp), Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Keyed as "name|artist", so "Hits|A" and "Hits|B" stay distinct.
        items(albums.size, key = AlbumsItemKey({ (it as com.example.model.AlbumInfo).let { al -> "${al.name}|${al.artist}" } }, albums),
            contentType = AlbumsItemContentType({ null }, albums)) { content(this, it) }
    }
}

@Composable
fun GenresTab(vm: MainViewModel, songPendingDelete: MutableState<Song?>) {
    val strings = LocalAppStrings.current
    val genres = vm.genres.collectAsState().value
    val selected = vm.selectedGenre.collectAsState().value
    val all = vm.folderFilteredSongs.collectAsState().value
    val current = vm.playerManager.currentSong.collectAsState().value
    val isPlaying = vm.playerManager.isPlaying.collectAsState().value
    val a = remember(vm) { SongActions(vm) }
    if (selected != null) {
        // A song belongs to the genre the ViewModel's own classification gives it alone.
        val songs = remember(all, selected) { all.filter { s -> vm.classifyGenres(listOf(s)).firstOrNull()?.name == selected || genres.size == 1 } }
        Column {
            BackRow(selected, vm::clearCategorySelection)
            PlayButtons(vm, songs)
            CategorySongList(songs, isPlaying, current, a, songPendingDelete)
        }
        return
    }
    val row by rememberUpdatedState(GenreItemContent(genres, { vm.selectGenre(it.name) }, strings))
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(genres.size, key = GenreItemKey({ it.name }, genres), contentType = GenreItemContentType({ null }, genres),
            ) { row(this, it) }
    }
}

@Composable
fun PlaylistsTab(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val playlists = vm.playlists.collectAsState().value
    val selected = vm.selectedPlaylist.collectAsState().value
    // Kept as a State rather than its value and handed to the item contents, which read the
    // current map when they draw.
    val pendingTracks: State<Map<Long, List<CloudTrack>>> = vm.pendingPlaylistTracks.collectAsState()
    val batch = vm.cloudBatchProgress.collectAsState()
    // Dialog states for the list view: the rename text, the playlist being renamed, and the
    // playlist being deleted. The item content gets them, and the dialogs at the end open when a
    // playlist is set. They are remembered here, so they survive switching between the selected
    // view and the list view.
    val renameInput = remember { mutableStateOf("") }
    val playlistPendingRename = remember { mutableStateOf<Playlist?>(null) }
    val playlistPendingDelete = remember { mutableStateOf<Playlist?>(null) }
    var creating by remember { mutableStateOf(false) }
    if (selected != null) {
        val songs = vm.selectedPlaylistSongs.collectAsState().value
        val current = vm.playerManager.currentSong.collectAsState().value
        val isPlaying = vm.playerManager.isPlaying.collectAsState().value
        val a = remember(vm) { SongActions(vm) }
        // Pending cloud tracks for this playlist's id. No entry gives an empty list.
        val pending: List<CloudTrack> = pendingTracks.value[selected.id].orEmpty()
        Column {
            // Back clears the selection by selecting null.
            BackRow(selected.name) { vm.selectPlaylist(null) }
            PlayButtons(vm, songs)
            // The empty state appears only when there are neither local songs nor pending cloud
            // tracks.
            if (songs.isEmpty() && pending.isEmpty()) EmptyState(strings.emptyPlaylistNoSongs, strings.emptyPlaylistHint)
            val songRow by rememberUpdatedState(PlaylistsSongItem(songs, isPlaying, current, a.onSongClick, a.onToggleFavorite, a.onChangeCover,
                a.onLyricsClick, a.onEditTags, vm, selected, context, strings))
            // Receives the batch State itself, so the pending rows read the progress live.
            val pendingRow by rememberUpdatedState(PlaylistsCloudPendingItem(pending, strings, vm, selected, batch))
            LazyColumn(Modifier.fillMaxSize()) {
                items(songs.size, key = PlaylistsSongKeyLambda({ (it as Song).id }, songs).asKey(), contentType = PlaylistsSongContentTypeLambda(PlaylistsNullTypeLambda, songs),
                ) { songRow(this, it) }
                if (pending.isNotEmpty()) {
                    item {
                        Column(Modifier.padding(12.dp)) {
                            Text(String.format(strings.cloudPendingBannerFormat, pending.size), fontWeight = FontWeight.Bold)
                            CloudBatchRow(vm, batch.value)
                            // Downloads every pending track of this playlist by id and name. It is
                            // disabled while any batch runs, since cloudBatchProgress is shared
                            // with the favourites batch.
                            TextButton(onClick = { vm.downloadAllCloudTracksForPlaylist(selected.id, selected.name) }, enabled = batch.value?.isRunning != true) {
                                Text(strings.cloudDownloadAllBtn)
                            }
                        }
                    }
                    // Pending rows are keyed by stableKey, the same key that
                    // removePendingTrackFromPlaylist filters on.
                    items(pending.size, key = PlaylistsCloudKeyLambda({ (it as com.example.sync.CloudTrack).stableKey }, pending).asKey(),
                        contentType = PlaylistsCloudContentTypeLambda(PlaylistsPendingNullTypeLambda, pending),
                    ) { pendingRow(this, it) }
                }
                item(content = footer.listFooterSpacer)
            }
        }
        // Returning here means the create, rename and delete dialogs below can only appear from
        // the list view.
        return
    }
    Column {
        TextButton(onClick = { creating = true }, modifier = Modifier.padding(horizontal = 8.dp)) {
            Icon(Icons.Default.Add, null); Text(strings.createPlaylist)
        }
        if (playlists.isEmpty()) EmptyState(strings.noPlaylistsYet, strings.emptyPlaylistHint)
        val content by rememberUpdatedState(PlaylistsTabItemContent(playlists, { vm.selectPlaylist(it) }, strings, pendingTracks, renameInput,
            playlistPendingRename, playlistPendingDelete))
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keyed by playlist id.
            items(playlists.size, key = { playlists[it].id }) { content(this, it) }
        }
    }
    // Any result closes the dialog. Only a non-blank name creates a playlist, so a cancel, which
    // gives null, does nothing.
    if (creating) NameDialog(strings.createPlaylist, "") { name -> creating = false; if (!name.isNullOrBlank()) vm.createPlaylist(name) }
    // The dialog starts from renameInput.value as it is when the dialog first appears. NameDialog
    // reads its initial text only once.
    playlistPendingRename.value?.let { p ->
        NameDialog(strings.renamePlaylist, renameInput.value) { name ->
            playlistPendingRename.value = null
            // The rename state is cleared before the ViewModel call, on save and on cancel alike.
            if (!name.isNullOrBlank()) vm.renamePlaylist(p.id, name)
        }
    }
    // Confirm clears the state and deletes by id. Dismissing or cancelling only clears the state.
    playlistPendingDelete.value?.let { p ->
        AlertDialog(
            onDismissRequest = { playlistPendingDelete.value = null },
            title = { Text(p.name) },
            text = { Text(strings.deletePlaylistConfirm) },
            confirmButton = { TextButton(onClick = { playlistPendingDelete.value = null; vm.deletePlaylist(p.id) }) { Text(strings.delete) } },
            dismissButton = { TextButton(onClick = { playlistPendingDelete.value = null }) { Text(strings.cancel) } },
        )
    }
}

/** A one-field name dialog; onDone gets null when cancelled. */
@Composable
fun NameDialog(title: String, initial: String, onDone: (String?) -> Unit) {
    val strings = LocalAppStrings.current
    // remember has no key, so initial is read only when the dialog enters composition. Later
    // changes to initial are ignored while the dialog is open.
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = { onDone(null) },
        title = { Text(title) },
        text = { OutlinedTextField(text, { text = it }, singleLine = true, label = { Text(strings.playlistName) },
            placeholder = { Text(strings.playlistNamePlaceholder) }) },
        confirmButton = { TextButton(onClick = { onDone(text.trim()) }, enabled = text.isNotBlank()) { Text(strings.save) } },
        dismissButton = { TextButton(onClick = { onDone(null) }) { Text(strings.cancel) } },
    )
}
