/*
 * States a radio player moves through, including buffering and error.
 */
package com.example.radio

enum class RadioPlaybackState {
    IDLE, BUFFERING, PLAYING, PAUSED, ERROR
}
