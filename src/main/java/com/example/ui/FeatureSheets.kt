/*
 * The recognition sheet (listen / stop with the live level, result, history through
 * RecognitionHistoryItemContent) and the download sheet (search, results through
 * SongDownloadItemContent, load more, the YouTube preview through BackgroundAudioWebView, and the
 * download centre of active tasks).
 */
package com.example.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.example.downloader.DownloadStatus
import com.example.downloader.YouTubeSearchTrack
import com.example.model.RecognizedTrack
import com.example.recognition.RecognitionUiState
import com.example.util.LocalAppStrings

/** The history row's download action. */
internal fun recognitionHistoryPaneHistoryTrackAction(vm: MainViewModel, track: RecognizedTrack): () -> Unit = { vm.downloadRecognizedTrack(track) }

/** A download state: button when idle, progress while working, check when done, retry on error. */
@Composable
private fun DownloadState(status: DownloadStatus, done: Boolean, onDownload: () -> Unit) {
    // The branches are tried in order, so done wins over every status: a track already in the
    // library shows the check even if its status is Error or Downloading. An Error status offers
    // the same onDownload callback again as a retry. Any status not named here, such as Idle,
    // falls through to the plain download button.
    val strings = LocalAppStrings.current
    when {
        done || status is DownloadStatus.Success -> Icon(Icons.Default.CheckCircle, strings.downloaded, tint = MaterialTheme.colorScheme.primary)
        status is DownloadStatus.Preparing -> CircularProgressIndicator(Modifier.size(22.dp))
        // progressPercent is printed as it is, e.g. 42 becomes "42%", and no bar is drawn.
        status is DownloadStatus.Downloading -> Text("${status.progressPercent}%", color = MaterialTheme.colorScheme.primary)
        status is DownloadStatus.Error -> IconButton(onClick = onDownload) { Icon(Icons.Default.Refresh, strings.tryAgain) }
        else -> IconButton(onClick = onDownload) { Icon(Icons.Default.Download, strings.downloadSong) }
    }
}

/**
 * A single history or result row. inLibrary drives both the "in library" label and DownloadState's
 * done flag, so a library track never shows a download button. Tapping the row body calls onClick,
 * while the three trailing controls call onDownload, onSearchLyrics and onDelete on their own.
 */
@Composable
fun RecognitionHistoryItemCard(
    track: RecognizedTrack, inLibrary: Boolean, status: DownloadStatus, onDownload: () -> Unit, onClick: () -> Unit,
    onDelete: () -> Unit, onSearchLyrics: () -> Unit, modifier: Modifier = Modifier,
) {
    val strings = LocalAppStrings.current
    // clickable comes before padding, so the 8dp padding is part of the tappable area.
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only a null coverArtUrl falls back to the video thumbnail URL.
        AlbumArtThumbnail(track.coverArtUrl ?: track.youtubeThumbnailUrl, 48.dp, 8.dp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column whatever width the thumbnail and the three trailing
        // controls leave, so long titles are ellipsized instead of pushing the buttons off the
        // row.
        Column(Modifier.weight(1f)) {
            Text(track.title, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(track.artist, style = MaterialTheme.typography.bodySmall, maxLines = 1)
            // The relative time, e.g. "5 minutes ago", is measured against the current clock when
            // the row composes and is not refreshed on its own afterwards.
            Text(android.text.format.DateUtils.getRelativeTimeSpanString(track.timestampMs).toString(), style = MaterialTheme.typography.labelSmall)
            if (inLibrary) Text(strings.inLibrary, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        }
        DownloadState(status, inLibrary, onDownload)
        IconButton(onClick = onSearchLyrics) { Icon(Icons.Default.Lyrics, strings.lyrics) }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, strings.delete) }
    }
}

/**
 * The recognition dialog. Recognition state, history and download statuses all come from view
 * model flows, so the dialog redraws whenever they change. The only state it holds itself is the
 * microphone permission flag.
 */
