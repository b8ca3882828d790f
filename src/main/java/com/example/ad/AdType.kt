/*
 * Each ad kind carries a display title and its expected length in seconds.
 */
package com.example.ad

/**
 * Reklam Tipleri
 */
enum class AdType(val title: String, val approxDurationSeconds: Int) {
    REWARD(title = "AdsBitvex Rewarded Ad (15s)", approxDurationSeconds = 15)
}
