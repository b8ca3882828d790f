/*
 * Declares the Room data-access interface for the music library's local tables: per-song
 * overrides, excluded and linked folders, a song cache, playlists and the playlist-to-song join
 * table. Most tables have two read queries. The Flow one re-emits whenever its table changes, and
 * the suspend one returns a single snapshot. Writes on keyed rows use REPLACE, so writing an
 * existing key overwrites that row instead of failing. updateCachedSongs is the one composite
 * operation, and it relies on Room running its two calls in one transaction.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TTMp3Dao {
    // --- Song Custom Overrides ---
    @Query("SELECT * FROM song_custom WHERE filePath = :filePath LIMIT 1")
    suspend fun getCustomSongByPath(filePath: String): SongCustomEntity?

    @Query("SELECT * FROM song_custom WHERE songId = :songId LIMIT 1")
    suspend fun getCustomSong(songId: Long): SongCustomEntity?

    @Query("SELECT * FROM song_custom")
    fun getAllCustomSongs(): Flow<List<SongCustomEntity>>

    /**
     * One-shot snapshot of the same rows that getAllCustomSongs streams, for callers that need the
     * data once rather than observing changes.
     */
    @Query("SELECT * FROM song_custom")
    suspend fun getAllCustomSongsList(): List<SongCustomEntity>

    /**
     * songId is the primary key, so writing an entity for a song that already has a row replaces
     * the whole row, and any column left null in the new entity is lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCustomSong(entity: SongCustomEntity)

    // --- Excluded Folders ---
    @Query("SELECT * FROM excluded_folders ORDER BY dateExcluded DESC")
    fun getAllExcludedFolders(): Flow<List<ExcludedFolderEntity>>

    @Query("SELECT * FROM excluded_folders ORDER BY dateExcluded DESC")
    suspend fun getExcludedFoldersList(): List<ExcludedFolderEntity>

    /**
     * folderPath is the key, so excluding the same path again replaces the row and moves it to the
     * top of the dateExcluded-descending lists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExcludedFolder(folder: ExcludedFolderEntity)

    /**
     * Matches the exact stored path string, so a path written with different separators or a
     * trailing slash deletes nothing.
     */
    @Query("DELETE FROM excluded_folders WHERE folderPath = :folderPath")
    suspend fun deleteExcludedFolder(folderPath: String)

    @Query("DELETE FROM excluded_folders")
    suspend fun clearAllExcludedFolders()

    // --- Custom Linked Folders ---
    @Query("SELECT * FROM custom_folders ORDER BY addedAt DESC")
    fun getAllCustomFolders(): Flow<List<CustomFolderEntity>>

    @Query("SELECT * FROM custom_folders ORDER BY addedAt DESC")
    suspend fun getCustomFoldersList(): List<CustomFolderEntity>

    /**
     * Keyed by uriString, so linking the same URI twice keeps one row with the later folderName
     * and addedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomFolder(folder: CustomFolderEntity)

    @Query("DELETE FROM custom_folders WHERE uriString = :uriString")
    suspend fun deleteCustomFolder(uriString: String)

    // --- Cached Songs ---
    @Query("SELECT * FROM cached_songs ORDER BY dateAdded DESC")
    suspend fun getAllCachedSongs(): List<CachedSongEntity>

    /**
     * Rows whose id already exists are replaced, so re-inserting a scanned song refreshes its
     * cached fields instead of raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedSongs(songs: List<CachedSongEntity>)

    @Query("DELETE FROM cached_songs WHERE id = :songId")
    suspend fun deleteCachedSong(songId: Long)

    @Query("DELETE FROM cached_songs")
    suspend fun clearCachedSongs()

    /**
     * Because this runs as one transaction, observers never see the empty table between the clear
     * and the insert, and a failing insert rolls the clear back. An empty list leaves the cache
     * empty.
     */
    @Transaction
    suspend fun updateCachedSongs(songs: List<CachedSongEntity>) {
        clearCachedSongs()
        insertCachedSongs(songs)
    }

    // --- Playlists ---
    @Query("SELECT * FROM playlists ORDER BY createdAt DESC")
    fun getAllPlaylists(): Flow<List<PlaylistEntity>>

    @Query("SELECT * FROM playlists ORDER BY createdAt DESC")
    suspend fun getAllPlaylistsList(): List<PlaylistEntity>

    /**
     * Returns the rowid of the written row, which for the AUTOINCREMENT id column is the
     * playlist's id. Passing an existing id replaces that playlist's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long

    /**
     * Updates zero rows without error when no playlist has this id.
     */
    @Query("UPDATE playlists SET name = :newName WHERE id = :playlistId")
    suspend fun renamePlaylist(playlistId: Long, newName: String)

    /**
     * playlist_songs declares no foreign key, so this leaves that playlist's join rows in place
     * until clearSongsFromPlaylist is called.
     */
    @Query("DELETE FROM playlists WHERE id = :playlistId")
    suspend fun deletePlaylist(playlistId: Long)

    // --- Playlist Songs (Join Table) ---
    @Query("SELECT * FROM playlist_songs ORDER BY addedAt DESC")
    fun getAllPlaylistSongs(): Flow<List<PlaylistSongEntity>>

    @Query("SELECT * FROM playlist_songs WHERE playlistId = :playlistId ORDER BY addedAt DESC")
    fun getSongsForPlaylist(playlistId: Long): Flow<List<PlaylistSongEntity>>

    /**
     * Newest additions come first, matching getSongsForPlaylist, so callers that map these ids to
     * songs get the same order as the observed list.
     */
    @Query("SELECT songId FROM playlist_songs WHERE playlistId = :playlistId ORDER BY addedAt DESC")
    suspend fun getSongIdsForPlaylist(playlistId: Long): List<Long>

    @Query("SELECT playlistId FROM playlist_songs WHERE songId = :songId")
    suspend fun getPlaylistIdsForSong(songId: Long): List<Long>

    /**
     * The key is (playlistId, songId), so adding a song that is already in the playlist replaces
     * its row, refreshing addedAt and moving it to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addSongToPlaylist(crossRef: PlaylistSongEntity)

    @Query("DELETE FROM playlist_songs WHERE playlistId = :playlistId AND songId = :songId")
    suspend fun removeSongFromPlaylist(playlistId: Long, songId: Long)

    /**
     * Used when a song disappears, so that no playlist keeps a dangling songId.
     */
    @Query("DELETE FROM playlist_songs WHERE songId = :songId")
    suspend fun removeSongFromAllPlaylists(songId: Long)

    @Query("DELETE FROM playlist_songs WHERE playlistId = :playlistId")
    suspend fun clearSongsFromPlaylist(playlistId: Long)
}
