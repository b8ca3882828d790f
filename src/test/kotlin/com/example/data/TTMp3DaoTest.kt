/*
 * Exercises the DAO of the application's single Room database: playlists and their song links,
 * per-song custom rows, excluded and linked folders, and the cached scan of songs. Every test
 * starts from emptied tables. Writes go through suspend calls, while reads come either as plain
 * lists or as the first value of an observed flow.
 */
package com.example.data

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.example.TTMp3App
import com.example.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's one database (TTMp3App.database) on Robolectric's real SQLite. */
@RunWith(RobolectricTestRunner::class)
class TTMp3DaoTest {
    private val database = ApplicationProvider.getApplicationContext<TTMp3App>().database
    private val dao = database.dao()

    /**
     * runBlocking(Dispatchers.IO) runs the clear off the test thread and waits for it to finish
     * before each test.
     */
    @Before // the one instance outlives a test's application
    fun clear() = runBlocking(Dispatchers.IO) { database.clearAllTables() }

    @Test
    fun playlistsAddRemoveRenameDelete() = runBlocking {
        // The observed list re-emits on a write, as the library screen relies on.
        val seen = Channel<List<String>>(Channel.UNLIMITED)
        // The collector runs in its own coroutine and sends into an unlimited channel, so it never
        // suspends on send and every emission can be received in order.
        val watcher = launch(Dispatchers.IO) { dao.getAllPlaylists().collect { seen.send(it.map { p -> p.name }) } }
        // The first emission is the emptied table.
        assertEquals(emptyList<String>(), seen.receive())
        val id = dao.insertPlaylist(PlaylistEntity(name = "Road"))
        // Fails after 5 s if the insert does not make the flow emit again.
        assertEquals(listOf("Road"), withTimeout(5000) { seen.receive() })
        // runBlocking waits for its children, so the endless collector must be cancelled for the
        // test to finish.
        watcher.cancel()
        val other = dao.insertPlaylist(PlaylistEntity(name = "Gym"))
        assertTrue(id > 0 && other != id)
        dao.addSongToPlaylist(PlaylistSongEntity(id, 7L, addedAt = 1))
        dao.addSongToPlaylist(PlaylistSongEntity(id, 8L, addedAt = 2))
        dao.addSongToPlaylist(PlaylistSongEntity(id, 7L, addedAt = 3)) // again: once, now newest
        dao.addSongToPlaylist(PlaylistSongEntity(other, 8L))
        // Newest addedAt comes first: song 7 (3) before song 8 (2), and the repeated insert left a
        // single row for 7.
        assertEquals(listOf(7L, 8L), dao.getSongIdsForPlaylist(id))
        dao.removeSongFromPlaylist(id, 7L)
        assertEquals(listOf(8L), dao.getSongsForPlaylist(id).first().map { it.songId })
        // Song 8 is in both playlists, and sorting makes the check independent of row order.
        assertEquals(listOf(id, other), dao.getPlaylistIdsForSong(8L).sorted())
        dao.renamePlaylist(id, "Trip")
        dao.deletePlaylist(other)
        // The final check shows that after both calls no link of the deleted playlist remains.
        dao.clearSongsFromPlaylist(other)
        assertEquals(listOf("Trip"), dao.getAllPlaylists().first().map { it.name })
        assertEquals(listOf(id), dao.getAllPlaylistSongs().first().map { it.playlistId })
    }

    @Test
    fun customSongRowKeepsFavouriteTagsAndNulls() = runBlocking {
        val row = SongCustomEntity(songId = 5L, filePath = "/m/a.mp3", titleKey = "a", artistKey = "b",
            isFavorite = true, customTitle = "New", originalTitle = "Old")
        dao.upsertCustomSong(row)
        // Both lookups, by id and by path, return a row equal to the one stored, unset fields
        // included.
        assertEquals(row, dao.getCustomSong(5L))
        assertEquals(row, dao.getCustomSongByPath("/m/a.mp3"))
        // The songId is the same, so the upsert replaces the row instead of adding a second one.
        dao.upsertCustomSong(row.copy(isFavorite = false, customCoverUri = "https://x/c.jpg"))
        assertEquals(listOf(row.copy(isFavorite = false, customCoverUri = "https://x/c.jpg")), dao.getAllCustomSongsList())
    }

    @Test
    fun excludedAndLinkedFolders() = runBlocking {
        dao.insertExcludedFolder(ExcludedFolderEntity("/s/Ringtones", "Ringtones", dateExcluded = 1))
        dao.insertExcludedFolder(ExcludedFolderEntity("/s/Rec", "Rec", dateExcluded = 2))
        // /s/Rec (dateExcluded 2) comes before /s/Ringtones (1).
        assertEquals(listOf("/s/Rec", "/s/Ringtones"), dao.getExcludedFoldersList().map { it.folderPath })
        dao.deleteExcludedFolder("/s/Rec")
        assertEquals(listOf("/s/Ringtones"), dao.getAllExcludedFolders().first().map { it.folderPath })
        dao.clearAllExcludedFolders()
        assertEquals(0, dao.getExcludedFoldersList().size)
        dao.insertCustomFolder(CustomFolderEntity("content://t/tree/primary%3AMusic", "Music", 9))
        // The same tree URI is inserted again, so the row is replaced and keeps the newer name and
        // value.
        dao.insertCustomFolder(CustomFolderEntity("content://t/tree/primary%3AMusic", "Musiqi", 10))
        assertEquals(listOf(CustomFolderEntity("content://t/tree/primary%3AMusic", "Musiqi", 10)), dao.getCustomFoldersList())
    }

    @Test
    fun songCacheRoundTripReplacesTheLastScan() = runBlocking {
        // Every field derives from the id, so a row that comes back can be compared whole with the
        // Song it came from.
        fun song(id: Long, art: Uri?) = Song(id, "T$id", "A", "Al", 1000L * id, Uri.parse("content://media/external/audio/media/$id"),
            art, "/s/Music", "Music", 10L * id, filePath = "/s/Music/$id.mp3", dateAdded = id)
        dao.updateCachedSongs(listOf(song(1, null), song(2, null)).map { it.toCachedEntity() })
        val scan = listOf(song(3, Uri.parse("content://media/external/audio/albumart/3")), song(4, null))
        // The second scan replaces the first, so songs 1 and 2 are gone.
        dao.updateCachedSongs(scan.map { it.toCachedEntity() })
        // Rows come back as song 4 then song 3, the reverse of the scan, and both the album-art
        // Uri and the null art survive the round trip.
        assertEquals(scan.reversed(), dao.getAllCachedSongs().map { it.toSong() })
        dao.deleteCachedSong(4)
        assertEquals(listOf(3L), dao.getAllCachedSongs().map { it.id })
    }
}
