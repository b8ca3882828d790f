/*
 * Holds the equalizer's enabled flag, selected preset, preset names, bands and effect strengths.
 */
package com.example.model

data class EqualizerState(
    val isEnabled: Boolean = false,
    val currentPreset: Short = -1,
    val presets: List<String> = listOf("Normal", "Klassik", "Pop", "Rok", "Caz", "R&B", "Dans", "Bas Gücləndirici"),
    val bands: List<EqualizerBand> = emptyList(),
    val bassBoostStrength: Short = 0,
    val virtualizerStrength: Short = 0
)
