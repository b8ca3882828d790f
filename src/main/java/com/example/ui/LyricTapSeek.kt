/*
 * Zeroing userScrolledAt makes now minus it exceed 2500 ms, so syncLyricsScroll no longer skips
 * and follows the tapped line.
 */
package com.example.ui

import androidx.compose.runtime.MutableLongState
import com.example.model.LyricLine

/**
 * 先重置滚动宽限期计时，再通知播放器跳转到该行歌词的时间戳。
 */
internal class LyricTapSeek(
    private val onSeekTo: (Long) -> Unit,
    private val line: LyricLine,
    private val userScrolledAt: MutableLongState,
) : () -> Unit {
    override fun invoke() {
        userScrolledAt.longValue = 0L
        onSeekTo(line.timeMs)
    }
}
