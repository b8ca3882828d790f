/*
 * The full player (artwork with swipe-to-skip, seek bar, transport, repeat / shuffle, A-B loop,
 * actions, and the synced lyrics view with its time offset), the equalizer, sleep timer and
 * playback speed dialogs, and the lyrics search / manual lyrics sheets. Fixed icons and labels are
 * the lambdas of ComposableSingletonsFullPlayerSheet and ComposableSingletons$LyricsSheetsKt.
 */
package com.example.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.example.model.LyricsSearchResult
import com.example.model.Song
import com.example.util.LocalAppStrings

/**
 * Short aliases for the holders of the fixed icon and label lambdas passed as content below. fp
 * serves the player and its dialogs, ls the lyrics sheets.
 */
private val fp = ComposableSingletonsFullPlayerSheet
private val ls = `ComposableSingletons$LyricsSheetsKt`

/**
 * The full-screen player. Playback values come from playerManager flows, and the transport buttons
 * call the manager directly. The view model opens and closes the side dialogs and sheets.
 */
@Composable
fun FullPlayerSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val pm = vm.playerManager
    val song by pm.currentSong.collectAsState()
    val playing by pm.isPlaying.collectAsState()
    val position by pm.currentPosition.collectAsState()
    val duration by pm.duration.collectAsState()
    val repeat by pm.repeatMode.collectAsState()
    val shuffle by pm.shuffleEnabled.collectAsState()
    val ab by pm.abLoop.collectAsState()
    val showLyrics = vm.showLyricsView.collectAsState().value
    // Remembered, so whatever awaitDragSkip keeps in it survives the recompositions that each
    // position update causes.
    val totalDrag = remember { mutableFloatStateOf(0f) }
    // Drawn over the home screen (not in a dialog window), so the sheets it opens stack above it.
    BackHandler(onBack = vm::closeFullPlayer)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The collapse button and system back both go to closeFullPlayer.
                IconButton(onClick = vm::closeFullPlayer, content = fp.collapseIcon)
                Text(strings.nowPlaying, Modifier.weight(1f), textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
                IconButton(onClick = vm::toggleLyricsView) {
                    // The tint shows whether the lyrics view is replacing the artwork.
                    Icon(Icons.Default.Lyrics, strings.lyrics, tint = if (showLyrics) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // With no current song only the header row is drawn: return@Column leaves the column's
            // content early, skipping the artwork, controls and actions.
            val s = song ?: return@Column
            // The box takes all the height the other rows leave and wraps both the artwork and the
            // lyrics view. pointerInput is keyed on pm, so the drag handler restarts only if the
            // player manager instance changes.
            Box(Modifier.weight(1f).fillMaxWidth().pointerInput(pm) { awaitDragSkip(totalDrag, pm) }, contentAlignment = Alignment.Center) {
                if (showLyrics) LyricsView(vm) else AlbumArtThumbnail(s.displayCover, 280.dp, 20.dp)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(s.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(s.displayArtist(strings), color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
                }
                // The icon and its description follow isFavorite on the song value collected from
                // currentSong.
                IconButton(onClick = { vm.toggleFavorite(s) }) {
                    Icon(if (s.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                        if (s.isFavorite) strings.removeFromFavorites else strings.addToFavorites)
                }
            }
            // The slider works in fractions: 30_000 ms of 120_000 ms shows 0.25, and dragging to
            // 0.5 seeks to 60_000. A zero duration shows 0 rather than dividing by zero. A seek is
            // issued on every drag step, not only on release.
            Slider(value = if (duration > 0) position.toFloat() / duration else 0f, onValueChange = { pm.seekTo((it * duration).toLong()) })
            Row(Modifier.fillMaxWidth()) {
                Text(Song.formatTime(position), style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.weight(1f))
                Text(Song.formatTime(duration), style = MaterialTheme.typography.bodySmall)
            }
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = pm::toggleShuffle) {
                    Icon(Icons.Default.Shuffle, strings.shuffle, tint = if (shuffle) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
                }
                // Back 10 seconds, clamped at the start: from 4_000 ms it seeks to 0.
                IconButton(onClick = { pm.seekTo((position - 10_000).coerceAtLeast(0)) }, content = fp.rewind10Icon)
                IconButton(onClick = pm::skipPrevious) { Icon(Icons.Default.SkipPrevious, strings.prevTrack, Modifier.size(36.dp)) }
                // The central button is 64dp on a filled primary circle. Its icon and description
                // switch between pause and play with isPlaying.
                IconButton(onClick = pm::togglePlayPause, modifier = Modifier.size(64.dp).background(MaterialTheme.colorScheme.primary, CircleShape)) {
                    Icon(if (playing) Icons.Default.Pause else Icons.Default.PlayArrow, if (playing) strings.pause else strings.play,
                        Modifier.size(36.dp), tint = MaterialTheme.colorScheme.onPrimary)
                }
                IconButton(onClick = pm::skipNext) { Icon(Icons.Default.SkipNext, strings.nextTrack, Modifier.size(36.dp)) }
                // Forward 10 seconds, clamped at the duration: from 115_000 of 120_000 ms it seeks
                // to 120_000.
                IconButton(onClick = { pm.seekTo((position + 10_000).coerceAtMost(duration)) }, content = fp.forward10Icon)
                IconButton(onClick = pm::toggleRepeatMode) {
                    // Only REPEAT_MODE_ONE gets the single-repeat icon. The label names one, all
                    // or off, and any mode that is neither ONE nor ALL reads as off. The tint is
                    // primary for every mode except OFF.
                    Icon(if (repeat == Player.REPEAT_MODE_ONE) Icons.Default.RepeatOne else Icons.Default.Repeat,
                        when (repeat) { Player.REPEAT_MODE_ONE -> strings.repeatOne; Player.REPEAT_MODE_ALL -> strings.repeatAll; else -> strings.repeatOff },
                        tint = if (repeat != Player.REPEAT_MODE_OFF) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // A-B loop: point A, point B, jump to A, clear (scrolls where the screen is narrower than its buttons).
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                Text(strings.abLoop, style = MaterialTheme.typography.bodySmall)
                // Shows point A's time once it is set, and the prompt before that.
                TextButton(onClick = pm::setPointA) {
                    // A small filled circle holds the fixed A label from fp; point B uses the
                    // secondary colour the same way.
                    Box(Modifier.size(16.dp).background(MaterialTheme.colorScheme.primary, CircleShape), contentAlignment = Alignment.Center) { fp.loopPointALabel() }
                    Text(" " + (ab.pointA?.let { Song.formatTime(it) } ?: strings.setPointA))
                }
                // Point B can be set only after point A exists.
                TextButton(onClick = pm::setPointB, enabled = ab.pointA != null) {
                    Box(Modifier.size(16.dp).background(MaterialTheme.colorScheme.secondary, CircleShape), contentAlignment = Alignment.Center) { fp.loopPointBLabel() }
                    Text(" " + (ab.pointB?.let { Song.formatTime(it) } ?: strings.setPointB))
                }
                // Jump to A is offered only while the loop is enabled. Clear is offered as soon as
                // A is set, even before B.
                if (ab.isEnabled) TextButton(onClick = pm::jumpToA) { Text(strings.jumpToA) }
                if (ab.pointA != null) TextButton(onClick = pm::clearLoop) { Text(strings.clearLoop) }
            }
            // Each action only opens a dialog or sheet through the view model; the add-to-playlist
            // action carries the current song.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                IconButton(onClick = vm::openEqualizer, content = fp.equalizerIcon)
                IconButton(onClick = { vm.openChangeCover() }, content = fp.changeCoverIcon)
                IconButton(onClick = { vm.openEditTags() }, content = fp.editTagsIcon)
                IconButton(onClick = vm::openSleepTimer) { Icon(Icons.Default.Bedtime, strings.sleepTimer) }
                IconButton(onClick = vm::openPlaybackSpeed) { Icon(Icons.Default.Speed, strings.playbackSpeed) }
                IconButton(onClick = { vm.openAddToPlaylist(s) }) { Icon(Icons.AutoMirrored.Filled.PlaylistAdd, strings.addToPlaylist) }
            }
        }
    }
}

/** The current song's lyrics: synced lines follow the position (plus the offset); taps seek. */
@Composable
private fun LyricsView(vm: MainViewModel) {
    // Picks a spinner, synced lines, plain text or a not-found message, in that order of priority.
    // The search and manual buttons below are shown in every case.
    val strings = LocalAppStrings.current
    val pm = vm.playerManager
    val lyrics by pm.lyrics.collectAsState()
    val loading by pm.isLyricsLoading.collectAsState()
    val position by pm.currentPosition.collectAsState()
    val offset by pm.lyricsOffsetMs.collectAsState()
    // A null lyrics object and one without synced lines both give an empty list, which sends the
    // when below past the synced branch.
    val lines = lyrics?.syncedLyrics.orEmpty()
    val listState = rememberLazyListState()
    // Both are remembered so the scroll helpers keep their values between recompositions.
    // previousIndex starts at -1 and only syncLyricsScroll receives it, while userScrolledAt also
    // goes to the line content.
    val userScrolledAt = remember { mutableLongStateOf(0L) }
    val previousIndex = remember { mutableIntStateOf(-1) }
    val activeIndex = lines.indexOfLast { it.timeMs <= position + offset }
    // Restarts whenever the active line or the lines themselves change, cancelling any scroll
    // still running from the previous key.
    LaunchedEffect(activeIndex, lines) { syncLyricsScroll(activeIndex, lines, listState, userScrolledAt, previousIndex) }
    // Keyed on listState, so it starts once. trackUserScroll runs on the first value of
    // isScrollInProgress and on every change after it, both when a scroll starts and when it
    // stops.
    LaunchedEffect(listState) { snapshotFlow { listState.isScrollInProgress }.collect { trackUserScroll(listState, userScrolledAt) } }
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        when {
            // Loading wins over any lyrics already present.
            loading -> CircularProgressIndicator()
            lines.isNotEmpty() -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(strings.timeAdjustment, style = MaterialTheme.typography.bodySmall)
                    // The offset moves in 500 ms steps and the middle button resets it to 0. A
                    // larger offset makes lines become active earlier.
                    TextButton(onClick = { pm.setLyricsOffset(offset - 500) }, content = fp.lyricsEarlierLabel)
                    TextButton(onClick = { pm.setLyricsOffset(0) }, content = fp.lyricsOffsetResetLabel)
                    TextButton(onClick = { pm.setLyricsOffset(offset + 500) }, content = fp.lyricsLaterLabel)
                }
                // Taps on a line seek through pm::seekTo. rememberUpdatedState keeps the item
                // lambda on the newest content, built with this composition's activeIndex.
                val content by rememberUpdatedState(LyricsItemContent(lines, activeIndex, pm::seekTo, userScrolledAt))
                LazyColumn(Modifier.weight(1f), state = listState) {
                    // Keys pair index and time, e.g. "3:12500", so two lines with the same
                    // timestamp still get distinct keys.
                    items(lines.size, key = LyricsItemKeyFunction({ i, l -> "$i:${l.timeMs}" }, lines),
                        contentType = LyricsItemContentTypeFunction(lines)) { with(content) { invoke(it) } }
                }
            }
            // Plain lyrics are used only when there are no synced lines, and they scroll on their
            // own within the remaining height.
            !lyrics?.plainLyrics.isNullOrBlank() ->
                Text(lyrics?.plainLyrics.orEmpty(), Modifier.weight(1f).verticalScroll(rememberScrollState()), textAlign = TextAlign.Center)
            else -> {
                Text(strings.lyricsNotFound, fontWeight = FontWeight.Bold)
                Text(strings.lyricsNotFoundDesc, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
            }
        }
        Row {
            TextButton(onClick = vm::openSearchLyrics) { Text(strings.searchOnlineLyrics) }
            TextButton(onClick = vm::openManualLyrics) { Text(strings.manualLyrics) }
        }
    }
}

