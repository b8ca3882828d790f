/*
 * Models each stage a recognition screen can show: idle, listening with elapsed time and live
 * level, searching, a matched track, no match, or an error.
 */
package com.example.recognition

import com.example.model.RecognizedTrack

sealed interface RecognitionUiState {
    object Idle : RecognitionUiState
    data class Listening(val elapsedSeconds: Float, val liveAmplitude: Float) : RecognitionUiState
    object Searching : RecognitionUiState
    data class Success(val track: RecognizedTrack) : RecognitionUiState
    object NotFound : RecognitionUiState
    data class Error(val message: String) : RecognitionUiState
}
