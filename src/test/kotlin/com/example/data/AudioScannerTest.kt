/*
 * Registers small fake ContentProviders under the MediaStore authority and the external-storage
 * documents authority. Each query answers with a MatrixCursor of the requested columns. One test
 * checks how MediaStore rows become Songs and per-folder counts. One checks the pure path rules
 * for excluded and auto-hidden folders. One walks a linked document tree, reusing songs already
 * known by file path.
 */
package com.example.data

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.example.model.FolderInfo
import com.example.model.Song
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Device rows come from small providers standing in for MediaStore and the SAF storage provider. */
@RunWith(RobolectricTestRunner::class)
class AudioScannerTest {
    /**
     * The providers are registered per test, so the scanner sees only the rows that test sets up.
     */
    private val scanner = AudioScanner(ApplicationProvider.getApplicationContext())

    @Test
    fun deviceScanReadsMediaStoreRowsIntoSongsAndFolders() = runBlocking {
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        val (songs, folders) = scanner.scanDeviceAudio()
        // Row 12 has the blank title " ", and its title comes out as "two", the file name without
        // extension.
        assertEquals(listOf("Song One", "two", "Ding"), songs.map { it.title })
        val one = songs[0]
        // The content URI is the external audio base plus _ID 11, and the art URI is the album-art
        // base plus ALBUM_ID 3.
        assertEquals(Uri.parse("content://media/external/audio/media/11"), one.contentUri)
        assertEquals(Uri.parse("content://media/external/audio/albumart/3"), one.albumArtUri)
        assertEquals(listOf("/storage/emulated/0/Music", "Music", "/storage/emulated/0/Music/a.mp3"),
            listOf(one.folderPath, one.folderName, one.filePath))
        // DATE_ADDED of 1,700,000,000 seconds becomes 1,700,000,000,000 ms, that is, × 1000.
        assertEquals(listOf(185000L, 4000L, 1_700_000_000_000L), listOf(one.durationMs, one.sizeBytes, one.dateAdded))
        // Folders are grouped by the parent directory of DATA: Music holds a.mp3 and two.mp3,
        // giving 2; Ringtones holds 1.
        assertEquals(listOf(FolderInfo("/storage/emulated/0/Music", "Music", 2),
            FolderInfo("/storage/emulated/0/Ringtones", "Ringtones", 1)), folders)
        // The scanned Ringtones folder is hidden automatically, and excluding it hides its song.
        val junk = folders.filter { AudioScanner.shouldAutoHideFolder(it.name, it.path) }.map { it.path }.toSet()
        assertEquals(listOf("Song One", "two"), songs.filter { !AudioScanner.isPathExcluded(it.folderPath, junk) }.map { it.title })
    }

    @Test
    fun folderRules() {
        // The excluded entry ends with a trailing slash.
        val excluded = setOf("/storage/emulated/0/Music/")
        assertTrue(AudioScanner.isPathExcluded("/storage/emulated/0/Music", excluded))
        // Matching ignores case and also covers subfolders.
        assertTrue(AudioScanner.isPathExcluded("/STORAGE/emulated/0/music/Rock/", excluded))
        // A shared prefix is not enough: Music2 is not inside Music.
        assertFalse(AudioScanner.isPathExcluded("/storage/emulated/0/Music2", excluded))
        // An empty entry or the root entry does not exclude every path.
        assertFalse(AudioScanner.isPathExcluded("/storage/emulated/0/Music", setOf("", "/")))
        // System sound folders, voice-note folders, Android/data paths and any dot-folder segment
        // are auto-hidden; an ordinary Music subfolder is not.
        assertTrue(AudioScanner.shouldAutoHideFolder("Notifications", "/storage/emulated/0/Notifications"))
        assertTrue(AudioScanner.shouldAutoHideFolder("202401", "/s/WhatsApp/Media/WhatsApp Voice Notes/202401"))
        assertTrue(AudioScanner.shouldAutoHideFolder("cache", "/storage/emulated/0/Android/data/app/cache"))
        assertTrue(AudioScanner.shouldAutoHideFolder("x", "/storage/emulated/0/.hidden/x"))
        assertFalse(AudioScanner.shouldAutoHideFolder("Rock", "/storage/emulated/0/Music/Rock"))
    }