/**
 * Reads one state object from the equalizer and sends every change straight to it; the dialog
 * holds nothing itself.
 */
@Composable
fun EqualizerDialog(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val eq = vm.playerManager.equalizer
    val state by eq.state.collectAsState()
    AlertDialog(
        onDismissRequest = vm::closeEqualizer,
        title = { Text(strings.equalizer) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(strings.equalizerSubtitle, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                    // The switch enables the band and effect sliders; the preset chips stay usable
                    // while the equalizer is off.
                    Switch(checked = state.isEnabled, onCheckedChange = eq::setEnabled)
                }
                Text(strings.eqPresets, fontWeight = FontWeight.Bold)
                Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Only the first four presets get chips. A chip is selected when its index
                    // equals currentPreset, so a current preset at index 4 or above, or a negative
                    // one, highlights no chip.
                    state.presets.take(4).forEachIndexed { i, name ->
                        FilterChip(selected = state.currentPreset.toInt() == i, onClick = { eq.setPreset(i.toShort()) }, label = { Text(name, maxLines = 1) })
                    }
                }
                Text(strings.eqFrequencies, fontWeight = FontWeight.Bold)
                // One label and slider per band in the state, in the order given.
                state.bands.forEach { band ->
                    Text("${band.displayFrequency}  ${band.displayDb}", style = MaterialTheme.typography.bodySmall)
                    // Each band slides across its own min..max in millibels. The float is
                    // truncated to Int and then to Short, e.g. 150.7 becomes 150 mB.
                    Slider(value = band.currentLevelMilliBel.toFloat(), enabled = state.isEnabled,
                        valueRange = band.minLevelMilliBel.toFloat()..band.maxLevelMilliBel.toFloat(),
                        onValueChange = { eq.setBandLevel(band.index, it.toInt().toShort()) })
                }
                Text(strings.eqEffects, fontWeight = FontWeight.Bold)
                Text(strings.eqBassPower, style = MaterialTheme.typography.bodySmall)
                // Bass boost and the virtualizer below take strengths in 0..1000, truncated to
                // Short the same way.
                Slider(value = state.bassBoostStrength.toFloat(), valueRange = 0f..1000f, enabled = state.isEnabled,
                    onValueChange = { eq.setBassBoost(it.toInt().toShort()) })
                Text(strings.eq3dSound, style = MaterialTheme.typography.bodySmall)
                Slider(value = state.virtualizerStrength.toFloat(), valueRange = 0f..1000f, enabled = state.isEnabled,
                    onValueChange = { eq.setVirtualizer(it.toInt().toShort()) })
            }
        },
        confirmButton = { TextButton(onClick = vm::closeEqualizer) { Text(strings.close) } },
    )
}

