/*
 * Control button styles keyed by stable string ids, resolved back case-insensitively.
 */
package com.example.model

enum class ControlButtonStyle(val id: String) {
    ACCENT_PILL("accent_pill"),
    NEON_GLOW("neon_glow"),
    MINIMAL_RING("minimal_ring");

    companion object {
        /**
         * Null or unmatched ids fall back to ACCENT_PILL.
         */
        fun fromId(id: String?): ControlButtonStyle {
            return entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: ACCENT_PILL
        }
    }
}
