/*
 * Stamps the user-scroll time read by syncLyricsScroll; each call samples scroll state once, so it
 * must be invoked repeatedly.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState

/**
 * 若 [listState] 当前正在滚动，刷新 [userScrolledAt] 为当前时间。
 */
internal fun trackUserScroll(
    listState: LazyListState,
    userScrolledAt: MutableLongState,
) {
    if (listState.isScrollInProgress) {
        userScrolledAt.longValue = System.currentTimeMillis()
    }
}
