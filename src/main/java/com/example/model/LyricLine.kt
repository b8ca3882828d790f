/*
 * One timed lyric line: its start in milliseconds and text.
 */
package com.example.model

data class LyricLine(
    val timeMs: Long,
    val text: String
)
