/*
 * Card surface styles keyed by stable string ids, resolved back case-insensitively.
 */
package com.example.model

enum class CardSurfaceStyle(val id: String) {
    ROUNDED_M3("rounded_m3"),
    CYBER_ANGLED("cyber_angled"),
    FROSTED_GLASS("frosted_glass");

    companion object {
        /**
         * Null or unmatched ids fall back to ROUNDED_M3.
         */
        fun fromId(id: String?): CardSurfaceStyle {
            return entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: ROUNDED_M3
        }
    }
}
