/*
 * Holds one spectral peak as its FFT pass number, magnitude and bin.
 */
package com.example.recognition

data class SoundPeak(
    val fftPass: Int,
    val magnitude: Short,
    val bin: Short,
)