@Composable
fun SleepTimerDialog(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val pm = vm.playerManager
    val remaining by pm.sleepTimerRemainingMs.collectAsState()
    val endOfTrack by pm.sleepAtEndOfTrack.collectAsState()
    AlertDialog(
        onDismissRequest = vm::closeSleepTimer,
        title = { Text(strings.sleepTimerTitle) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // A remaining time above 0 marks a running countdown; the end-of-track flag is a
                // separate mode shown on its own line.
                if (remaining > 0) Text("${strings.activeTimerPrefix} ${Song.formatTime(remaining)}", color = MaterialTheme.colorScheme.primary)
                if (endOfTrack) Text(strings.sleepTimerEndOfTrack, color = MaterialTheme.colorScheme.primary)
                Text(strings.sleepTimerSelectDuration, style = MaterialTheme.typography.bodySmall)
                // Choosing a preset starts a timer of that many minutes and closes the dialog at
                // once.
                listOf(5, 15, 30, 45, 60).forEach { m ->
                    TextButton(onClick = { pm.setSleepTimer(m); vm.closeSleepTimer() }) { Text("$m ${strings.minutesShort}") }
                }
                // End-of-track mode is set through its own call and also closes the dialog.
                TextButton(onClick = { pm.setSleepTimerEndOfTrack(); vm.closeSleepTimer() }) { Text(strings.sleepTimerEndOfTrack) }
                // Adding 5 minutes is offered only while a countdown runs, and it leaves the
                // dialog open.
                if (remaining > 0) TextButton(onClick = { pm.addSleepTimerMinutes(5) }) { Text(strings.add5min) }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeSleepTimer) { Text(strings.close) } },
        dismissButton = {
            if (remaining > 0 || endOfTrack) TextButton(onClick = { pm.cancelSleepTimer(); vm.closeSleepTimer() }) { Text(strings.timerTurnedOff) }
        },
    )
}

