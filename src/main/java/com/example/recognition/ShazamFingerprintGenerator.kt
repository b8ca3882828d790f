/*
 * Turns a stream of 16-bit audio samples into a compact peak signature and packs it as a base64
 * data URI. feedSamples drives everything: each 128-sample hop refills a 2048-sample ring, runs a
 * windowed FFT and spreads the result across nearby bins and frames. Once 46 hops exist, it scans
 * a delayed frame for local maxima and files them into four frequency bands. encodeToUri then
 * serialises those band lists behind a fixed header, patches in sizes and a CRC32, and encodes the
 * bytes. All rings wrap by masking with their power-of-two size minus one, and nothing here clears
 * them, so one instance keeps everything fed since construction.
 */
package com.example.recognition

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.max

class ShazamFingerprintGenerator {
    /**
     * Circular window of the latest 2048 samples; ringSamplesIdx points at the oldest sample,
     * which is also where the next hop is written.
     */
    private val ringSamples = ShortArray(2048)
    private var ringSamplesIdx = 0

    /**
     * Hann-style weights computed over 2049 points with i shifted by one, so neither end of the
     * 2048-sample window is exactly zero.
     */
    private val hanning = FloatArray(2048) { i ->
        (1.0f - kotlin.math.cos((2.0 * PI * (i + 1)) / 2049.0).toFloat()) * 0.5f
    }

    private val workReal = FloatArray(2048)
    private val workImag = FloatArray(2048)

    /**
     * Ring of the last 256 power spectra, 1025 bins each (DC through Nyquist of a 2048-point FFT);
     * fftOutputsIdx is the next slot to write.
     */
    private val fftOutputs = Array(256) { FloatArray(1025) }
    private var fftOutputsIdx = 0

    /**
     * Same-shaped ring holding each spectrum after frequency and time max-spreading, used as
     * thresholds when testing peaks.
     */
    private val spreadFfts = Array(256) { FloatArray(1025) }
    private var spreadFftsIdx = 0

    private var numSpreadDone = 0
    /**
     * Accepted peaks, one list per frequency band, appended in pass order so encodeToUri can
     * delta-encode them.
     */
    private val peaksByBand = Array(4) { mutableListOf<SoundPeak>() }

    /**
     * Forward-transform twiddle factors; half the circle is enough because butterflies only use
     * index k * step with k below halfLen.
     */
    private val twiddleCos = FloatArray(1024)
    private val twiddleSin = FloatArray(1024)

    private var totalSamples = 0

    init {
        for (i in 0 until 1024) {
            val angle = -2.0 * PI * i / 2048.0
            twiddleCos[i] = kotlin.math.cos(angle).toFloat()
            twiddleSin[i] = kotlin.math.sin(angle).toFloat()
        }
    }

    /**
     * Only whole 128-sample hops are processed, and a remainder under 128 is not kept for the next
     * call, though totalSamples still counts it: 300 samples run two hops and leave 44 unused.
     */
    fun feedSamples(samples: ShortArray, len: Int = samples.size) {
        totalSamples += len
        var pos = 0
        val hopSize = 128
        while (pos + hopSize <= len) {
            for (i in 0 until hopSize) {
                ringSamples[(ringSamplesIdx + i) and 2047] = samples[pos + i]
            }
            ringSamplesIdx = (ringSamplesIdx + hopSize) and 2047
            
            doFft()
            doSpread()
            
            numSpreadDone += 1
            // Recognition lags 46 hops behind so that the frame it examines already has later
            // frames spread back into it.
            if (numSpreadDone >= 46) {
                doRecognition()
            }
            pos += hopSize
        }
    }

    private fun doFft() {
        for (i in 0 until 2048) {
            // Reading from ringSamplesIdx, the oldest slot, lays the window out in time order.
            workReal[i] = ringSamples[(ringSamplesIdx + i) and 2047].toFloat() * hanning[i]
            workImag[i] = 0.0f
        }
        
        fftRadix2(workReal, workImag)
        
        val outBuf = fftOutputs[fftOutputsIdx]
        for (i in 0 until 1025) {
            val re = workReal[i]
            val im = workImag[i]
            // Power is scaled down by 2^17 and floored at 1e-10 so later logarithms never see
            // zero.
            var mag = (re * re + im * im) / (1 shl 17).toFloat()
            if (mag < 1e-10f) mag = 1e-10f
            outBuf[i] = mag
        }
        fftOutputsIdx = (fftOutputsIdx + 1) and 255
    }

