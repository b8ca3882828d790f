package com.example.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.example.player.silentWav
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaScannerConnection

/**
 * Test fixture: the device's MediaStore audio table as the "media" provider, holding the rows a test
 * adds; each row's audio opens as a silent 5-minute WAV. Deleting is refused, as for a file the app does not own.
 */
class FakeMediaStore : ContentProvider() {
    private val rows = mutableListOf<Array<Any?>>()

    fun add(id: Long, title: String, artist: String, album: String, durationMs: Long = 200_000L, folder: String = artist) {
        val path = "/storage/emulated/0/Music/$folder/$title.mp3"
        rows += arrayOf(id, title, artist, album, id, durationMs, path, 4_000_000L, 1_700_000_000L + id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        silentWav(File.createTempFile("song", ".wav"), 300), ParcelFileDescriptor.MODE_READ_ONLY)

    /** Files the app hands to the media scanner are indexed as untagged audio, as the device's scanner does. */
    private fun scanned() = ShadowMediaScannerConnection.getSavedPaths().sorted().map(::File).filter { it.exists() }
        .mapIndexed { i, f -> arrayOf<Any?>(10_000L + i, f.nameWithoutExtension, "<unknown>", f.parentFile?.name, 0L, 180_000L, f.path, f.length(), f.lastModified() / 1000) }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection ?: COLUMNS).apply { (rows + scanned()).forEach { addRow(it) } }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        private val COLUMNS = arrayOf("_id", "title", "artist", "album", "album_id", "duration", "_data", "_size", "date_added")

        fun register(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }
}