    @Test
    fun linkedFolderTreeIsWalkedAndKnownPathsKeepTheirSong() = runBlocking {
        Robolectric.setupContentProvider(Tree::class.java, TREE_AUTHORITY)
        val known = Song(42L, "Known", "Ar", "Al", 1L, Uri.parse("content://media/external/audio/media/42"),
            filePath = "/storage/emulated/0/Music/a.mp3")
        val tree = DocumentsContract.buildTreeDocumentUri(TREE_AUTHORITY, "primary:Music")
        // The known map is keyed by filePath, and "primary:Music/a.mp3" resolves to the same
        // device path, so the known Song is returned as it is.
        val (songs, folder) = scanner.scanCustomFolder(tree, mapOf(known.filePath to known))
        // The count is 2: cover.jpg is skipped, while b.flac counts even though its MIME type is
        // generic.
        assertEquals(FolderInfo("/storage/emulated/0/Music", "Music", 2), folder)
        assertEquals(known, songs[0])
        val b = songs[1]
        assertEquals(listOf("b", "/storage/emulated/0/Music/Rock", "Rock", "/storage/emulated/0/Music/Rock/b.flac"),
            listOf(b.title, b.folderPath, b.folderName, b.filePath))
        // hashCode is an Int; toLong sign-extends it, and the mask clears the sign bit. For
        // example, a hash of -1 gives 0x7FFFFFFFFFFFFFFF, so the id is never negative.
        assertEquals(b.filePath.hashCode().toLong() and Long.MAX_VALUE, b.id)
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Music/Rock/b.flac"), b.contentUri)
        // COLUMN_SIZE 2048 and COLUMN_LAST_MODIFIED 5000 are taken as size and dateAdded
        // unchanged.
        assertEquals(listOf(2048L, 5000L), listOf(b.sizeBytes, b.dateAdded))
        // No provider answers for this authority, so the folder result is null instead of a thrown
        // exception.
        val gone = DocumentsContract.buildTreeDocumentUri("com.example.nothing", "primary:Music")
        assertEquals(null, scanner.scanCustomFolder(gone).second)
    }

    /**
     * Only query() does real work. The projection must be non-null, and columns missing from a row
     * map come back as null.
     */
    abstract class Rows : ContentProvider() {
        abstract fun rows(uri: Uri): List<Map<String, Any?>>
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows(uri).forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Every row shares the same artist, album, ALBUM_ID 3, duration and size; only id, title and
     * path differ.
     */
    class Media : Rows() {
        private fun row(id: Long, title: String?, path: String) = mapOf(
            MediaStore.Audio.Media._ID to id, MediaStore.Audio.Media.TITLE to title, MediaStore.Audio.Media.ARTIST to "Ar",
            MediaStore.Audio.Media.ALBUM to "Al", MediaStore.Audio.Media.ALBUM_ID to 3L, MediaStore.Audio.Media.DURATION to 185000L,
            MediaStore.Audio.Media.DATA to path, MediaStore.Audio.Media.SIZE to 4000L, MediaStore.Audio.Media.DATE_ADDED to 1_700_000_000L)
        override fun rows(uri: Uri) = listOf(
            row(11, "Song One", "/storage/emulated/0/Music/a.mp3"),
            row(12, " ", "/storage/emulated/0/Music/two.mp3"),
            row(13, "Ding", "/storage/emulated/0/Ringtones/ding.ogg"))
    }

    /**
     * Answers by the queried parent document id: Music lists a file, a subdirectory and an image;
     * Rock lists one file; any other id lists nothing.
     */
    class Tree : Rows() {
        private fun doc(id: String, mime: String) =
            mapOf(Document.COLUMN_DOCUMENT_ID to id, Document.COLUMN_DISPLAY_NAME to id.substringAfterLast('/'),
                Document.COLUMN_MIME_TYPE to mime, Document.COLUMN_SIZE to 2048L, Document.COLUMN_LAST_MODIFIED to 5000L)
        override fun rows(uri: Uri) = when (DocumentsContract.getDocumentId(uri)) {
            "primary:Music" -> listOf(doc("primary:Music/a.mp3", "audio/mpeg"), doc("primary:Music/Rock", Document.MIME_TYPE_DIR),
                doc("primary:Music/cover.jpg", "image/jpeg"))
            "primary:Music/Rock" -> listOf(doc("primary:Music/Rock/b.flac", "application/octet-stream"))
            else -> emptyList()
        }
    }

    companion object {
        /**
         * The platform's external-storage documents authority, under which "primary:" ids map to
         * /storage/emulated/0 paths.
         */
        const val TREE_AUTHORITY = "com.android.externalstorage.documents"
    }
}