    /**
     * In-place iterative radix-2 FFT: a bit-reversal reorder of both arrays, then butterfly passes
     * of doubling length, where step = 2048 / len picks every step-th twiddle (len 2 uses only
     * index 0, len 2048 uses all 1024).
     */
    private fun fftRadix2(real: FloatArray, imag: FloatArray) {
        var j = 0
        // j tracks the bit-reversed counterpart of i; swapping only when i < j exchanges each pair
        // once.
        for (i in 0 until 2047) {
            if (i < j) {
                val tr = real[i]
                real[i] = real[j]
                real[j] = tr
                
                val ti = imag[i]
                imag[i] = imag[j]
                imag[j] = ti
            }
            var k = 1024
            while (k <= j) {
                j -= k
                k = k shr 1
            }
            j += k
        }
        
        var len = 2
        while (len <= 2048) {
            val halfLen = len shr 1
            val step = 2048 / len
            var i = 0
            while (i < 2048) {
                for (k in 0 until halfLen) {
                    val twiddleIdx = k * step
                    val wr = twiddleCos[twiddleIdx]
                    val wi = twiddleSin[twiddleIdx]
                    
                    val uRe = real[i + k]
                    val uIm = imag[i + k]
                    
                    val vRe = real[i + k + halfLen] * wr - imag[i + k + halfLen] * wi
                    val vIm = real[i + k + halfLen] * wi + imag[i + k + halfLen] * wr
                    
                    real[i + k] = uRe + vRe
                    imag[i + k] = uIm + vIm
                    real[i + k + halfLen] = uRe - vRe
                    imag[i + k + halfLen] = uIm - vIm
                }
                i += len
            }
            len = len shl 1
        }
    }

    /**
     * Must run right after doFft, since it takes the frame just written at fftOutputsIdx - 1.
     */
    private fun doSpread() {
        val inBuf = fftOutputs[(fftOutputsIdx - 1) and 255]
        val outBuf = spreadFfts[spreadFftsIdx]
        System.arraycopy(inBuf, 0, outBuf, 0, 1025)
        
        // Frequency spread: each bin becomes the max of itself and the next two bins; stopping
        // before 1023 keeps i + 2 in range, so the last two bins stay as copied.
        for (i in 0 until 1023) {
            outBuf[i] = max(outBuf[i], max(outBuf[i + 1], outBuf[i + 2]))
        }
        
        // Time spread: every bin is pushed into the spread frames 1, 3 and 6 slots back, raising
        // each to at least this frame's value.
        for (i in 0 until 1025) {
            val curVal = outBuf[i]
            for (offset in FORMER_OFFSETS) {
                val backBufIdx = (spreadFftsIdx - offset) and 255
                spreadFfts[backBufIdx][i] = max(spreadFfts[backBufIdx][i], curVal)
            }
        }
        spreadFftsIdx = (spreadFftsIdx + 1) and 255
    }

    /**
     * A bin becomes a peak only if its power is at least 1/64 and strictly above the spread values
     * at neighbouring bins and at several other frames; its position is then refined by parabolic
     * interpolation on a log scale.
     */
    private fun doRecognition() {
        val fftBufIdx = (fftOutputsIdx - 46) and 255
        val spreadBufIdx = (spreadFftsIdx - 49) and 255
        val fftMinus46 = fftOutputs[fftBufIdx]
        val spreadMinus49 = spreadFfts[spreadBufIdx]
        
        // Bins 10 through 1014 keep every binPos + offset from NEIGHBOR_OFFSETS and the plus or
        // minus one lookups inside 0..1024.
        for (binPos in 10..1014) {
            val fftMag = fftMinus46[binPos]
            if (fftMag < 1.0f / 64.0f) continue
            if (fftMag < spreadMinus49[binPos - 1]) continue
            
            var maxNeighbor = 0.0f
            for (offset in NEIGHBOR_OFFSETS) {
                maxNeighbor = max(maxNeighbor, spreadMinus49[binPos + offset])
            }
            if (fftMag <= maxNeighbor) continue
            
            // Offsets are added to spreadFftsIdx and wrapped, so negative ones reach back directly
            // and large positive ones wrap to earlier frames: with spreadFftsIdx 0, -53 gives slot
            // 203 and 165 gives slot 165, which is 91 frames back.
            for (currentOffset in OTHER_ADJACENT_OFFSETS) {
                val candidateIdx = (spreadFftsIdx + currentOffset) and 255
                maxNeighbor = max(maxNeighbor, spreadFfts[candidateIdx][binPos - 1])
            }
            if (fftMag <= maxNeighbor) continue
            
            // The scale maps the 1/64 floor to about 0, since ln(1/64) * 1477.3 is close to -6144,
            // and maps a power of 1.0 to 6144.
            val logMag = ln(max(1.0f / 64.0f, fftMag)) * 1477.3f + 6144.0f
            val logMagBefore = ln(max(1.0f / 64.0f, fftMinus46[binPos - 1])) * 1477.3f + 6144.0f
            val logMagAfter = ln(max(1.0f / 64.0f, fftMinus46[binPos + 1])) * 1477.3f + 6144.0f
            
            val variation1 = logMag
            // A non-positive curvature means the log values do not bend downward at this bin;
            // skipping it also avoids dividing by zero below.
            val curvature = 2.0f * logMag - logMagBefore - logMagAfter
            if (curvature <= 0.0f) continue
            val variation2 = (logMagAfter - logMagBefore) * 32.0f / curvature
            
            // Positions are held in 1/64-bin steps: binPos 100 with variation2 of 12 gives 6412.
            val correctedBin = binPos * 64 + variation2.toInt()
            // Each step is 16000 / 2 / 1024 / 64 = 0.1220703125 Hz, so 6412 becomes about 782.7 Hz
            // and lands in band 1.
            val freqHz = correctedBin * (16000.0f / 2.0f / 1024.0f / 64.0f)
            
            var band = -1
            if (freqHz in 250.0f..519.99f) {
                band = 0
            } else if (freqHz in 520.0f..1449.99f) {
                band = 1
            } else if (freqHz in 1450.0f..3499.99f) {
                band = 2
            } else if (freqHz in 3500.0f..5500.0f) {
                band = 3
            }
            
            if (band < 0) continue
            
            // Pass numbers start at 0 for the first examined frame and only increase, which keeps
            // encoded deltas non-negative.
            val passNumber = numSpreadDone - 46
            peaksByBand[band].add(SoundPeak(passNumber, variation1.toInt().toShort(), correctedBin.toShort()))
        }
    }

