/*
 * Ties each button style to a stored string id.
 */
package com.example.model

enum class TopButtonStyle(val id: String) {
    SERIOUS_TITANIUM("serious_titanium"),
    THEME_ACCENT("theme_accent"),
    DEEP_NAVY("deep_navy"),
    MINIMAL_OUTLINE("minimal_outline"),
    DYNAMIC_VIBRANT("dynamic_vibrant");

    companion object {
        /**
         * Matches ids ignoring case. Null, empty or unknown ids fall back to SERIOUS_TITANIUM.
         */
        fun fromId(id: String?): TopButtonStyle {
            return entries.find { it.id.equals(id, ignoreCase = true) } ?: SERIOUS_TITANIUM
        }
    }
}
