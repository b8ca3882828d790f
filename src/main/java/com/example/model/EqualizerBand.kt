/*
 * Describes one equalizer band's center frequency and level range in millibels, with display
 * labels.
 */
package com.example.model

data class EqualizerBand(
    val index: Short,
    val centerFreqHz: Int,
    val minLevelMilliBel: Short = -1500, // -15.0 dB
    val maxLevelMilliBel: Short = 1500,  // +15.0 dB
    val currentLevelMilliBel: Short = 0
) {
    val displayFrequency: String
        get() = if (centerFreqHz >= 1000) "${java.math.BigDecimal(centerFreqHz).movePointLeft(3).stripTrailingZeros().toPlainString()} kHz" else "$centerFreqHz Hz"
    val displayDb: String
        get() = "%+.1f dB".format(currentLevelMilliBel / 100f)
}
