package com.example.player

import androidx.media3.exoplayer.ExoPlayer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Writes a silent mono 16-bit 8 kHz WAV file of the given length. */
fun silentWav(file: File, seconds: Int): File {
    val data = 8000 * 2 * seconds
    val b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
    b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(data)
    return file.apply { writeBytes(b.array()) }
}

/** Releases the process's PlayerManager: the singleton would otherwise outlive a test's application and looper. */
fun releasePlayerManager() {
    val field = PlayerManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    val pm = field.get(null) as PlayerManager? ?: return
    field.set(null, null)
    // One left by an earlier test belongs to that test's (gone) application: it is only dropped.
    runCatching { (PlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }.get(pm) as ExoPlayer).release() }
}
