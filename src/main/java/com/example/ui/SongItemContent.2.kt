/*
 * Renders one row of a lazy song list. The row index picks the Song from items, and the row is
 * marked active when its id matches currentSong. Six click handlers, each bound to that song, are
 * handed to SongListItem along with the play flag. The nine fields are fixed at construction and
 * read on every call. The change bits for scope and index decide whether the row is recomposed or
 * skipped, and each handler is cached in the composer's remembered slots in a fixed order.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.example.model.Song

/**
 * Called with (scope, index, composer, changed) for each visible row; it draws only the row at
 * index.
 */
class SongItemContent : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Indexed directly by the row index, so it must hold at least index + 1 entries or
     * items[index] throws.
     */
    val items: List<Song>;
    val isPlaying: Boolean;
    /**
     * When null, no row is marked active.
     */
    val currentSong: Song?;
    /**
     * Each callback receives the row's song and runs only when the matching remembered lambda is
     * invoked, never during composition itself.
     */
    val onSongClick: (Song) -> Unit;
    val onToggleFavorite: (Song) -> Unit;
    val onChangeCover: (Song) -> Unit;
    val onLyricsClick: (Song) -> Unit;
    val onEditTags: (Song) -> Unit;
    val onDeleteSong: (Song) -> Unit;

    /**
     * Stores all nine values as given, with no validation.
     */
    constructor(
        items: List<Song>,           // parameter 0
        isPlaying: Boolean,          // parameter 1
        currentSong: Song?,          // parameter 2
        onSongClick: (Song) -> Unit, // parameter 3
        onToggleFavorite: (Song) -> Unit, // parameter 4
        onChangeCover: (Song) -> Unit, // parameter 5
        onLyricsClick: (Song) -> Unit, // parameter 6
        onEditTags: (Song) -> Unit,   // parameter 7
        onDeleteSong: (Song) -> Unit  // parameter 8
    ) {
        this.items = items;
        this.isPlaying = isPlaying;
        this.currentSong = currentSong;
        this.onSongClick = onSongClick;
        this.onToggleFavorite = onToggleFavorite;
        this.onChangeCover = onChangeCover;
        this.onLyricsClick = onLyricsClick;
        this.onEditTags = onEditTags;
        this.onDeleteSong = onDeleteSong;
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Starts from the caller's change bits and gains one bit pair each for scope and index.
        var dirty: Int = changed

        // Track which parameters changed since the last composition
        if ((dirty and 6) == 0) {
            // The mask 6 covers scope: when the caller gave no information, the composer is asked,
            // and 4 means changed while 2 means unchanged.
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((dirty and 0x30) == 0) {
            // The mask 0x30 covers index, with 32 meaning changed and 16 unchanged; for example
            // changed = 0 with the same scope and index gives dirty = 2 or 16 = 18.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when dirty and 0x93 equals 146 (bits 2, 16 and 128 set, bit 1
        // clear) and the composer is skipping; this method never sets bit 128, so it must come
        // from the incoming changed value, and dirty = 18 always recomposes.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // Throws for an index outside items.
            val song = items[index]
            // Opens a group that must be closed by endReplaceGroup on the same path, or the
            // composer's group structure is left unbalanced.
            composer.startReplaceGroup(-1262987900)
            sourceInformation(
                composer,
                "C*491@20911L21,492@20977L26,493@21050L23,494@21115L23,495@21182L20,496@21244L22,487@20711L577:CategoryTabContents.kt#naom5h"
            )
            // The same flag goes to every row, so isActive is what singles out the current song.
            val isSongPlaying = isPlaying
            // Compares by id, not reference: a currentSong with id 7 makes the row holding a
            // different Song object with id 7 active.
            val isActive = currentSong != null && currentSong.id == song.id

            // Click handlers are remembered and rebuilt only when the callback or the song changes
            sourceInformationMarkerStart(composer, 236358963, "CC(remember):CategoryTabContents.kt#9igjgp")
            // Uses or rather than || so both changed calls always run; each records its argument
            // in the composer, and skipping one would shift the slots read by later remember
            // blocks.
            val songClickChanged = composer.changed(onSongClick) or composer.changedInstance(song)
            var songClickValue = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the row's first composition.
            if (songClickChanged || songClickValue == Composer.Empty) {
                songClickValue = { onSongClick(song) }
                composer.updateRememberedValue(songClickValue)
            }
            // The unchecked cast holds because this slot only ever receives the lambda written
            // just above.
            val rememberActionLambda1 = songClickValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // The six remember blocks read slots by position, so they must stay in this order and
            // none may be made conditional, or a handler would be paired with the wrong action.
            sourceInformationMarkerStart(composer, 236361080, "CC(remember):CategoryTabContents.kt#9igjgp")
            val toggleFavoriteChanged = composer.changed(onToggleFavorite) or composer.changedInstance(song)
            var toggleFavoriteValue = composer.rememberedValue()
            if (toggleFavoriteChanged || toggleFavoriteValue == Composer.Empty) {
                toggleFavoriteValue = { onToggleFavorite(song) }
                composer.updateRememberedValue(toggleFavoriteValue)
            }
            val rememberActionLambda2 = toggleFavoriteValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 236363413, "CC(remember):CategoryTabContents.kt#9igjgp")
            val changeCoverChanged = composer.changed(onChangeCover) or composer.changedInstance(song)
            var changeCoverValue = composer.rememberedValue()
            if (changeCoverChanged || changeCoverValue == Composer.Empty) {
                changeCoverValue = { onChangeCover(song) }
                composer.updateRememberedValue(changeCoverValue)
            }
            val rememberActionLambda3 = changeCoverValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 236365493, "CC(remember):CategoryTabContents.kt#9igjgp")
            val lyricsChanged = composer.changed(onLyricsClick) or composer.changedInstance(song)
            var lyricsValue = composer.rememberedValue()
            if (lyricsChanged || lyricsValue == Composer.Empty) {
                lyricsValue = { onLyricsClick(song) }
                composer.updateRememberedValue(lyricsValue)
            }
            val rememberActionLambda4 = lyricsValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 236367634, "CC(remember):CategoryTabContents.kt#9igjgp")
            val editTagsChanged = composer.changed(onEditTags) or composer.changedInstance(song)
            var editTagsValue = composer.rememberedValue()
            if (editTagsChanged || editTagsValue == Composer.Empty) {
                editTagsValue = { onEditTags(song) }
                composer.updateRememberedValue(editTagsValue)
            }
            val rememberActionLambda5 = editTagsValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 236369620, "CC(remember):CategoryTabContents.kt#9igjgp")
            val deleteChanged = composer.changed(onDeleteSong) or composer.changedInstance(song)
            var deleteValue = composer.rememberedValue()
            if (deleteChanged || deleteValue == Composer.Empty) {
                deleteValue = { onDeleteSong(song) }
                composer.updateRememberedValue(deleteValue)
            }
            val rememberActionLambda6 = deleteValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // Receives the song, the shared play flag, the active flag and the six handlers in the
            // order the remember blocks built them.
            SongListItem(
                song,
                isSongPlaying,
                isActive,
                rememberActionLambda1,
                rememberActionLambda2,
                rememberActionLambda3,
                rememberActionLambda4,
                rememberActionLambda5,
                rememberActionLambda6,
                null,
                null,
                composer, 0, 0,
                1536
            )
            composer.endReplaceGroup()
            // Mirrors the check before traceEventStart, so an event is ended only when tracing is
            // on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Leaves the previous output in place: no handler is rebuilt and SongListItem is not
            // called.
            composer.skipToGroupEnd()
        }
    }
}
