/*
 * Player theme styles keyed by id; fromId ignores case and returns MATERIAL for null or unknown
 * ids.
 */
package com.example.model

enum class PlayerThemeStyle(val id: String) {
    MATERIAL("material"),
    CYBERPUNK("cyberpunk"),
    HYBRID_FLOW("hybrid_flow");

    companion object {
        fun fromId(id: String?): PlayerThemeStyle {
            return entries.find { it.id.equals(id, true) } ?: MATERIAL
        }
    }
}
