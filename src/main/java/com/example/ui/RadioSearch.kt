/*
 * Runs one station search after a 350 ms debounce pause, raising the loading flag around the
 * repository call and then publishing the results.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.radio.RadioStation

import kotlinx.coroutines.delay

internal suspend fun runRadioSearch(
    viewModel: MainViewModel,
    query: String,
    isLoading: MutableState<Boolean>,
    stations: MutableState<List<RadioStation>>
) {
    // Debounce
    delay(350)
    // If the coroutine is cancelled during the delay, it stops before loading is set or the
    // results change.
    isLoading.value = true
    val results = viewModel.radioRepository.searchStations(query)
    stations.value = results
    isLoading.value = false
}