@Composable
fun PlaybackSpeedDialog(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val pm = vm.playerManager
    val speed by pm.playbackSpeed.collectAsState()
    AlertDialog(
        onDismissRequest = vm::closePlaybackSpeed,
        title = { Text(strings.playbackSpeed) },
        text = {
            Column {
                // Formatted with the default locale, e.g. 1.25 reads "1.25x", or "1,25x" where the
                // locale uses a decimal comma.
                Text(String.format("%.2fx", speed), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                // The slider value is truncated down to a 0.05 step before it is set: 1.337 gives
                // 26.74, then 26, then 1.30.
                Slider(value = speed, onValueChange = { pm.setPlaybackSpeed((it * 20).toInt() / 20f) }, valueRange = 0.5f..2f)
                Text(strings.presetSpeeds, style = MaterialTheme.typography.bodySmall)
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Chips compare floats exactly. A slider step such as 25 / 20f gives the same
                    // float as the 1.25f literal, so the matching chip also lights up after
                    // sliding.
                    listOf(0.75f, 1f, 1.25f, 1.5f, 2f).forEach { v ->
                        FilterChip(selected = speed == v, onClick = { pm.setPlaybackSpeed(v) }, label = { Text("${v}x") })
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closePlaybackSpeed) { Text(strings.close) } },
        dismissButton = { TextButton(onClick = { pm.setPlaybackSpeed(1f) }) { Text(strings.resetSpeed) } },
    )
}

/** One lyrics search hit: title, artist, album, duration, synced badge or plain text, source. */
@Composable
internal fun LyricSearchResultItem(result: LyricsSearchResult, onClick: () -> Unit) {
    // The whole column is the tap area for the hit.
    val strings = LocalAppStrings.current
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(result.trackName, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Blank artist or album parts are dropped before joining, so with a blank album only the
        // artist and the duration are joined by a single bullet. durationSec is turned into
        // milliseconds with a Long multiply.
        Text(listOf(result.artistName, result.albumName, Song.formatTime(result.durationSec * 1000L)).filter { it.isNotBlank() }.joinToString(" • "),
            style = MaterialTheme.typography.bodySmall, maxLines = 1)
        // Every hit shows its source after a badge for synced or plain lyrics.
        Text(if (result.hasSyncedLyrics) "${strings.syncedLrc} • ${result.source}" else "${strings.plainText} • ${result.source}",
            style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * Search state lives in the view model; only the query text is held here.
 */
@Composable
fun SearchLyricsSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val song = vm.playerManager.currentSong.collectAsState().value
    val results = vm.lyricsSearchResults.collectAsState().value
    val searching = vm.isLyricsSearching.collectAsState().value
    // Seeded once from the current song as "artist title", trimmed, or empty when there is no
    // song. Later song changes do not reset it.
    var query by remember { mutableStateOf(song?.let { "${it.artist} ${it.title}".trim() } ?: "") }
    // Opens a web search for the query plus " lyrics", URL-encoded. FLAG_ACTIVITY_NEW_TASK lets
    // startActivity run from a context that is not an Activity.
    val openGoogle = {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode("$query lyrics")))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    AlertDialog(
        onDismissRequest = vm::closeSearchLyrics,
        title = { Text(strings.searchOnlineLyrics) },
        text = {
            Column {
                // A search runs only from the trailing button; the field sets no keyboard search
                // action.
                OutlinedTextField(query, { query = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    trailingIcon = { IconButton(onClick = { vm.searchLyricsOnline(query) }, content = ls.searchIcon) })
                // An empty result list shows the prompt both before any search and after one that
                // found nothing, because the two look the same here.
                when {
                    // While a search runs, the spinner replaces both the prompt and the results.
                    searching -> Row(verticalAlignment = Alignment.CenterVertically) { CircularProgressIndicator(Modifier.size(20.dp)); Text(" " + strings.lyricsSearchingOnline) }
                    results.isEmpty() -> {
                        Text(strings.searchLyricsOnlinePrompt, style = MaterialTheme.typography.bodySmall)
                        // The web search fallback is offered when there are no results and also
                        // next to a result list.
                        OutlinedButton(onClick = openGoogle, content = ls.openInGoogleSmallContent)
                    }
                    else -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(strings.searchResults, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                            TextButton(onClick = openGoogle, content = ls.openInGoogleContent)
                        }
                        LazyColumn(Modifier.heightIn(max = 360.dp)) {
                            // Keys join source, id and track name, e.g. "src:42:Title". Choosing a
                            // row hands it to applySelectedLyrics through ResultItem.
                            items(results.size, key = ResultsItemsKey({ (it as LyricsSearchResult).let { r -> "${r.source}:${r.id}:${r.trackName}" } }, results).asKey(),
                                contentType = ResultsItemsContentType({ null }, results)) { ResultItem(it, results, vm::applySelectedLyrics) }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = vm::closeSearchLyrics) { Text(strings.close) } },
    )
}

/**
 * Edits a local copy of the song's custom lyrics, and nothing reaches the view model until save or
 * clean. Save stays disabled while the text is blank.
 */
@Composable
fun ManualLyricsSheet(vm: MainViewModel) {
    val strings = LocalAppStrings.current
    val song = vm.playerManager.currentSong.collectAsState().value
    // Seeded once from the current song's custom lyrics, or empty.
    var text by remember { mutableStateOf(song?.customLyrics.orEmpty()) }
    AlertDialog(
        onDismissRequest = vm::closeManualLyrics,
        title = { Text(strings.manualLyrics) },
        text = {
            Column {
                Text("${strings.customLyrics}: ${strings.syncedLyrics} / ${strings.plainText}", style = MaterialTheme.typography.bodySmall)
                // The field is a fixed 240dp tall multi-line box; its placeholder comes from ls.
                OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth().height(240.dp), placeholder = ls.lrcPlaceholder)
                // Clean removes the stored custom lyrics right away and empties the field, without
                // closing the sheet.
                TextButton(onClick = { vm.clearCustomLyrics(); text = "" }) { Text(strings.clean) }
            }
        },
        confirmButton = { TextButton(onClick = { vm.saveManualLyrics(text) }, enabled = text.isNotBlank()) { Text(strings.save) } },
        dismissButton = { TextButton(onClick = vm::closeManualLyrics) { Text(strings.cancel) } },
    )
}