    fun getTotalPeaks(): Int {
        return peaksByBand.sumOf { it.size }
    }

    /**
     * Builds the signature in one buffer, then patches fields known only at the end; sizes are
     * written before the CRC because the checksum covers them.
     */
    fun encodeToUri(): String {
        val contents = ByteArrayOutputStream()
        val header = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN)
        header.putInt(-889313920) // 0xCAFE2580
        header.putInt(0)
        header.putInt(0)
        header.putInt(-1810785280) // 0x94119C00
        header.putInt(0)
        header.putInt(0)
        header.putInt(0)
        header.putInt(402653184) // 0x18000000
        header.putInt(0)
        header.putInt(0)
        // The sample count includes remainders that feedSamples never processed.
        header.putInt(3840 + totalSamples)
        header.putInt(8126464) // 0x007C0000
        contents.write(header.array())
        
        val sampleRateMarker = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
        sampleRateMarker.putInt(1 shl 30) // 0x40000000
        sampleRateMarker.putInt(0)
        contents.write(sampleRateMarker.array())
        
        for (band in 0 until 4) {
            val peaks = peaksByBand[band]
            if (peaks.isEmpty()) continue
            
            val bandBytes = ByteArrayOutputStream()
            var lastPass = 0
            for (peak in peaks) {
                // A gap of 255 or more passes is written as a 0xFF escape plus the absolute pass
                // in 4 bytes, after which the ordinary delta is 0; each peak then adds 5 bytes:
                // delta, magnitude and bin.
                val delta = peak.fftPass - lastPass
                if (delta >= 255) {
                    bandBytes.write(0xFF)
                    val longDelta = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    longDelta.putInt(peak.fftPass)
                    bandBytes.write(longDelta.array())
                    lastPass = peak.fftPass
                }
                val smallDelta = (peak.fftPass - lastPass) and 0xFF
                bandBytes.write(smallDelta)
                
                val payload = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                payload.putShort(peak.magnitude)
                payload.putShort(peak.bin)
                bandBytes.write(payload.array())
                
                lastPass = peak.fftPass
            }
            
            val payloadBytes = bandBytes.toByteArray()
            val bandHeader = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
            bandHeader.putInt(1610809408 + band) // 0x60030040 + band
            bandHeader.putInt(payloadBytes.size)
            contents.write(bandHeader.array())
            contents.write(payloadBytes)
            
            // Pads each band to a 4-byte boundary: 3 peaks give 15 bytes and one zero byte of
            // padding.
            val padding = (4 - (payloadBytes.size % 4)) % 4
            for (i in 0 until padding) {
                contents.write(0)
            }
        }
        
        // The size excludes the 48-byte header.
        val rawBytes = contents.toByteArray()
        val totalSize = rawBytes.size - 48
        val sizeBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        sizeBuffer.putInt(totalSize)
        val sizeArr = sizeBuffer.array()
        
        // Offset 8 is the third header int and offset 52 the second int of the 8-byte block that
        // follows the header.
        System.arraycopy(sizeArr, 0, rawBytes, 8, 4)
        System.arraycopy(sizeArr, 0, rawBytes, 52, 4)
                
        // The CRC32 covers everything from offset 8, so it is computed last and stored at offset
        // 4, outside its own range.
        val crc = CRC32()
        crc.update(rawBytes, 8, rawBytes.size - 8)
        val crcVal = crc.value.toInt()
        val crcBuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        crcBuf.putInt(crcVal)
        System.arraycopy(crcBuf.array(), 0, rawBytes, 4, 4)
                
        // If the Android encoder throws, the java.util encoder is used instead; it likewise emits
        // a single unwrapped line.
        val encoded = try {
            Base64.encodeToString(rawBytes, Base64.NO_WRAP)
        } catch (e: Throwable) {
            java.util.Base64.getEncoder().encodeToString(rawBytes)
        }
        return "data:audio/vnd.shazam.sig;base64,$encoded"
    }

    companion object {
        private val FORMER_OFFSETS = intArrayOf(1, 3, 6)
        private val NEIGHBOR_OFFSETS = intArrayOf(-10, -7, -4, -3, 1, 2, 5, 8)
        private val OTHER_ADJACENT_OFFSETS = intArrayOf(-53, -45, 165, 172, 179, 186, 193, 200, 214, 221, 228, 235, 242, 249)
    }
}
