/*
 * Draws one rounded, clickable genre chip for a lazy list row, finding its tag by index in the
 * shared items list. Selection is read from a shared mutable state, so changing that state
 * recomposes the chips with new colors and font weight. The click handler comes from
 * RadioSheetItemClick and is remembered for each pair of selection state and tag.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.poppinsFontFamily

class RadioSheetItemContent(
    private val items: List<String>,
    private val selectedGenreTagDelegate: MutableState<String?>,
    private val themeConfigDelegate: androidx.compose.runtime.State<com.example.model.AppThemeConfig>
) {
    // Renders one genre chip; tapping it toggles the selected genre.
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items' bounds, or this throws.
        val tag = items[index]
        // A null selection matches no tag, so every chip then shows as unselected.
        val isSel = selectedGenreTagDelegate.value == tag

        // Selected chips use the theme's secondaryColor behind white bold text, and the others use
        // the surfaceVariant and onSurfaceVariant pair.
        Box(
            modifier = androidx.compose.ui.Modifier
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                .background(if (isSel) themeConfigDelegate.value.secondaryColor else MaterialTheme.colorScheme.surfaceVariant)
                .let { mod ->
                    remember(isSel, tag) {
                        // Remembering on isSel and tag builds a new handler only when one of them
                        // changes, for example after another chip is chosen.
                        RadioSheetItemClick(isSel, tag, selectedGenreTagDelegate)
                    }.let { cb ->
                        mod.clickable(onClick = cb)
                    }
                }
                .padding(horizontal = 10.dp, vertical = 5.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // Only the first character is uppercased, so "jazz" shows as "Jazz", and an empty tag
            // stays empty.
            val fmtTag = tag.replaceFirstChar { it.uppercase() }
            Text(
                text = fmtTag,
                color = if (isSel) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = if (isSel) FontWeight.Bold else FontWeight.Normal,
                fontFamily = poppinsFontFamily
            )
        }
    }
}
