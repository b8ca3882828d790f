/*
 * Country entry; flag is recomputed from code on every access.
 */
package com.example.radio

data class RadioCountry(
    val code: String,
    val name: String,
    val stationCount: Int = 0
) {
    val flag: String get() = countryCodeToFlag(code)
}
