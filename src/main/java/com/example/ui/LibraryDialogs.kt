/*
 * The library's dialogs: add to playlist (hosting AddToPlaylistItemContent), change cover
 * (hosting ChangeCoverDialogItem and GridCoverItemContent), edit tags (the icons of
 * ComposableSingletons$EditSongTagsDialogKt), and the folder filter (FolderItemContent rows).
 */
package com.example.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.model.Playlist
import com.example.model.Song
import com.example.util.AppStrings
import com.example.util.LocalAppStrings

/** Toggles the song in the playlist and says so. */
internal fun PlaylistRowClick(viewModel: MainViewModel, playlist: Playlist, song: Song, isAdded: Boolean, strings: AppStrings, context: Context) {
    viewModel.toggleSongInPlaylist(playlist.id, song.id)
    Toast.makeText(context, "${song.title} ${if (isAdded) strings.removedFromPlaylist else strings.addedToPlaylist}", Toast.LENGTH_SHORT).show()
}

/** A playlist row of the add-to-playlist dialog: cover or queue icon, name, count and a check mark. */
@Composable
internal fun AddToPlaylistRowContent(isAdded: Boolean, viewModel: MainViewModel, playlist: Playlist, song: Song, strings: AppStrings) {
    Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        if (playlist.coverModel != null) AlbumArtThumbnail(playlist.coverModel, 40.dp, 8.dp)
        else Icon(Icons.AutoMirrored.Filled.QueueMusic, null, Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(playlist.name, fontWeight = FontWeight.Bold)
            Text("${playlist.songCount} ${strings.songCount}", style = MaterialTheme.typography.bodySmall)
        }
        Icon(if (isAdded) Icons.Filled.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
            if (isAdded) strings.selectedBadge else strings.addToPlaylist,
            tint = if (isAdded) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
    }
}

@Composable
fun AddToPlaylistDialog(song: Song, vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val playlists = vm.playlists.collectAsState().value
    val songPlaylistIds = remember(song.id) { vm.getPlaylistIdsForSongFlow(song.id) }.collectAsState(emptySet())
    var newName by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = vm::closeAddToPlaylist,
        title = { Text(strings.addToPlaylist) },
        text = {
            Column {
                Text(song.title, style = MaterialTheme.typography.bodySmall)
                LazyColumn(Modifier.heightIn(max = 320.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(playlists.size, key = AddToPlaylistItemKey({ (it as Playlist).id }, playlists),
                        contentType = AddToPlaylistItemContentType({ "playlist" }, playlists)) {
                        AddToPlaylistItemContent(this, it, playlists, vm, song, strings, context, songPlaylistIds)
                    }
                }
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(newName, { newName = it }, singleLine = true, modifier = Modifier.weight(1f),
                        label = { Text(strings.newPlaylist) }, placeholder = { Text(strings.playlistNamePlaceholder) })
                    TextButton(enabled = newName.isNotBlank(), onClick = {
                        vm.createPlaylistAndAddSong(newName.trim(), song.id)
                        Toast.makeText(context, strings.playlistCreated, Toast.LENGTH_SHORT).show()
                        newName = ""
                    }) { Text(strings.createPlaylist) }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeAddToPlaylist) { Text(strings.close) } },
    )
}

