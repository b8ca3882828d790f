/*
 * Keeps the device's equalizer, bass boost and virtualizer effects in step with a settings model
 * stored in SharedPreferences. The first EqualizerState is read from preferences;
 * attachToAudioSession then creates the three native effects for one session, pushes the saved
 * values into them, and publishes the bands and preset names the device reports. Each setter
 * changes the native effect if one exists, then replaces the StateFlow value and writes the same
 * setting to preferences, so settings still persist while no session is attached. Effects must be
 * released before they are rebuilt, and attachToAudioSession does this itself.
 */
package com.example.player

import android.content.Context
import android.content.SharedPreferences
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.util.Log

import com.example.model.EqualizerBand
import com.example.model.EqualizerState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Controller class to manage Android Native Sound Effects:
 * Equalizer, Bass Boost, Virtualizer.
 */
class EqualizerController(private val context: Context) {

    /**
     * Survives restarts; every setter writes here, and the initial state and attachToAudioSession
     * read from it.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Non-null only between a successful attach and release; while null, the setters update only
     * state and preferences.
     */
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null

    private val _state = MutableStateFlow<EqualizerState>(
        run {
            val savedEnabled = prefs.getBoolean(KEY_ENABLED, false)
            // -1 marks custom mode, in which the per-band levels saved under KEY_BAND_PREFIX are
            // used instead of a preset.
            val savedPreset = prefs.getInt(KEY_PRESET, -1).toShort()
            val savedBassBoost = prefs.getInt(KEY_BASS_BOOST, 0).toShort()
            val savedVirtualizer = prefs.getInt(KEY_VIRTUALIZER, 0).toShort()

            EqualizerState(
                isEnabled = savedEnabled,
                currentPreset = savedPreset,
                bassBoostStrength = savedBassBoost,
                virtualizerStrength = savedVirtualizer
            )
        }
    )
    /**
     * Read-only view for observers; bands and presets hold EqualizerState's defaults until an
     * attach fills them.
     */
    val state: StateFlow<EqualizerState> = _state.asStateFlow()

    companion object {
        private const val TAG = "EqualizerController"
        private const val PREFS_NAME = "ttmp3_equalizer_prefs"
        private const val KEY_ENABLED = "eq_enabled"
        private const val KEY_PRESET = "eq_preset"
        private const val KEY_BASS_BOOST = "eq_bass_boost"
        private const val KEY_VIRTUALIZER = "eq_virtualizer"
        // A band key is this prefix followed by the band index, for example eq_band_3 for band 3.
        private const val KEY_BAND_PREFIX = "eq_band_"
    }

