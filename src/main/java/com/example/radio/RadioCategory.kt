/*
 * Categories pairing a short id string with a display icon.
 */
package com.example.radio

enum class RadioCategory(val id: String, val icon: String) {
    POPULAR("pop", "🔥"),
    COUNTRIES("countries", "🌍"),
    PLAYLISTS("playlists", "📻"),
    FAVORITES("fav", "⭐"),
    GENRES("genres", "🎵")
}
