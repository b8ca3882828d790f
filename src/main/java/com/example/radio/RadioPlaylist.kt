/*
 * Named station list; createdAt defaults to the construction time in epoch milliseconds.
 */
package com.example.radio

data class RadioPlaylist(
    val id: String,
    val name: String,
    val stations: List<RadioStation>,
    val createdAt: Long = System.currentTimeMillis()
)
