/*
 * Kinds of radio failure: missing stream URL, offline stream, playback failure.
 */
package com.example.radio

enum class RadioErrorType {
    NO_STREAM_URL,
    STREAM_OFFLINE,
    PLAYBACK_FAILED
}