    /**
     * Attaches native effects to the given audio session ID.
     */
    fun attachToAudioSession(audioSessionId: Int) {
        // Returns before release runs, so a zero session id leaves any effects that are already
        // attached in place.
        if (audioSessionId == 0) return

        // Clean up existing effects
        release()

        try {
            // 1. Initialize Equalizer
            equalizer = Equalizer(0, audioSessionId)
            val eq = equalizer!!

            // 2. Initialize Bass Boost
            bassBoost = BassBoost(0, audioSessionId)
            val bass = bassBoost!!

            // 3. Initialize Virtualizer
            virtualizer = Virtualizer(0, audioSessionId)
            val virt = virtualizer!!

            // Build initial bands list & presets list
            val numBands = eq.numberOfBands
            val bandRange = eq.bandLevelRange
            // bandLevelRange holds min at index 0 and max at index 1, in millibels; when it is
            // null, a fixed symmetric range is reported in the bands instead.
            val minLevel: Short = bandRange?.get(0) ?: (-1500).toShort()
            val maxLevel: Short = bandRange?.get(1) ?: 1500.toShort()

            // Presets
            val numPresets = eq.numberOfPresets
            val presetNames = mutableListOf<String>()
            for (i in 0 until numPresets.toInt()) {
                // A null name gets a generated label, so index 2 becomes "Preset 2".
                presetNames.add(eq.getPresetName(i.toShort()) ?: "Preset $i")
            }

            // Apply saved / default active state & bands to native effects
            val curState = _state.value
            // One enabled flag drives all three effects together.
            eq.enabled = curState.isEnabled
            bass.enabled = curState.isEnabled
            virt.enabled = curState.isEnabled

            // Restore band config or preset
            if (curState.currentPreset >= 0 && curState.currentPreset < numPresets) {
                // A saved preset wins only if the device has that index; the -1 custom marker or
                // an index the device lacks falls through to restoring individual bands.
                eq.usePreset(curState.currentPreset)
            } else {
                for (i in 0 until numBands.toInt()) {
                    // Int.MIN_VALUE means the band was never saved, so untouched bands keep the
                    // device's current level.
                    val savedLevel = prefs.getInt("$KEY_BAND_PREFIX$i", Int.MIN_VALUE)
                    if (savedLevel != Int.MIN_VALUE) {
                        // A failing band is logged and skipped, so the remaining bands and the
                        // strengths below are still restored.
                        try {
                            eq.setBandLevel(i.toShort(), savedLevel.toShort())
                        } catch (e: Exception) {
                            Log.w(TAG, "Failed setting band $i level: ${e.message}")
                        }
                    }
                }
            }

            // Restore Bass Boost & Virtualizer strengths
            try {
                bass.setStrength(curState.bassBoostStrength)
            } catch (e: Exception) {
                Log.w(TAG, "Failed setting bass boost: ${e.message}")
            }

            try {
                virt.setStrength(curState.virtualizerStrength)
            } catch (e: Exception) {
                Log.w(TAG, "Failed setting virtualizer: ${e.message}")
            }

            // Update state with retrieved values/items
            val bandsList = (0 until numBands.toInt()).map { i ->
                val freq = eq.getCenterFreq(i.toShort()) / 1000 // mHz to Hz
                // Levels are read back from the effect rather than from preferences, so the state
                // shows what the device actually applied, whether from a preset or from custom
                // bands.
                EqualizerBand(
                    index = i.toShort(),
                    centerFreqHz = freq,
                    minLevelMilliBel = minLevel,
                    maxLevelMilliBel = maxLevel,
                    currentLevelMilliBel = eq.getBandLevel(i.toShort())
                )
            }

            // If the device reports no presets, the previously held preset list is kept.
            _state.value = _state.value.copy(
                isEnabled = curState.isEnabled,
                currentPreset = curState.currentPreset,
                presets = if (presetNames.isNotEmpty()) presetNames else _state.value.presets,
                bands = bandsList
            )

        } catch (e: Exception) {
            // A failure while creating the effects skips all the remaining setup, and effects
            // created before the failure stay in their fields until the next release.
            Log.e(TAG, "Failed to attach equalizer to session $audioSessionId", e)
        }
    }

