/*
 * Turns a horizontal drag on the full radio player sheet into a station skip: drag distance is
 * summed in the shared float state and judged only once, when the drag ends.
 */
package com.example.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectFullRadioPlayerSheetDrag(
    dragAccumulated: MutableFloatState,
    hasQueue: Boolean,
    viewModel: MainViewModel,
) {
    detectHorizontalDragGestures(
        onDragStart = { dragAccumulated.floatValue = 0f },
        onHorizontalDrag = { _, amount -> dragAccumulated.floatValue += amount },
        onDragEnd = {
            if (hasQueue) {
                // Swiping left past the threshold goes to the next station, right to the previous one
                when {
                    // A total of -100 pixels skips to the next station, while -50 or +50 skips
                    // nothing; without a queue no skip happens, and the sum is reset either way.
                    dragAccumulated.floatValue < -85f -> viewModel.skipNextRadio()
                    dragAccumulated.floatValue > 85f -> viewModel.skipPreviousRadio()
                }
            }
            dragAccumulated.floatValue = 0f
        },
    )
}
