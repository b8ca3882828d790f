/*
 * Renders one row of a lazy genre list as a full-width rounded card that calls onGenreSelect with
 * the row's genre when tapped. The row index picks the GenreInfo from items, and GenreCardContent
 * builds the card body from that genre and strings. Change bits for scope and index decide whether
 * the row is recomposed or skipped, in the same way as the song rows. The click handler is cached
 * in the composer.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.model.GenreInfo
import com.example.util.AppStrings

class GenreItemContent : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Must cover every index the list passes in, or items[index] throws.
     */
    val items: List<GenreInfo>;
    val onGenreSelect: (GenreInfo) -> Unit;
    val strings: AppStrings;

    constructor(
        items: List<GenreInfo>, 
        onGenreSelect: (GenreInfo) -> Unit, 
        strings: AppStrings
    ) {
        this.items = items;
        this.onGenreSelect = onGenreSelect;
        this.strings = strings;
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int = changed

        // Track which parameters changed since the last composition
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((dirty and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Uses the same bit scheme as the song rows: 4 or 2 for scope, 32 or 16 for index, and a
        // skip only when dirty and 0x93 equals 146 while the composer is skipping.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            val genre = items[index]
            // Opened here and closed at endReplaceGroup, which every composing path must reach.
            composer.startReplaceGroup(-392257492)
            sourceInformation(
                composer,
                "C*511@21810L11,514@21972L29,515@22020L1702,509@21704L2018:CategoryTabContents.kt#naom5h"
            )
            // Rebuilt on each recomposition of the row.
            val shape = RoundedCornerShape(14.dp)
            // Reads the current theme, so the card follows theme changes; the surfaceVariant
            // colour is drawn at half opacity.
            val cardBgColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            val modifier = Modifier.fillMaxWidth()

            // The click handler is remembered and rebuilt only when the callback or the genre changes
            sourceInformationMarkerStart(composer, -1536667534, "CC(remember):CategoryTabContents.kt#9igjgp")
            // The genre goes through changed, which compares by equality, while the song rows use
            // changedInstance, which compares identity, so a new but equal GenreInfo keeps the
            // cached handler.
            val genreSelectChanged = composer.changed(onGenreSelect) or composer.changed(genre)
            var genreSelectValue = composer.rememberedValue()
            if (genreSelectChanged || genreSelectValue == Composer.Empty) {
                genreSelectValue = { onGenreSelect(genre) }
                composer.updateRememberedValue(genreSelectValue)
            }
            // The unchecked cast holds because this slot only ever stores the lambda written just
            // above.
            val rememberActionLambda1 = genreSelectValue as () -> Unit
            sourceInformationMarkerEnd(composer)

            // The whole card is the tap target through clickable, and its body is a remembered
            // composable lambda built from a new GenreCardContent on each recomposition.
            Surface(
                modifier = modifier.clickable(onClick = rememberActionLambda1),
                shape = shape,
                color = cardBgColor,
                content = rememberComposableLambda(-920091696, true, GenreCardContent(genre, strings), composer, 54),
                composer, 12582912, 120
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the card as last composed when neither scope nor index changed.
            composer.skipToGroupEnd()
        }
    }
}
