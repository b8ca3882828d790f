/*
 * Renders one lyric line in a lazy list as centered, tappable text whose size, weight and color
 * depend on where it sits relative to the active line. The caller builds it with the lines, the
 * active index, a seek callback and a shared scroll timestamp, then invokes it once per item
 * index.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.LyricLine

internal class LyricsItemContent(
    private val items: List<LyricLine>,
    private val activeIndex: Int,
    private val onSeekTo: (Long) -> Unit,
    private val userScrolledAt: MutableLongState,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index falls outside items, so the list's item count must equal items.size.
        val line = items[index]
        val isActive = index == activeIndex

        // Current line uses the primary accent; lines already sung are dimmed
        // more than the ones still to come.
        val isPast = activeIndex != -1 && index < activeIndex
        val lineStyle = MaterialTheme.typography.bodyLarge.copy(
            fontSize = if (isActive) 20.sp else 15.sp,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 28.sp,
        )
        // With activeIndex -1, no line is past or active, so every line gets 0.85 alpha. With
        // activeIndex 3, index 1 gets 0.50 and index 5 gets 0.85.
        val textColor = when {
            isActive -> MaterialTheme.colorScheme.primary
            isPast -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.50f)
            else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f)
        }
        // The handler is rebuilt only when the callback or the line changes. userScrolledAt is a
        // state holder passed by reference.
        val onClick = remember(onSeekTo, line) { LyricTapSeek(onSeekTo, line, userScrolledAt) }
        Text(
            text = line.text,
            style = lineStyle,
            color = textColor,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 10.dp),
        )
    }
}