@Composable
fun ChangeCoverDialog(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val song = vm.targetCoverSong.collectAsState().value
    val results = vm.coverSearchResults.collectAsState().value
    val searching = vm.isCoverSearching.collectAsState().value
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val queryText = remember(song?.id) { mutableStateOf(song?.let { "${it.artist} ${it.title}".trim() } ?: "") }
    val suggestions = remember(song?.id) {
        song?.let { listOf(it.title, it.artist, "${it.artist} ${it.title}", it.album).filter { s -> s.isNotBlank() }.distinct() } ?: emptyList()
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { vm.applyCustomCover(it.toString()) }
    }
    AlertDialog(
        onDismissRequest = vm::closeChangeCover,
        title = { Text(strings.changeCoverTitle) },
        text = {
            Column {
                OutlinedTextField(queryText.value, { queryText.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide(); vm.searchOnlineCover(queryText.value) }),
                    trailingIcon = { TextButton(onClick = { vm.searchOnlineCover(queryText.value) }) { Text(strings.search) } })
                val chip by rememberUpdatedState(ChangeCoverDialogItem(suggestions, keyboardController, focusManager, vm, queryText))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(suggestions.size, key = SuggestionsItemsKey({ it }, suggestions).asKey(),
                        contentType = SuggestionsItemsContentType({ null }, suggestions)) { chip(this, it) }
                }
                if (searching) CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
                else if (results.isEmpty()) Text(strings.noCoverFound, Modifier.padding(8.dp))
                val tile by rememberUpdatedState(GridCoverItemContent(results, keyboardController, focusManager, vm))
                LazyVerticalGrid(GridCells.Fixed(3), Modifier.heightIn(max = 320.dp), horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(results.size, key = ItemKeyFunction({ (it as com.example.data.OnlineCover).imageUrl }, results).asKey(),
                        contentType = ItemContentTypeFunction({ null }, results),
                    ) { tile(this, it) }
                }
            }
        },
        confirmButton = { TextButton(onClick = { gallery.launch("image/*") }) { Text(strings.fromGallery) } },
        dismissButton = { TextButton(onClick = vm::closeChangeCover) { Text(strings.close) } },
    )
}

private val tagIcons = `ComposableSingletons$EditSongTagsDialogKt`

@Composable
fun EditSongTagsDialog(song: Song, vm: MainViewModel) {
    val strings = LocalAppStrings.current
    var title by remember(song.id) { mutableStateOf(song.title) }
    var artist by remember(song.id) { mutableStateOf(song.artist) }
    var album by remember(song.id) { mutableStateOf(song.album) }
    AlertDialog(
        onDismissRequest = vm::closeEditTags,
        title = { Text(strings.editTagsTitle) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(title, { title = it }, label = { Text(strings.titleLabel) }, leadingIcon = tagIcons.titleIcon, singleLine = true)
                OutlinedTextField(artist, { artist = it }, label = { Text(strings.artistLabel) }, leadingIcon = tagIcons.artistIcon, singleLine = true)
                OutlinedTextField(album, { album = it }, label = { Text(strings.albumLabel) }, leadingIcon = tagIcons.albumIcon, singleLine = true)
                TextButton(onClick = { vm.resetSongTags(song) }) { Text(strings.resetToDefault) }
            }
        },
        confirmButton = { TextButton(onClick = { vm.saveSongTags(song, title.trim(), artist.trim(), album.trim()) }) { Text(strings.save) } },
        dismissButton = { TextButton(onClick = vm::closeEditTags) { Text(strings.cancel) } },
    )
}

@Composable
fun FolderFilterDialog(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val folders = vm.folders.collectAsState().value
    val selected = vm.selectedFolderFilter.collectAsState().value
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri -> uri?.let(vm::scanCustomFolder) }
    AlertDialog(
        onDismissRequest = vm::closeFolderFilter,
        title = { Text(strings.filterFolders) },
        text = {
            Column {
                Row {
                    TextButton(onClick = { picker.launch(null) }) { Text(strings.chooseFolder) }
                    TextButton(onClick = vm::clearAllExcludedFolders) { Text(strings.allSongsShow) }
                }
                if (folders.isEmpty()) Text(strings.noFoldersFound)
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(folders.size, key = { folders[it].path }) { i ->
                        val folder = folders[i]
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) { FolderItemContent(this@items, i, folders, vm) }
                            TextButton(onClick = { vm.selectFolderFilter(folder); vm.closeFolderFilter() }) {
                                Text(if (selected == folder.path) strings.folderSelected else strings.select)
                            }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeFolderFilter) { Text(strings.close) } },
        dismissButton = { TextButton(onClick = { vm.clearFolderFilter(); vm.closeFolderFilter() }) { Text(strings.allMusic) } },
    )
}