    fun setEnabled(enabled: Boolean) {
        try {
            equalizer?.enabled = enabled
            bassBoost?.enabled = enabled
            virtualizer?.enabled = enabled

            _state.value = _state.value.copy(isEnabled = enabled)
            prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()

            // Disabling only switches the effects off; enabling also re-pushes the preset, bands
            // and strengths from state.
            if (enabled) {
                // Re-apply the stored levels to the native effects
                applyCurrentState()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in setEnabled", e)
        }
    }

    fun setBandLevel(bandIndex: Short, milliBel: Short) {
        try {
            equalizer?.setBandLevel(bandIndex, milliBel)

            val cur = _state.value
            val newBands = cur.bands.map {
                if (it.index == bandIndex) it.copy(currentLevelMilliBel = milliBel) else it
            }
            // Any manual band change switches state into custom mode (-1); before an attach the
            // bands list is empty, so state bands stay unchanged.
            _state.value = cur.copy(bands = newBands, currentPreset = -1) // Custom preset

            // The preference is written even when no band in state matches, so the level is still
            // restored on the next attach.
            prefs.edit()
                .putInt(KEY_PRESET, -1)
                .putInt("$KEY_BAND_PREFIX$bandIndex", milliBel.toInt())
                .apply()
        } catch (e: Exception) {
            Log.e(TAG, "Error in setBandLevel", e)
        }
    }

    fun setPreset(presetIndex: Short) {
        try {
            // An out-of-range index or a missing equalizer skips the native call, but state and
            // preferences below still record presetIndex.
            if (equalizer != null && presetIndex >= 0 && presetIndex < equalizer!!.numberOfPresets) {
                equalizer!!.usePreset(presetIndex)
            }

            // Fetch updated band levels after native preset application
            val newBands = if (equalizer != null) {
                // Each level is read back after the preset is applied and saved as a band
                // preference, so a later switch to custom mode starts from the preset's values.
                _state.value.bands.map { band ->
                    val updatedLevel = equalizer!!.getBandLevel(band.index)
                    prefs.edit().putInt("$KEY_BAND_PREFIX${band.index}", updatedLevel.toInt()).apply()
                    band.copy(currentLevelMilliBel = updatedLevel)
                }
            } else {
                _state.value.bands
            }

            _state.value = _state.value.copy(currentPreset = presetIndex, bands = newBands)
            prefs.edit().putInt(KEY_PRESET, presetIndex.toInt()).apply()
        } catch (e: Exception) {
            Log.e(TAG, "Error in setPreset", e)
        }
    }

    fun setBassBoost(strength: Short) {
        try {
            // If the effect throws on this strength, the catch logs it before state or preferences
            // change.
            bassBoost?.setStrength(strength)
            _state.value = _state.value.copy(bassBoostStrength = strength)
            prefs.edit().putInt(KEY_BASS_BOOST, strength.toInt()).apply()
        } catch (e: Exception) {
            Log.e(TAG, "Error in setBassBoost", e)
        }
    }

    fun setVirtualizer(strength: Short) {
        try {
            virtualizer?.setStrength(strength)
            _state.value = _state.value.copy(virtualizerStrength = strength)
            prefs.edit().putInt(KEY_VIRTUALIZER, strength.toInt()).apply()
        } catch (e: Exception) {
            Log.e(TAG, "Error in setVirtualizer", e)
        }
    }

    /**
     * Pushes the in-memory state, not preferences, into whichever effects exist, using the same
     * preset-or-bands rule as attachToAudioSession.
     */
    private fun applyCurrentState() {
        val curState = _state.value
        try {
            equalizer?.enabled = curState.isEnabled
            bassBoost?.enabled = curState.isEnabled
            virtualizer?.enabled = curState.isEnabled

            equalizer?.let { eq ->
                val numPresets = eq.numberOfPresets
                if (curState.currentPreset >= 0 && curState.currentPreset < numPresets) {
                    eq.usePreset(curState.currentPreset)
                } else {
                    curState.bands.forEach { band ->
                        try {
                            eq.setBandLevel(band.index, band.currentLevelMilliBel)
                        } catch (e: Exception) {
                            Log.w(TAG, "Failed applying band ${band.index}: ${e.message}")
                        }
                    }
                }
            }

            // An exception here goes to the outer catch, so a failed bass boost also skips setting
            // the virtualizer.
            bassBoost?.setStrength(curState.bassBoostStrength)
            virtualizer?.setStrength(curState.virtualizerStrength)
        } catch (e: Exception) {
            Log.e(TAG, "Error in applyCurrentState", e)
        }
    }

    /**
     * The finally block clears the fields even if a release throws, so a released effect is never
     * reused and setters fall back to updating only state and preferences.
     */
    fun release() {
        try {
            equalizer?.release()
            bassBoost?.release()
            virtualizer?.release()
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing audio effects", e)
        } finally {
            equalizer = null
            bassBoost = null
            virtualizer = null
        }
    }
}
