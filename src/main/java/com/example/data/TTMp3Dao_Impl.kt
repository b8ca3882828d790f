/*
 * Room's implementation of TTMp3Dao, written by hand in the form Room's Kotlin code generator
 * gives it (TTMp3Database_Impl builds it). Reads run on a reader connection and writes on a
 * writer connection through performSuspending; the Flow queries re-run whenever one of their
 * tables changes. Inserts use INSERT OR REPLACE as the DAO's REPLACE strategy asks.
 */
package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class TTMp3Dao_Impl(private val __db: RoomDatabase) : TTMp3Dao {
  private val __insertAdapterOfSongCustomEntity = adapter<SongCustomEntity>(
      "INSERT OR REPLACE INTO `song_custom` (`songId`,`filePath`,`titleKey`,`artistKey`,`customCoverUri`,`isFavorite`,`customLyrics`,`customTitle`,`customArtist`,`customAlbum`,`originalTitle`,`originalArtist`,`originalAlbum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)") { s, e ->
    s.bindLong(1, e.songId)
    s.bindText(2, e.filePath)
    s.bindText(3, e.titleKey)
    s.bindText(4, e.artistKey)
    s.bindTextOrNull(5, e.customCoverUri)
    s.bindLong(6, if (e.isFavorite) 1L else 0L)
    s.bindTextOrNull(7, e.customLyrics)
    s.bindTextOrNull(8, e.customTitle)
    s.bindTextOrNull(9, e.customArtist)
    s.bindTextOrNull(10, e.customAlbum)
    s.bindTextOrNull(11, e.originalTitle)
    s.bindTextOrNull(12, e.originalArtist)
    s.bindTextOrNull(13, e.originalAlbum)
  }

  private val __insertAdapterOfExcludedFolderEntity = adapter<ExcludedFolderEntity>(
      "INSERT OR REPLACE INTO `excluded_folders` (`folderPath`,`folderName`,`dateExcluded`) VALUES (?,?,?)") { s, e ->
    s.bindText(1, e.folderPath)
    s.bindText(2, e.folderName)
    s.bindLong(3, e.dateExcluded)
  }

  private val __insertAdapterOfCustomFolderEntity = adapter<CustomFolderEntity>(
      "INSERT OR REPLACE INTO `custom_folders` (`uriString`,`folderName`,`addedAt`) VALUES (?,?,?)") { s, e ->
    s.bindText(1, e.uriString)
    s.bindText(2, e.folderName)
    s.bindLong(3, e.addedAt)
  }

  private val __insertAdapterOfCachedSongEntity = adapter<CachedSongEntity>(
      "INSERT OR REPLACE INTO `cached_songs` (`id`,`title`,`artist`,`album`,`durationMs`,`contentUriString`,`albumArtUriString`,`folderPath`,`folderName`,`sizeBytes`,`filePath`,`dateAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)") { s, e ->
    s.bindLong(1, e.id)
    s.bindText(2, e.title)
    s.bindText(3, e.artist)
    s.bindText(4, e.album)
    s.bindLong(5, e.durationMs)
    s.bindText(6, e.contentUriString)
    s.bindTextOrNull(7, e.albumArtUriString)
    s.bindText(8, e.folderPath)
    s.bindText(9, e.folderName)
    s.bindLong(10, e.sizeBytes)
    s.bindText(11, e.filePath)
    s.bindLong(12, e.dateAdded)
  }

  // An id of 0 is bound as NULL, so AUTOINCREMENT hands out a new playlist id.
  private val __insertAdapterOfPlaylistEntity = adapter<PlaylistEntity>(
      "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`createdAt`) VALUES (nullif(?, 0),?,?)") { s, e ->
    s.bindLong(1, e.id)
    s.bindText(2, e.name)
    s.bindLong(3, e.createdAt)
  }

  private val __insertAdapterOfPlaylistSongEntity = adapter<PlaylistSongEntity>(
      "INSERT OR REPLACE INTO `playlist_songs` (`playlistId`,`songId`,`addedAt`) VALUES (?,?,?)") { s, e ->
    s.bindLong(1, e.playlistId)
    s.bindLong(2, e.songId)
    s.bindLong(3, e.addedAt)
  }

  // --- Song Custom Overrides ---
  override suspend fun getCustomSongByPath(filePath: String): SongCustomEntity? =
      read("SELECT * FROM song_custom WHERE filePath = ? LIMIT 1", { it.bindText(1, filePath) },
          ::readSongCustom).firstOrNull()

  override suspend fun getCustomSong(songId: Long): SongCustomEntity? =
      read("SELECT * FROM song_custom WHERE songId = ? LIMIT 1", { it.bindLong(1, songId) },
          ::readSongCustom).firstOrNull()

  override fun getAllCustomSongs(): Flow<List<SongCustomEntity>> =
      flow("song_custom", "SELECT * FROM song_custom", row = ::readSongCustom)

  override suspend fun getAllCustomSongsList(): List<SongCustomEntity> =
      read("SELECT * FROM song_custom", row = ::readSongCustom)

  override suspend fun upsertCustomSong(entity: SongCustomEntity) =
      performSuspending(__db, false, true) { __insertAdapterOfSongCustomEntity.insert(it, entity) }

  // --- Excluded Folders ---
  override fun getAllExcludedFolders(): Flow<List<ExcludedFolderEntity>> =
      flow("excluded_folders", "SELECT * FROM excluded_folders ORDER BY dateExcluded DESC",
          row = ::readExcludedFolder)

  override suspend fun getExcludedFoldersList(): List<ExcludedFolderEntity> =
      read("SELECT * FROM excluded_folders ORDER BY dateExcluded DESC", row = ::readExcludedFolder)

  override suspend fun insertExcludedFolder(folder: ExcludedFolderEntity) =
      performSuspending(__db, false, true) { __insertAdapterOfExcludedFolderEntity.insert(it, folder) }

  override suspend fun deleteExcludedFolder(folderPath: String) =
      write("DELETE FROM excluded_folders WHERE folderPath = ?") { it.bindText(1, folderPath) }

  override suspend fun clearAllExcludedFolders() = write("DELETE FROM excluded_folders")

  // --- Custom Linked Folders ---
  override fun getAllCustomFolders(): Flow<List<CustomFolderEntity>> =
      flow("custom_folders", "SELECT * FROM custom_folders ORDER BY addedAt DESC",
          row = ::readCustomFolder)

  override suspend fun getCustomFoldersList(): List<CustomFolderEntity> =
      read("SELECT * FROM custom_folders ORDER BY addedAt DESC", row = ::readCustomFolder)

  override suspend fun insertCustomFolder(folder: CustomFolderEntity) =
      performSuspending(__db, false, true) { __insertAdapterOfCustomFolderEntity.insert(it, folder) }

  override suspend fun deleteCustomFolder(uriString: String) =
      write("DELETE FROM custom_folders WHERE uriString = ?") { it.bindText(1, uriString) }

  // --- Cached Songs ---
  override suspend fun getAllCachedSongs(): List<CachedSongEntity> =
      read("SELECT * FROM cached_songs ORDER BY dateAdded DESC", row = ::readCachedSong)

  override suspend fun insertCachedSongs(songs: List<CachedSongEntity>) =
      performSuspending(__db, false, true) { __insertAdapterOfCachedSongEntity.insert(it, songs) }

  override suspend fun deleteCachedSong(songId: Long) =
      write("DELETE FROM cached_songs WHERE id = ?") { it.bindLong(1, songId) }

  override suspend fun clearCachedSongs() = write("DELETE FROM cached_songs")

  override suspend fun updateCachedSongs(songs: List<CachedSongEntity>) =
      performInTransactionSuspending(__db) { super@TTMp3Dao_Impl.updateCachedSongs(songs) }

  // --- Playlists ---
  override fun getAllPlaylists(): Flow<List<PlaylistEntity>> =
      flow("playlists", "SELECT * FROM playlists ORDER BY createdAt DESC", row = ::readPlaylist)

  override suspend fun getAllPlaylistsList(): List<PlaylistEntity> =
      read("SELECT * FROM playlists ORDER BY createdAt DESC", row = ::readPlaylist)

  override suspend fun insertPlaylist(playlist: PlaylistEntity): Long =
      performSuspending(__db, false, true) { __insertAdapterOfPlaylistEntity.insertAndReturnId(it, playlist) }

  override suspend fun renamePlaylist(playlistId: Long, newName: String) =
      write("UPDATE playlists SET name = ? WHERE id = ?") {
        it.bindText(1, newName)
        it.bindLong(2, playlistId)
      }

  override suspend fun deletePlaylist(playlistId: Long) =
      write("DELETE FROM playlists WHERE id = ?") { it.bindLong(1, playlistId) }

  // --- Playlist Songs (Join Table) ---
  override fun getAllPlaylistSongs(): Flow<List<PlaylistSongEntity>> =
      flow("playlist_songs", "SELECT * FROM playlist_songs ORDER BY addedAt DESC",
          row = ::readPlaylistSong)

  override fun getSongsForPlaylist(playlistId: Long): Flow<List<PlaylistSongEntity>> =
      flow("playlist_songs", "SELECT * FROM playlist_songs WHERE playlistId = ? ORDER BY addedAt DESC",
          { it.bindLong(1, playlistId) }, ::readPlaylistSong)

  override suspend fun getSongIdsForPlaylist(playlistId: Long): List<Long> =
      read("SELECT songId FROM playlist_songs WHERE playlistId = ? ORDER BY addedAt DESC",
          { it.bindLong(1, playlistId) }) { it.getLong(0) }

  override suspend fun getPlaylistIdsForSong(songId: Long): List<Long> =
      read("SELECT playlistId FROM playlist_songs WHERE songId = ?", { it.bindLong(1, songId) }) {
        it.getLong(0)
      }

  override suspend fun addSongToPlaylist(crossRef: PlaylistSongEntity) =
      performSuspending(__db, false, true) { __insertAdapterOfPlaylistSongEntity.insert(it, crossRef) }

  override suspend fun removeSongFromPlaylist(playlistId: Long, songId: Long) =
      write("DELETE FROM playlist_songs WHERE playlistId = ? AND songId = ?") {
        it.bindLong(1, playlistId)
        it.bindLong(2, songId)
      }

  override suspend fun removeSongFromAllPlaylists(songId: Long) =
      write("DELETE FROM playlist_songs WHERE songId = ?") { it.bindLong(1, songId) }

  override suspend fun clearSongsFromPlaylist(playlistId: Long) =
      write("DELETE FROM playlist_songs WHERE playlistId = ?") { it.bindLong(1, playlistId) }

  // --- Statement helpers: prepare, bind, step every row, close ---
  private fun <T> query(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit,
      row: (SQLiteStatement) -> T): List<T> {
    val _stmt: SQLiteStatement = connection.prepare(sql)
    try {
      bind(_stmt)
      val _result: MutableList<T> = mutableListOf()
      while (_stmt.step()) {
        _result.add(row(_stmt))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private suspend fun <T> read(sql: String, bind: (SQLiteStatement) -> Unit = {},
      row: (SQLiteStatement) -> T): List<T> =
      performSuspending(__db, true, false) { query(it, sql, bind, row) }

  private fun <T> flow(table: String, sql: String, bind: (SQLiteStatement) -> Unit = {},
      row: (SQLiteStatement) -> T): Flow<List<T>> =
      createFlow(__db, false, arrayOf(table)) { query(it, sql, bind, row) }

  private suspend fun write(sql: String, bind: (SQLiteStatement) -> Unit = {}) {
    performSuspending(__db, false, true) { query(it, sql, bind) { } }
  }

  private fun <T> adapter(sql: String, bind: (SQLiteStatement, T) -> Unit) =
      object : EntityInsertAdapter<T>() {
        override fun createQuery(): String = sql
        override fun bind(statement: SQLiteStatement, entity: T) = bind(statement, entity)
      }

  private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindText(index, value)
  }

  private fun SQLiteStatement.text(column: String): String? =
      getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }

  private fun SQLiteStatement.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

  private fun readSongCustom(s: SQLiteStatement) = SongCustomEntity(
      songId = s.long("songId"),
      filePath = s.text("filePath")!!,
      titleKey = s.text("titleKey")!!,
      artistKey = s.text("artistKey")!!,
      customCoverUri = s.text("customCoverUri"),
      isFavorite = s.long("isFavorite").toInt() != 0,
      customLyrics = s.text("customLyrics"),
      customTitle = s.text("customTitle"),
      customArtist = s.text("customArtist"),
      customAlbum = s.text("customAlbum"),
      originalTitle = s.text("originalTitle"),
      originalArtist = s.text("originalArtist"),
      originalAlbum = s.text("originalAlbum"))

  private fun readExcludedFolder(s: SQLiteStatement) =
      ExcludedFolderEntity(s.text("folderPath")!!, s.text("folderName")!!, s.long("dateExcluded"))

  private fun readCustomFolder(s: SQLiteStatement) =
      CustomFolderEntity(s.text("uriString")!!, s.text("folderName")!!, s.long("addedAt"))

  private fun readCachedSong(s: SQLiteStatement) = CachedSongEntity(
      id = s.long("id"),
      title = s.text("title")!!,
      artist = s.text("artist")!!,
      album = s.text("album")!!,
      durationMs = s.long("durationMs"),
      contentUriString = s.text("contentUriString")!!,
      albumArtUriString = s.text("albumArtUriString"),
      folderPath = s.text("folderPath")!!,
      folderName = s.text("folderName")!!,
      sizeBytes = s.long("sizeBytes"),
      filePath = s.text("filePath")!!,
      dateAdded = s.long("dateAdded"))

  private fun readPlaylist(s: SQLiteStatement) =
      PlaylistEntity(s.long("id"), s.text("name")!!, s.long("createdAt"))

  private fun readPlaylistSong(s: SQLiteStatement) =
      PlaylistSongEntity(s.long("playlistId"), s.long("songId"), s.long("addedAt"))

  companion object {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
