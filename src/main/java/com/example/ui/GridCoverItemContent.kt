/*
 * Draws one tile of the online cover grid for the entry at index: a square, rounded, outlined
 * Surface whose content is CoverImageContent and whose click runs CustomCoverApplyAction for that
 * cover. The click handler is kept across passes until one of its inputs changes.
 */
package com.example.ui

import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import com.example.data.OnlineCover

class GridCoverItemContent(
    private val items: List<Any>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: MainViewModel
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty: Int
        ComposerKt.sourceInformation(
            composer,
            "C464@19670L22:LazyGridDsl.kt#7791vq"
        )
        // When changed carries nothing for scope (its two low bits are zero), the composer
        // compares scope itself, giving 4 if it changed and 2 if not, merged with the caller's
        // bits.
        if (changed and 6 == 0) {
            dirty = if (composer.changed(scope)) 4 else 2
            dirty = dirty or changed
        } else {
            dirty = changed
        }
        // Index gets the next bits: 32 if it changed, 16 if not. Example: with changed 0 and
        // nothing changed, dirty is 18, and 18 and 147 is 18, not 146, so the tile is recomposed;
        // skipping also needs bit 128 from changed.
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed
        if (dirty and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    699646206,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)"
                )
            }
            // The cast throws if the entry is not an OnlineCover, so items must hold only covers.
            var cover = items.get(index) as OnlineCover
            // Must stay paired with endReplaceGroup after the Surface, or the composer's groups
            // become unbalanced.
            composer.startReplaceGroup(993237299)
            ComposerKt.sourceInformation(
                composer,
                "C*324@14717L11,325@14823L223,331@15116L324,320@14502L938:ChangeCoverDialog.kt#naom5h"
            )
            // Square (aspect ratio 1), clipped to 10 dp rounded corners, then given a 1 dp border
            // in the theme outline colour at 0.3 alpha with the same shape, so the border and clip
            // line up.
            var composed = BorderKt.border_xT4_qwU(
                Modifier.aspectRatio(1.0f)
                    .clip(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10.0f))),
                Dp.constructor_impl(1.0f),
                Color.`copy_wmQWz5c$default`(
                    MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).getOutline_0d7_KjU(),
                    0.3f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10.0f))
            )
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -799234523,
                "CC(remember):ChangeCoverDialog.kt#9igjgp"
            )
            // The non-short-circuit or makes all four change checks run on every pass.
            var invalid =
                composer.changed(keyboardController) or
                        composer.changedInstance(focusManager) or
                        composer.changedInstance(viewModel) or
                        composer.changed(cover)
            var remembered = composer.rememberedValue()
            // A new handler is built only on first composition (empty slot) or when an input
            // changed; otherwise the stored one is reused.
            if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                remembered = CustomCoverApplyAction(keyboardController, focusManager, viewModel, cover)
                composer.updateRememberedValue(remembered)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            // clickable sits on the Surface's own modifier, so tapping anywhere on the tile
            // applies the cover; the content lambda is remembered under the same key that
            // CoverImageContent reports when tracing.
            SurfaceKt.Surface_T9BRK9s(
                composed.clickable(onClick = remembered as Function0<Unit>),
                null,
                0L,
                0L,
                Dp.constructor_impl(2.0f),
                0.0f,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    1555505419,
                    true,
                    CoverImageContent(cover),
                    composer,
                    54
                ),
                composer,
                12607488,
                110
            )
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