@Composable
fun MusicRecognitionSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val state = vm.recognitionState.collectAsState().value
    val history = vm.recognitionHistory.collectAsState().value
    // Kept as a State rather than as its value, so the history rows built below can read the
    // latest map each time they compose.
    val statusMap = vm.downloadStatusMap.collectAsState()
    // Read from the system once when the sheet first composes. After that it changes only through
    // the permission launcher's result.
    var micGranted by remember { mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) }
    // A granted request starts listening at once, so one tap both asks and listens. A refusal
    // leaves micGranted false, and the button keeps its grant label.
    val askMic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { micGranted = it; if (it) vm.startRecognitionListening() }
    // Searching counts as listening, so the main button stays a Stop button through the search
    // phase as well.
    val listening = state is RecognitionUiState.Listening || state is RecognitionUiState.Searching
    AlertDialog(
        onDismissRequest = vm::closeRecognition,
        title = { Text(strings.musicRecognition) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Listening is checked first, so Stop works whatever the permission flag says.
                // Only when not listening does the flag choose between starting and asking for the
                // microphone.
                Button(onClick = {
                    when {
                        listening -> vm.stopRecognitionListening()
                        micGranted -> vm.startRecognitionListening()
                        else -> askMic.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }) {
                    Icon(if (listening) Icons.Default.Stop else Icons.Default.Mic, null)
                    Text(if (listening) strings.stop else if (micGranted) strings.listen else strings.grantMicPermission)
                }
                // The permission explanation stays visible for as long as the flag is false, above
                // whatever the recognition state shows.
                if (!micGranted) { Text(strings.micPermissionTitle, fontWeight = FontWeight.Bold); Text(strings.micPermissionDesc, style = MaterialTheme.typography.bodySmall) }
                // Exactly one state branch is drawn below the button. Error shows the state's own
                // message in the error colour.
                when (val s = state) {
                    is RecognitionUiState.Idle -> Text(strings.tapToRecognize)
                    is RecognitionUiState.Listening -> {
                        Text(strings.listening)
                        // The amplitude is clamped into the 0..1 fraction the indicator expects,
                        // e.g. 1.4 draws a full bar and -0.2 an empty one.
                        LinearProgressIndicator(progress = { s.liveAmplitude.coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
                    }
                    is RecognitionUiState.Searching -> { Text(strings.shazamSearching); CircularProgressIndicator() }
                    is RecognitionUiState.Success -> {
                        Text(strings.songFound, fontWeight = FontWeight.Bold)
                        val t = s.track
                        // A non-null library match turns the card's row tap into playing that
                        // song. With no match the row tap does nothing, because inLib?.let skips
                        // the call.
                        val inLib = vm.findSongInLibrary(t)
                        // Statuses are looked up by getTrackKey. A track with no entry is treated
                        // as Idle and gets the download button.
                        RecognitionHistoryItemCard(t, inLib != null, statusMap.value[vm.getTrackKey(t)] ?: DownloadStatus.Idle,
                            { vm.downloadRecognizedTrack(t) }, { inLib?.let(vm::playSong) }, { vm.deleteRecognitionHistoryItem(t) },
                            { vm.openLyricsSearchForQuery("${t.artist} ${t.title}") })
                        // An explicit play button is added only for a library match, next to the
                        // card's own row tap.
                        if (inLib != null) TextButton(onClick = { vm.playSong(inLib) }) { Text(strings.playInLibrary) }
                    }
                    is RecognitionUiState.NotFound -> Text(strings.shazamNotFoundDesc)
                    is RecognitionUiState.Error -> Text(s.message, color = MaterialTheme.colorScheme.error)
                }
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(strings.history, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // The clear button appears only when there is something to clear.
                    if (history.isNotEmpty()) TextButton(onClick = vm::clearRecognitionHistory) { Text(strings.clean) }
                }
                if (history.isEmpty()) Text(strings.noHistory, style = MaterialTheme.typography.bodySmall)
                // rememberUpdatedState lets the item lambda below always call the newest
                // RecognitionHistoryItemContent, built with this composition's history and
                // callbacks. Its row tap plays the library copy when findSongInLibrary finds one.
                // Otherwise it falls through the elvis to downloadRecognizedTrack.
                val historyRow by rememberUpdatedState(RecognitionHistoryItemContent(history, vm, { vm.findSongInLibrary(it) != null },
                    { t -> vm.findSongInLibrary(t)?.let(vm::playSong) ?: vm.downloadRecognizedTrack(t) },
                    vm::deleteRecognitionHistoryItem, { vm.openLyricsSearchForQuery("${it.artist} ${it.title}") }, statusMap))
                // The history list is capped at 300dp tall and scrolls inside the dialog.
                LazyColumn(Modifier.heightIn(max = 300.dp)) {
                    // Keys join artist, title and the track's hashCode, e.g. "Artist|Title|12345",
                    // so two entries with the same artist and title are told apart only by
                    // hashCode. Every row returns a null content type, so all rows share one type.
                    items(history.size, key = RecognitionHistoryItemsKey({ (it as RecognizedTrack).let { t -> "${t.artist}|${t.title}|${t.hashCode()}" } }, history).asKey(),
                        contentType = RecognitionHistoryItemsContentType({ null }, history),
                    ) { historyRow(this, it) }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeRecognition) { Text(strings.close) } },
    )
}

internal fun togglePreviewAction(vm: MainViewModel, track: YouTubeSearchTrack) = vm.togglePreviewTrack(track)
/**
 * Ignores its track and stops whatever preview is playing.
 */
internal fun stopPreviewAction(vm: MainViewModel, @Suppress("UNUSED_PARAMETER") track: YouTubeSearchTrack) = vm.stopPreview()
internal fun playOrDownloadSearchTrackAction(vm: MainViewModel, track: YouTubeSearchTrack, onDismiss: () -> Unit) {
    // A track already on the device is played and the sheet is dismissed. Otherwise a download
    // starts and the sheet stays open.
    if (vm.isSearchTrackDownloaded(track.videoId)) { vm.playDownloadedSearchTrack(track); onDismiss() } else vm.downloadSearchTrack(track)
}

/**
 * A single search result. downloaded decides the right-hand control: either a "play now" button
 * wired to onDownloadClick, or DownloadState driven by status alone, because done is passed as
 * false there.
 */
@Composable
fun SongDownloadResultItem(
    track: YouTubeSearchTrack, status: DownloadStatus, downloaded: Boolean, isPreviewActive: Boolean,
    onPreviewPlayPause: () -> Unit, onPreviewStop: () -> Unit, onDownloadClick: () -> Unit,
) {
    val strings = LocalAppStrings.current
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // ifBlank turns a blank thumbnail URL into null before it reaches AlbumArtThumbnail.
        AlbumArtThumbnail(track.thumbnailUrl.ifBlank { null }, 48.dp, 8.dp)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(track.title, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Reads like "Some Channel • 3:45". duration is printed as it is stored.
            Text("${track.channel} • ${track.duration}", style = MaterialTheme.typography.bodySmall, maxLines = 1)
            if (downloaded) Text(strings.alreadyDownloaded, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        }
        IconButton(onClick = onPreviewPlayPause) {
            // The same callback both starts and pauses the preview; only the icon follows
            // isPreviewActive.
            Icon(if (isPreviewActive) Icons.Default.Pause else Icons.Default.PlayArrow, strings.previewTrack)
        }
        // The stop button exists only while this row's preview is active.
        if (isPreviewActive) IconButton(onClick = onPreviewStop) { Icon(Icons.Default.Stop, strings.stopPreview) }
        // With downloaded true the label changes to "play now" but the callback is still
        // onDownloadClick. playOrDownloadSearchTrackAction is one such callback, and it plays
        // tracks that are already downloaded.
        if (downloaded) TextButton(onClick = onDownloadClick) { Text(strings.playNow) }
        else DownloadState(status, false, onDownloadClick)
    }
}

/**
 * The download dialog holds a search field, an optional hidden preview player, the active download
 * centre and the paged result list. All of its data comes from view model flows, and it holds no
 * state of its own.
 */
@Composable
fun SongDownloadSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val query = vm.manualSearchQuery.collectAsState().value
    val results = vm.manualSearchResults.collectAsState().value
    val searching = vm.isManualSearching.collectAsState().value
    val error = vm.manualSearchError.collectAsState().value
    val loadingMore = vm.isLoadingMoreSearch.collectAsState().value
    val hasMore = vm.hasMoreSearchResults.collectAsState().value
    val tasks = vm.activeDownloadTasks.collectAsState().value
    // preview and statusMap stay as State objects because they are handed to
    // SongDownloadItemContent, which reads their current values per row.
    val preview = vm.previewTrack.collectAsState()
    val statusMap = vm.downloadStatusMap.collectAsState()
    AlertDialog(
        onDismissRequest = vm::closeDownload,
        title = { Text(strings.downloaderTitle) },
        text = {
            Column {
                // The field writes every keystroke to the view model. The keyboard's search action
                // and the trailing button both search with the query of this composition.
                OutlinedTextField(query, vm::setManualSearchQuery, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(strings.searchSongInputPlaceholder) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { vm.searchYouTubeSongs(query) }),
                    trailingIcon = { TextButton(onClick = { vm.searchYouTubeSongs(query) }) { Text(strings.search) } })
                // An indeterminate bar shows while a search runs; existing results stay visible
                // meanwhile.
                if (searching) LinearProgressIndicator(Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                // The view is 1dp tall, so it stays in the layout while taking almost no room.
                // JavaScript is enabled for the embedded player page.
                preview.value?.let { p ->
                    // The embed keeps playing while the sheet is open (the view reports itself visible).
                    // Loaded once per track; destroyed when the preview stops, so its sound ends with it.
                    AndroidView(factory = { ctx -> BackgroundAudioWebView(ctx).apply { settings.javaScriptEnabled = true } },
                        update = { "https://www.youtube.com/embed/${p.videoId}?autoplay=1".let { u -> if (it.url != u) it.loadUrl(u) } },
                        onRelease = { it.destroy() }, modifier = Modifier.height(1.dp))
                }
                // The download centre appears only when there is at least one task. Its heading
                // counts them, e.g. "(3)", and the clean button asks the view model to clear
                // finished tasks.
                if (tasks.isNotEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${strings.activeDownloads} (${tasks.size})", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                        TextButton(onClick = vm::clearFinishedActiveDownloadTasks) { Text(strings.clean) }
                    }
                    // Tasks are drawn with forEach rather than lazily, so every task composes each
                    // time the list changes.
                    tasks.forEach { task ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("${task.title} – ${task.artist}", Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodySmall)
                            // Success offers play, Error offers retry, Downloading shows its
                            // percent, and any other status, such as Preparing, shows a small
                            // spinner.
                            when (val st = task.status) {
                                is DownloadStatus.Success -> IconButton(onClick = { vm.playActiveDownloadTask(task) }) { Icon(Icons.Default.PlayArrow, strings.play) }
                                is DownloadStatus.Error -> IconButton(onClick = { vm.retryActiveDownloadTask(task) }) { Icon(Icons.Default.Refresh, strings.tryAgain) }
                                is DownloadStatus.Downloading -> Text("${st.progressPercent}%", style = MaterialTheme.typography.bodySmall)
                                else -> CircularProgressIndicator(Modifier.size(18.dp))
                            }
                            // The close button appears for every status and passes the task id to
                            // dismissActiveDownloadTask.
                            IconButton(onClick = { vm.dismissActiveDownloadTask(task.id) }) { Icon(Icons.Default.Close, strings.close) }
                        }
                    }
                    HorizontalDivider()
                }
                // Same pattern as the history list: the item lambda always reaches the newest
                // SongDownloadItemContent, which receives closeDownload as its dismiss callback.
                val row by rememberUpdatedState(SongDownloadItemContent(results, vm, vm::closeDownload, preview, statusMap))
                // Results are capped at 380dp tall, scroll inside the dialog and have 2dp between
                // rows.
                LazyColumn(Modifier.heightIn(max = 380.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Rows are keyed by videoId, so results must not repeat a videoId: a lazy list
                    // given two equal keys throws.
                    items(results.size, key = ItemKeyLambda({ (it as YouTubeSearchTrack).videoId }, results),
                        contentType = ItemContentTypeLambda({ null }, results)) { row(this, it) }
                    // The load more row appears only when the view model reports more pages and
                    // the list is not empty. It is disabled while a page loads, so repeated taps
                    // do not call loadMoreSearchResults again until loading ends, and it shows a
                    // spinner in place of its label.
                    if (hasMore && results.isNotEmpty()) item {
                        TextButton(onClick = vm::loadMoreSearchResults, enabled = !loadingMore) {
                            if (loadingMore) CircularProgressIndicator(Modifier.size(18.dp)) else Text(strings.loadMore)
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeDownload) { Text(strings.close) } },
    )
}
