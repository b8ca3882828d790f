/*
 * The shared list components the item content classes call: the song row with its action menu,
 * the cover thumbnail, the swipe-to-delete backdrop, artist / genre cards, the folder row, the
 * pending cloud track row and the playlist row menu. The menu icons are the lambdas kept in
 * ComposableSingletons$ComponentsKt (this file is not named Components.kt, so the Compose compiler's
 * own singleton class for it does not clash with that object).
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlaylistRemove
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.SubcomposeAsyncImage
import com.example.model.ArtistInfo
import com.example.model.FolderInfo
import com.example.model.GenreInfo
import com.example.model.Playlist
import com.example.model.Song
import com.example.sync.CloudTrack
import com.example.util.AppStrings
import com.example.util.LocalAppStrings
import com.example.util.ShareHelper

/**
 * Holds the leading-icon lambdas used by the song menu entries below.
 */
private val menuIcons = `ComposableSingletons$ComponentsKt`

/** One song row: cover, title, artist, duration, favourite heart and the "more" menu. */
@Composable
fun SongListItem(
    song: Song,
    isPlaying: Boolean,
    isCurrentSong: Boolean,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit,
    onChangeCover: () -> Unit,
    onLyricsClick: () -> Unit,
    onEditTags: () -> Unit,
    onDeleteClick: (() -> Unit)? = null,
    onMenuClick: (() -> Unit)? = null,
    onAddToPlaylist: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    // Local to each row, so opening one row's menu leaves the others closed.
    var menuOpen by remember { mutableStateOf(false) }
    // No list piece passes an add-to-playlist action: the row opens the dialog on the screen's ViewModel.
    val viewModel: MainViewModel = viewModel()
    // The fallback runs only when the caller passes null, and it opens the dialog for this row's
    // song.
    val addToPlaylist = onAddToPlaylist ?: { viewModel.openAddToPlaylist(song) }
    val primary = MaterialTheme.colorScheme.primary
    // Clip comes before background and clickable, so both the tint and the ripple follow the 12 dp
    // corners. Padding comes after clickable, so the padded area is also tappable.
    Row(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (isCurrentSong) primary.copy(alpha = 0.12f) else MaterialTheme.colorScheme.background)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            AlbumArtThumbnail(coverUrl = song.displayCover, size = 48.dp, cornerRadius = 10.dp)
            // The equalizer overlay needs both flags; a paused current song keeps the tint and
            // coloured title but loses the icon.
            if (isCurrentSong && isPlaying) {
                Icon(Icons.Default.GraphicEq, strings.nowPlaying, Modifier.size(22.dp), tint = primary)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(song.title, color = if (isCurrentSong) primary else MaterialTheme.colorScheme.onSurface, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Artist text comes from displayArtist with the current strings, followed by the
            // formatted duration, on a single ellipsized line.
            Text("${song.displayArtist(strings)} • ${song.formattedDuration}", color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        IconButton(onClick = onToggleFavorite) {
            Icon(if (song.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                if (song.isFavorite) strings.removeFromFavorites else strings.addToFavorites,
                tint = if (song.isFavorite) Color_Favorite else MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Box {
            IconButton(onClick = { menuOpen = true }) { Icon(Icons.Default.MoreVert, strings.options) }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // Every entry goes through pick, which closes the menu before running the action,
                // so a dialog opened by the action is not covered by a menu left open.
                fun pick(action: () -> Unit): () -> Unit = { menuOpen = false; action() }
                DropdownMenuItem(text = { Text(strings.addToPlaylist) }, onClick = pick(addToPlaylist),
                    leadingIcon = menuIcons.addToPlaylistIcon)
                DropdownMenuItem(text = { Text(strings.lyrics) }, onClick = pick(onLyricsClick),
                    leadingIcon = menuIcons.lyricsIcon)
                DropdownMenuItem(text = { Text(strings.changeCover) }, onClick = pick(onChangeCover),
                    leadingIcon = menuIcons.changeCoverIcon)
                DropdownMenuItem(text = { Text(strings.editTags) }, onClick = pick(onEditTags),
                    leadingIcon = menuIcons.editTagsIcon)
                DropdownMenuItem(text = { Text(strings.shareSong) }, onClick = pick { ShareHelper.shareSong(context, song) },
                    leadingIcon = menuIcons.shareIcon)
                // "Remove from playlist" and "Delete" appear only when the caller supplies their
                // callbacks. Delete stays last and is drawn in the error colour.
                if (onMenuClick != null) {
                    DropdownMenuItem(text = { Text(strings.removeFromPlaylistText) }, onClick = pick(onMenuClick),
                        leadingIcon = { Icon(Icons.Default.PlaylistRemove, null) })
                }
                if (onDeleteClick != null) {
                    DropdownMenuItem(text = { Text(strings.delete, color = MaterialTheme.colorScheme.error) },
                        onClick = pick(onDeleteClick), leadingIcon = menuIcons.deleteIcon)
                }
            }
        }
    }
}

/** A key adapter class (index -> key of the item) as the non-null key function items() takes. */
internal fun ((Int) -> Any?).asKey(): (Int) -> Any = { this(it)!! }

/**
 * Pink used only for the filled favourite heart.
 */
private val Color_Favorite = androidx.compose.ui.graphics.Color(0xFFE91E63)

/** A size-square cover clipped to a rounded shape, with a music-note placeholder when there is none. */
@Composable
fun AlbumArtThumbnail(coverUrl: Any?, size: Dp, cornerRadius: Dp, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(cornerRadius)
    // One placeholder serves three cases: a null cover, an image still loading and a failed load.
    // The box therefore never shows empty; at size 48 dp the note icon is 24 dp.
    val placeholder = @Composable {
        Box(Modifier.size(size).background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.MusicNote, null, Modifier.size(size / 2), tint = MaterialTheme.colorScheme.onPrimaryContainer)
        }
    }
    // The outer box fixes the size and clips to the rounded shape, so the cropped image and the
    // placeholder share the same corners.
    Box(modifier.size(size).clip(shape)) {
        if (coverUrl == null) placeholder()
        else SubcomposeAsyncImage(model = coverUrl, contentDescription = null, modifier = Modifier.size(size),
            contentScale = ContentScale.Crop, loading = { placeholder() }, error = { placeholder() })
    }
}

/** The swipe-to-delete backdrop of a song row (DeleteSwipeBackground drawn in the row's scope). */
@Composable
fun RowScope.SwipeBackground(state: SwipeToDismissBoxState, strings: AppStrings) {
    // Builds DeleteSwipeBackground from the swipe state and strings and invokes it inside this row
    // scope.
    with(DeleteSwipeBackground(state, strings)) { invoke() }
}

@Composable
fun ArtistCardContent(artist: ArtistInfo, strings: AppStrings) {
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A 26 dp radius on a 52 dp thumbnail makes a circle, matching the CircleShape fallback.
        if (artist.coverModel != null) AlbumArtThumbnail(artist.coverModel, 52.dp, 26.dp)
        else Box(Modifier.size(52.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Person, null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
        }
        Spacer(Modifier.width(14.dp))
        Column {
            Text(artist.name, color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The count is followed by the localized label, for example "12 " plus songCount.
            Text("${artist.songCount} ${strings.songCount}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}

@Composable
fun GenreCardContent(genre: GenreInfo, strings: AppStrings) {
    Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.MusicNote, null, Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(14.dp))
        Column {
            Text(genre.name, color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text("${genre.songCount} ${strings.songCount}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}

/** A folder row: name, path, song count and a visible / hidden toggle. */
@Composable
fun FolderListItem(folder: FolderInfo, onToggleExclusion: () -> Unit, onClick: (() -> Unit)? = null) {
    val strings = LocalAppStrings.current
    Row(
        Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Excluded folders use the outline colour and the VisibilityOff icon; visible ones use
        // primary and Visibility.
        Icon(Icons.Default.Folder, null, Modifier.size(36.dp),
            tint = if (folder.isExcluded) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(folder.name, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(folder.path, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("${folder.songCount} ${strings.songCount}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
        IconButton(onClick = onToggleExclusion) {
            Icon(if (folder.isExcluded) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                if (folder.isExcluded) strings.folderFilteredHidden else strings.folderVisible)
        }
    }
}

/** A cloud track not yet on the device, with a download button while no batch runs. */
@Composable
fun CloudPendingTrackRow(track: CloudTrack, label: String, enabled: Boolean, onDownload: () -> Unit) {
    // The label serves as both the visible status line and the download button's content
    // description.
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Cloud, null, Modifier.size(32.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(track.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(track.artist, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
            Text(label, color = MaterialTheme.colorScheme.primary, fontSize = 11.sp)
        }
        // When enabled is false the button is greyed out and ignores taps, while the row itself
        // stays visible.
        IconButton(onClick = onDownload, enabled = enabled) { Icon(Icons.Default.CloudDownload, label) }
    }
}

@Composable
fun PlaylistMenuIcon(strings: AppStrings) {
    // The three-dot icon a playlist row shows as its menu trigger, labelled with the options
    // string.
    Icon(Icons.Default.MoreVert, contentDescription = strings.options)
}

/** Rename / delete entries of a playlist row's menu; the tab owning the states shows the dialogs. */
@Composable
fun ColumnScope.PlaylistMenuItems(
    playlist: Playlist,
    strings: AppStrings,
    menuExpanded: MutableState<Boolean>,
    renameInput: MutableState<String>,
    playlistPendingRename: MutableState<Playlist?>,
    playlistPendingDelete: MutableState<Playlist?>,
) {
    // Each entry closes the menu before setting the pending state. Rename also pre-fills
    // renameInput with the current name, so the tab's rename dialog opens with it.
    DropdownMenuItem(text = { Text(strings.renamePlaylist) }, leadingIcon = { RenamePlaylistIcon(strings)() }, onClick = {
        menuExpanded.value = false
        renameInput.value = playlist.name
        playlistPendingRename.value = playlist
    })
    // Delete only marks the playlist as pending; removing it is left to the confirmation dialog of
    // the tab that owns playlistPendingDelete.
    DropdownMenuItem(text = { Text(strings.delete) }, leadingIcon = { DeletePlaylistIcon(strings)() }, onClick = {
        menuExpanded.value = false
        playlistPendingDelete.value = playlist
    })
}
