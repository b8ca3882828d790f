/*
 * Supplies the content of one cover tile, which GridCoverItemContent places inside the tile's
 * Surface: Coil's AsyncImage loads cover.imageUrl, uses cover.title as its content description and
 * fills the width.
 */
package com.example.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SingletonAsyncImageKt
import com.example.data.OnlineCover

internal class CoverImageContent(
    private val cover: OnlineCover
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ComposerKt.sourceInformation(
            composer,
            "C332@15142L276:ChangeCoverDialog.kt#naom5h"
        )
        // Nothing to recompose when the parameters are unchanged
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start and end are each guarded by isTraceInProgress, so both run only while a
        // trace is being recorded.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1555505419,
                changed,
                -1,
                "com.example.ui.ChangeCoverDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChangeCoverDialog.kt:332)"
            )
        }
        // ContentScale.Crop scales the image until it covers the tile and cuts off the overflow,
        // so a non-square image fills the square tile without empty bands.
        SingletonAsyncImageKt.AsyncImage_gl8XCv8(
            cover.imageUrl,
            cover.title,
            Modifier.fillMaxWidth(),
            null,
            null,
            null,
            ContentScale.Crop,
            0.0f,
            null,
            0,
            false,
            null,
            composer,
            1573248,
            0,
            4024
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
