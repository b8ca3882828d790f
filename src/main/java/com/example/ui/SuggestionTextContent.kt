/*
 * Draws the label of one search suggestion as a single unwrapped line in the theme's bodySmall
 * style, ending in an ellipsis when it is too long to fit.
 */
package com.example.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.text.style.TextOverflow

internal class SuggestionTextContent(
    private val suggestion: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Records source-location data for Compose tooling; it does not change what is drawn.
        ComposerKt.sourceInformation(
            composer,
            "C263@12023L10,259@11768L313:ChangeCoverDialog.kt#naom5h"
        )
        // Nothing to recompose when the parameters are unchanged
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The start and end trace calls run only while a trace is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1026010796,
                changed,
                -1,
                "com.example.ui.ChangeCoverDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChangeCoverDialog.kt:259)"
            )
        }
        // softWrap is false and maxLines is 1, so a long suggestion stays on one line and is cut
        // by the ellipsis; colour, size and other styling come from bodySmall or the defaults.
        TextKt.Text__4IGK_g(
            suggestion,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            TextOverflow.Companion.getEllipsis_gIe3tQ8(),
            false,
            1,
            0,
            null,
            MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).getBodySmall(),
            composer,
            0,
            3120,
            55294
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
