/*
 * Draws one tile of the online cover grid for the entry at index: a square, rounded, outlined
 * Surface whose content is CoverImageContent and whose click runs CustomCoverApplyAction for that
 * cover. The click handler is kept across passes until one of its inputs changes.
 */
package com.example.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.example.data.OnlineCover

class GridCoverItemContent(
    private val items: List<Any>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws if the entry is not an OnlineCover, so items must hold only covers.
        val cover = items[index] as OnlineCover
        // Square (aspect ratio 1), clipped to 10 dp rounded corners, then given a 1 dp border
        // in the theme outline colour at 0.3 alpha with the same shape, so the border and clip
        // line up.
        val shape = RoundedCornerShape(10.dp)
        val onClick = remember(keyboardController, focusManager, viewModel, cover) {
            CustomCoverApplyAction(keyboardController, focusManager, viewModel, cover)
        }
        // clickable sits on the Surface's own modifier, so tapping anywhere on the tile
        // applies the cover.
        Surface(
            modifier = Modifier.aspectRatio(1f).clip(shape)
                .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f), shape)
                .clickable(onClick = onClick),
            tonalElevation = 2.dp,
        ) { CoverImageContent(cover)() }
    }
}
