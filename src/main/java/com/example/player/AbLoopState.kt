/*
 * Immutable pair of loop points plus whether looping between them is active.
 */
package com.example.player

data class AbLoopState(
    val pointA: Long? = null,
    val pointB: Long? = null,
    val isEnabled: Boolean = false
)
