/*
 * Supplies Room's concrete database for TTMp3Database. It creates the six tables, checks an
 * existing file against the expected schema, tracks table changes for observers and hands out the
 * lazily built DAO. When Room opens the file it calls the open delegate. A fresh file goes through
 * createAllTables and then onOpen. An existing file is checked by onValidateSchema, which compares
 * each table's live columns with the expected ones and stops at the first mismatch. The table
 * names listed in createInvalidationTracker and clearAllTables must match the CREATE statements,
 * or change notifications and clearing would skip a table.
 */
package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Silences compiler warnings about unchecked casts and deprecated Room APIs used below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
class TTMp3Database_Impl : TTMp3Database() {
  /**
   * The DAO is built on first use and then reused, so every dao() call returns the same
   * TTMp3Dao_Impl bound to this database.
   */
  private val _tTMp3Dao: Lazy<TTMp3Dao> = lazy {
    TTMp3Dao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 5 matches the annotation on TTMp3Database. The first hash is the same value that
    // createAllTables writes into room_master_table, so Room can tell whether an existing file was
    // created for this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "be9f42391871aaddef16b39217f2b1b5", "553b1ff0c7eb98bb472e0e19d680446f") {
      // IF NOT EXISTS lets this run on a file that already has some tables without failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `song_custom` (`songId` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `titleKey` TEXT NOT NULL, `artistKey` TEXT NOT NULL, `customCoverUri` TEXT, `isFavorite` INTEGER NOT NULL, `customLyrics` TEXT, `customTitle` TEXT, `customArtist` TEXT, `customAlbum` TEXT, `originalTitle` TEXT, `originalArtist` TEXT, `originalAlbum` TEXT, PRIMARY KEY(`songId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `excluded_folders` (`folderPath` TEXT NOT NULL, `folderName` TEXT NOT NULL, `dateExcluded` INTEGER NOT NULL, PRIMARY KEY(`folderPath`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_folders` (`uriString` TEXT NOT NULL, `folderName` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`uriString`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_songs` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `contentUriString` TEXT NOT NULL, `albumArtUriString` TEXT, `folderPath` TEXT NOT NULL, `folderName` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // playlists is the only table with AUTOINCREMENT, so SQLite hands out ids itself and does
        // not reuse those of deleted playlists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // The composite key lets a song appear in many playlists but only once per playlist.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_songs` (`playlistId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `songId`))")
        // Row 42 of room_master_table holds the schema hash that Room reads back on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be9f42391871aaddef16b39217f2b1b5')")
      }

