/*
 * Builds the list row for the playlist at a given index. It looks up that playlist, keeps a
 * per-row expanded flag, and hands both to a PlaylistRowContent together with the shared rename,
 * delete and pending-track states. The row content sits inside a rounded, half-transparent Surface
 * whose click passes this row's playlist to the selection callback.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.model.Playlist
import com.example.sync.CloudTrack
import com.example.util.AppStrings

/**
 * Renders one playlist row of the playlists tab list; clicking the row selects the playlist.
 */
class PlaylistsTabItemContent(
    private val items: List<Playlist>,
    private val onPlaylistSelect: (Playlist) -> Unit,
    private val strings: AppStrings,
    private val pendingPlaylistTracks: State<Map<Long, List<CloudTrack>>>,
    private val renameInput: MutableState<String>,
    private val playlistPendingRename: MutableState<Playlist?>,
    private val playlistPendingDelete: MutableState<Playlist?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val playlist = items[index]
        // Each row has its own flag, which starts collapsed and is kept across recompositions
        // while the row stays composed.
        val expanded = remember { mutableStateOf(value = false) }
        val shape = RoundedCornerShape(size = 14.dp)
        val containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        val content: @Composable () -> Unit = { PlaylistRowContent(
            playlist,
            strings,
            pendingPlaylistTracks,
            expanded,
            renameInput,
            playlistPendingRename,
            playlistPendingDelete,
        ) }
        // The click lambda is remembered with the callback and playlist as keys, so it is rebuilt
        // only when either changes and never selects an earlier playlist.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClick = remember(
                        onPlaylistSelect,
                        playlist,
                    ) { { onPlaylistSelect(playlist) } },
                ),
            shape = shape,
            color = containerColor,
            content = content,
        )
    }
}
