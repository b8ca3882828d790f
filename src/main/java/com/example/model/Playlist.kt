/*
 * Immutable playlist value holding a name, song count, optional cover and creation time.
 */
package com.example.model

/**
 * createdAt defaults to the construction time in epoch milliseconds, and copy() keeps it unless it
 * is overridden.
 */
data class Playlist(
    val id: Long,
    val name: String,
    val songCount: Int = 0,
    val coverModel: Any? = null,
    val createdAt: Long = System.currentTimeMillis()
)
