/*
 * Bundles the station, playback state and RDS info into the triple that updateRadioState reads.
 */
package com.example.service

import com.example.radio.RadioPlaybackState
import com.example.radio.RadioRdsInfo
import com.example.radio.RadioStation

internal suspend fun MusicService.radioStateTriple(station: RadioStation?, state: RadioPlaybackState, rds: RadioRdsInfo?, queue: List<RadioStation>) = Triple(station, state, rds)