      // Used by destructive fallback. It drops the data tables but leaves room_master_table, which
      // createAllTables then overwrites.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `song_custom`")
        connection.execSQL("DROP TABLE IF EXISTS `excluded_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_folders`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_songs`")
        connection.execSQL("DROP TABLE IF EXISTS `playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist_songs`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Registers the change-tracking setup on every open, which the Flow queries in the DAO
      // depend on.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations. With no FTS tables here, nothing needs to be dropped.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each block builds the expected TableInfo and reads the live one from the file. The first
      // table that differs ends validation with an Expected/Found message, and Room will not open
      // the database then.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsSongCustom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not part of it), default value and origin. Here songId is key column 1.
        _columnsSongCustom.put("songId", TableInfo.Column("songId", "INTEGER", true, 1, null, 1))
        _columnsSongCustom.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, 1))
        _columnsSongCustom.put("titleKey", TableInfo.Column("titleKey", "TEXT", true, 0, null, 1))
        _columnsSongCustom.put("artistKey", TableInfo.Column("artistKey", "TEXT", true, 0, null, 1))
        // Nullable columns pass false for not-null, so a live column declared NOT NULL would fail
        // the equality check.
        _columnsSongCustom.put("customCoverUri", TableInfo.Column("customCoverUri", "TEXT", false,
            0, null, 1))
        _columnsSongCustom.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0,
            null, 1))
        _columnsSongCustom.put("customLyrics", TableInfo.Column("customLyrics", "TEXT", false, 0,
            null, 1))
        _columnsSongCustom.put("customTitle", TableInfo.Column("customTitle", "TEXT", false, 0,
            null, 1))
        _columnsSongCustom.put("customArtist", TableInfo.Column("customArtist", "TEXT", false, 0,
            null, 1))
        _columnsSongCustom.put("customAlbum", TableInfo.Column("customAlbum", "TEXT", false, 0,
            null, 1))
        _columnsSongCustom.put("originalTitle", TableInfo.Column("originalTitle", "TEXT", false, 0,
            null, 1))
        _columnsSongCustom.put("originalArtist", TableInfo.Column("originalArtist", "TEXT", false,
            0, null, 1))
        _columnsSongCustom.put("originalAlbum", TableInfo.Column("originalAlbum", "TEXT", false, 0,
            null, 1))
        val _foreignKeysSongCustom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSongCustom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSongCustom: TableInfo = TableInfo("song_custom", _columnsSongCustom,
            _foreignKeysSongCustom, _indicesSongCustom)
        val _existingSongCustom: TableInfo = read(connection, "song_custom")
        // Equality covers columns, foreign keys and indices together, so an extra index or a
        // changed nullability in the file also counts as a mismatch.
        if (!_infoSongCustom.equals(_existingSongCustom)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |song_custom(com.example.data.SongCustomEntity).
              | Expected:
              |""".trimMargin() + _infoSongCustom + """
              |
              | Found:
              |""".trimMargin() + _existingSongCustom)
        }
        // folderPath has key position 1, matching the single-column primary key in the CREATE
        // statement.
        val _columnsExcludedFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExcludedFolders.put("folderPath", TableInfo.Column("folderPath", "TEXT", true, 1,
            null, 1))
        _columnsExcludedFolders.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0,
            null, 1))
        _columnsExcludedFolders.put("dateExcluded", TableInfo.Column("dateExcluded", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysExcludedFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExcludedFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExcludedFolders: TableInfo = TableInfo("excluded_folders",
            _columnsExcludedFolders, _foreignKeysExcludedFolders, _indicesExcludedFolders)
        val _existingExcludedFolders: TableInfo = read(connection, "excluded_folders")
        if (!_infoExcludedFolders.equals(_existingExcludedFolders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |excluded_folders(com.example.data.ExcludedFolderEntity).
              | Expected:
              |""".trimMargin() + _infoExcludedFolders + """
              |
              | Found:
              |""".trimMargin() + _existingExcludedFolders)
        }
        val _columnsCustomFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // uriString is the sole key column of custom_folders.
        _columnsCustomFolders.put("uriString", TableInfo.Column("uriString", "TEXT", true, 1, null,
            1))
        _columnsCustomFolders.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0,
            null, 1))
        _columnsCustomFolders.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            1))
        val _foreignKeysCustomFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomFolders: TableInfo = TableInfo("custom_folders", _columnsCustomFolders,
            _foreignKeysCustomFolders, _indicesCustomFolders)
        val _existingCustomFolders: TableInfo = read(connection, "custom_folders")
        if (!_infoCustomFolders.equals(_existingCustomFolders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_folders(com.example.data.CustomFolderEntity).
              | Expected:
              |""".trimMargin() + _infoCustomFolders + """
              |
              | Found:
              |""".trimMargin() + _existingCustomFolders)
        }
        val _columnsCachedSongs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the key, and the file paths and URIs below are ordinary columns with no uniqueness
        // rule.
        _columnsCachedSongs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCachedSongs.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsCachedSongs.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null, 1))
        _columnsCachedSongs.put("album", TableInfo.Column("album", "TEXT", true, 0, null, 1))
        _columnsCachedSongs.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, 1))
        _columnsCachedSongs.put("contentUriString", TableInfo.Column("contentUriString", "TEXT",
            true, 0, null, 1))
        // albumArtUriString is the one nullable column in cached_songs, mirroring the missing NOT
        // NULL in its CREATE statement.
        _columnsCachedSongs.put("albumArtUriString", TableInfo.Column("albumArtUriString", "TEXT",
            false, 0, null, 1))
        _columnsCachedSongs.put("folderPath", TableInfo.Column("folderPath", "TEXT", true, 0, null,
            1))
        _columnsCachedSongs.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0, null,
            1))
        _columnsCachedSongs.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0,
            null, 1))
        _columnsCachedSongs.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, 1))
        _columnsCachedSongs.put("dateAdded", TableInfo.Column("dateAdded", "INTEGER", true, 0, null,
            1))
        val _foreignKeysCachedSongs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedSongs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedSongs: TableInfo = TableInfo("cached_songs", _columnsCachedSongs,
            _foreignKeysCachedSongs, _indicesCachedSongs)
        val _existingCachedSongs: TableInfo = read(connection, "cached_songs")
        if (!_infoCachedSongs.equals(_existingCachedSongs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_songs(com.example.data.CachedSongEntity).
              | Expected:
              |""".trimMargin() + _infoCachedSongs + """
              |
              | Found:
              |""".trimMargin() + _existingCachedSongs)
        }
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The expected info records only the key position, so AUTOINCREMENT is not part of this
        // comparison.
        _columnsPlaylists.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPlaylists.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            1))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists,
            _indicesPlaylists)
        val _existingPlaylists: TableInfo = read(connection, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playlists(com.example.data.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        val _columnsPlaylistSongs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // playlistId is key column 1 and songId key column 2. A file whose key order were (songId,
        // playlistId) would fail validation.
        _columnsPlaylistSongs.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 1,
            null, 1))
        _columnsPlaylistSongs.put("songId", TableInfo.Column("songId", "INTEGER", true, 2, null, 1))
        _columnsPlaylistSongs.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            1))
        val _foreignKeysPlaylistSongs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylistSongs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylistSongs: TableInfo = TableInfo("playlist_songs", _columnsPlaylistSongs,
            _foreignKeysPlaylistSongs, _indicesPlaylistSongs)
        val _existingPlaylistSongs: TableInfo = read(connection, "playlist_songs")
        if (!_infoPlaylistSongs.equals(_existingPlaylistSongs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playlist_songs(com.example.data.PlaylistSongEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylistSongs + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistSongs)
        }
        // Reached only when all six tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No views or FTS shadow tables exist, so both maps stay empty. The six names are the tables
   * whose writes trigger re-emission of the DAO's Flow queries.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "song_custom",
        "excluded_folders", "custom_folders", "cached_songs", "playlists", "playlist_songs")
  }

  /**
   * false means no table declares foreign keys, so Room does not need to turn off foreign-key
   * enforcement while deleting the six tables' rows.
   */
  public override fun clearAllTables() {
    super.performClear(false, "song_custom", "excluded_folders", "custom_folders", "cached_songs",
        "playlists", "playlist_songs")
  }

  /**
   * Maps the DAO to the converter classes its implementation reports needing, which Room checks
   * against those registered on the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TTMp3Dao::class, TTMp3Dao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because no auto-migrations are declared. Version changes rely on the destructive
   * fallback set in getDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the single lazily created DAO instance.
   */
  public override fun dao(): TTMp3Dao = _tTMp3Dao.value
}
