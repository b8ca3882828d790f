/*
 * Tracks whether an ad is on screen and, if so, which type.
 */
package com.example.ad

sealed class AdState {
    data object Idle : AdState()
    data class Showing(val adType: AdType) : AdState()
}
