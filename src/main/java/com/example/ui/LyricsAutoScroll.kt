/*
 * Keeps the lyric list following playback; previousIndex picks animation or jump, while
 * userScrolledAt, stamped by trackUserScroll and zeroed by LyricTapSeek, pauses it.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import com.example.model.LyricLine
import kotlin.math.abs

/**
 * 同步 [listState] 的滚动位置到当前歌词行。
 * 在用户刚滚动过列表的宽限期内（[userScrolledAt] + 2500ms）跳过本次自动滚动。
 */
internal suspend fun syncLyricsScroll(
    activeIndex: Int,
    lines: List<LyricLine>,
    listState: LazyListState,
    userScrolledAt: MutableLongState,
    previousIndex: MutableIntState,
) {
    if (activeIndex in lines.indices) {
        val now = System.currentTimeMillis()
        // 如果用户 2.5 秒内滚动过，则跳过自动滚动控制
        val userRecentlyScrolled = (now - userScrolledAt.longValue) < 2500L
        if (!userRecentlyScrolled) {
            // E.g. 5 to 7 animates, 5 to 9 jumps; a previousIndex of -1 always jumps.
            val indexDistance = abs(activeIndex - previousIndex.intValue)
            // 如果是连续播放歌词（跳转距离较小），使用平滑动画滚动
            if (indexDistance <= 2 && previousIndex.intValue != -1) {
                listState.animateScrollToItem(activeIndex, 0)
            } else {
                listState.scrollToItem(activeIndex, 0)
            }
            previousIndex.intValue = activeIndex
        }
    } else if (activeIndex == -1) {
        // Index -1 means no line is active, so the list returns to the top; other out-of-range
        // indexes are ignored.
        listState.scrollToItem(0, 0)
        previousIndex.intValue = -1
    }
}
