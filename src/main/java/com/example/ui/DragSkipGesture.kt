/*
 * Turns a horizontal swipe into a track skip: drag deltas add up in totalDragAmount, which is
 * reset on start, end and cancel, and judged once on release.
 */
package com.example.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.example.player.PlayerManager

internal suspend fun PointerInputScope.awaitDragSkip(
    totalDragAmount: MutableFloatState,
    playerManager: PlayerManager,
) {
    detectHorizontalDragGestures(
        onDragStart = { totalDragAmount.floatValue = 0f },
        onDragEnd = {
            val threshold = 50.dp.toPx()
            when {
                // Leftward drags sum negative; at 2.5 px per dp the threshold is 125 px, so a
                // total of -130 skips next.
                totalDragAmount.floatValue < -threshold -> playerManager.skipNext()
                totalDragAmount.floatValue > threshold -> playerManager.skipPrevious()
            }
            totalDragAmount.floatValue = 0f
        },
        onDragCancel = { totalDragAmount.floatValue = 0f },
        onHorizontalDrag = { _, dragAmount ->
            totalDragAmount.floatValue = totalDragAmount.floatValue + dragAmount
        }
    )
}
