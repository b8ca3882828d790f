/*
 * Records up to about 5.5 seconds of 16 kHz mono microphone audio on a background coroutine, feeds
 * each chunk to a fingerprint generator, then sends the encoded signature to the recognition
 * client and stores any match in the history repository. Progress goes out through two StateFlows:
 * state moves from Idle to Listening (republished per chunk), then Searching, then Success,
 * NotFound or Error, while liveAmplitude carries the latest normalized loudness. recognitionJob
 * and activeAudioRecord are shared between the recording coroutine and stop(), so stop() can
 * cancel the job and release the microphone from outside it.
 */
package com.example.recognition

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.sqrt

class AudioRecognitionManager(
    private val context: Context,
    val historyRepository: RecognitionHistoryRepository = RecognitionHistoryRepository(context),
    private val shazamClient: ShazamRecognitionClient = ShazamRecognitionClient()
) {
    private val _state = MutableStateFlow<RecognitionUiState>(RecognitionUiState.Idle)
    val state: StateFlow<RecognitionUiState> = _state.asStateFlow()

    private val _liveAmplitude = MutableStateFlow(0f)
    val liveAmplitude: StateFlow<Float> = _liveAmplitude.asStateFlow()

    private var recognitionJob: Job? = null
    /**
     * Set only while the recorder is running, so stop() can stop and release it; the coroutine's
     * finally block clears it again.
     */
    private var activeAudioRecord: AudioRecord? = null

    companion object {
        private const val TAG = "AudioRecognitionMgr"
        private const val SAMPLE_RATE = 16000
        private const val RECORD_DURATION_SECONDS = 5.5f // 5.5 seconds recording
    }

    fun resetState() {
        recognitionJob?.cancel()
        _state.value = RecognitionUiState.Idle
    }

    /**
     * Ignored while a run is Listening or Searching, so a second tap cannot open a second
     * recorder; from Idle or any finished state a new job replaces the old one.
     */
    fun startListening(scope: CoroutineScope) {
        if (_state.value is RecognitionUiState.Listening || _state.value is RecognitionUiState.Searching) {
            return
        }

        recognitionJob?.cancel()

        recognitionJob = scope.launch(Dispatchers.Default) {
            // The size is in bytes and has a floor of 4096, so a reported minimum of, say, 1280
            // still gives a 4096-byte internal buffer.
            val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ).coerceAtLeast(4096)

            val record = try {
                AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize
                ).apply {
                    // A recorder that fails to initialize does not throw, so its state is checked
                    // here and the coroutine ends with an Error before startRecording is called.
                    if (state != AudioRecord.STATE_INITIALIZED) {
                        release()
                        _state.value = RecognitionUiState.Error("Mikrofon başladıla bilmədi.")
                        return@launch
                    }
                    activeAudioRecord = this
                    startRecording()
                }
            } catch (e: SecurityException) {
                _state.value = RecognitionUiState.Error("Mikrofon icazəsi tələb olunur.")
                return@launch
            } catch (e: Exception) {
                Log.e(TAG, "Failed to start AudioRecord", e)
                _state.value = RecognitionUiState.Error("Mikrofon xətası: ${e.localizedMessage}")
                return@launch
            }

            val fingerprintGenerator = ShazamFingerprintGenerator()
            // 256 samples at 16 kHz is 16 ms of audio, so amplitude and progress are republished
            // roughly 60 times a second.
            val chunkBuffer = ShortArray(256)

            val startTimeMs = System.currentTimeMillis()
            _state.value = RecognitionUiState.Listening(elapsedSeconds = 0f, liveAmplitude = 0f)

            var totalSamplesRead = 0

            try {
                // isActive turns false when stop(), resetState() or a new startListening cancels
                // the job, which ends recording early.
                while (isActive) {
                    val read = record.read(chunkBuffer, 0, chunkBuffer.size)
                    if (read > 0) {
                        totalSamplesRead += read
                        fingerprintGenerator.feedSamples(chunkBuffer, read)

                        // compute RMS amplitude
                        var sumSquare = 0.0
                        for (i in 0 until read) {
                            val s = chunkBuffer[i].toDouble()
                            sumSquare += s * s
                        }
                        // Root mean square of the chunk's 16-bit samples; for example, samples of
                        // ±1750 give an RMS of 1750.
                        val rms = sqrt(sumSquare / read).toFloat()
                        // Normalize RMS to [0.05, 1.0]
                        val normalizedAmplitude = (rms / 3500f).coerceIn(0.05f, 1f)
                        _liveAmplitude.value = normalizedAmplitude

                        val elapsed = (System.currentTimeMillis() - startTimeMs) / 1000f
                        _state.value = RecognitionUiState.Listening(
                            elapsedSeconds = elapsed,
                            liveAmplitude = normalizedAmplitude
                        )

                        // The limit is measured by wall-clock time since start, not by the number
                        // of samples read.
                        if (elapsed >= RECORD_DURATION_SECONDS) {
                            break
                        }
                    } else if (read < 0) {
                        Log.e(TAG, "AudioRecord read error: $read")
                        break
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error during audio recording", e)
            } finally {
                // Runs on normal completion, read errors and cancellation alike, so the microphone
                // is always released when this coroutine finishes.
                try {
                    record.stop()
                    record.release()
                } catch (e: Exception) {
                    // ignore
                }
                activeAudioRecord = null
            }

            // After cancellation the coroutine leaves without touching state, leaving it to the
            // code that cancelled.
            if (!isActive) {
                return@launch
            }

            // Recording finished. Switch to Searching
            _liveAmplitude.value = 0f
            _state.value = RecognitionUiState.Searching

            // Calculate durationMs
            val recordedSeconds = totalSamplesRead.toFloat() / SAMPLE_RATE.toFloat()
            // Based on samples actually read: 88000 samples give 5500 ms, while a run of 8000
            // samples (500 ms) is reported as 1000 ms.
            val durationMs = (recordedSeconds * 1000f).toInt().coerceAtLeast(1000)

            // Encode fingerprint to Shazam signature URI
            val signatureUri = try {
                fingerprintGenerator.encodeToUri()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to encode Shazam signature", e)
                null
            }

            // Fewer than 5 peaks is reported as NotFound without contacting the client.
            if (signatureUri == null || fingerprintGenerator.getTotalPeaks() < 5) {
                Log.w(TAG, "Not enough audio peaks captured (${fingerprintGenerator.getTotalPeaks()})")
                _state.value = RecognitionUiState.NotFound
                return@launch
            }

            // Query API with fingerprint URI
            val result = shazamClient.recognize(signatureUri, durationMs)

            if (result != null) {
                // Only successful matches are stored in history.
                historyRepository.addTrack(result)
                _state.value = RecognitionUiState.Success(result)
            } else {
                _state.value = RecognitionUiState.NotFound
            }
        }
    }

    /**
     * The playing song changed: a finished result (match, no match, error) is cleared back to
     * Idle, while a run that is still Listening or Searching goes on.
     */
    fun notifyPlaybackSongChanged(songId: Long?) {
        val current = _state.value
        if (current is RecognitionUiState.Success || current is RecognitionUiState.NotFound || current is RecognitionUiState.Error) {
            _state.value = RecognitionUiState.Idle
        }
    }

    /**
     * Unlike the coroutine's own cleanup, this always ends in Idle and resets the amplitude, so
     * the UI returns to its start state at once.
     */
    fun stop() {
        recognitionJob?.cancel()
        recognitionJob = null
        try {
            activeAudioRecord?.stop()
            activeAudioRecord?.release()
        } catch (e: Exception) {
            // ignore
        }
        activeAudioRecord = null
        _liveAmplitude.value = 0f
        _state.value = RecognitionUiState.Idle
    }
}
