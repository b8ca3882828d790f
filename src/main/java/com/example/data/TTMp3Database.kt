/*
 * Declares the Room database over the six entity tables at schema version 5 and hands out one
 * shared instance built from the application context. With fallbackToDestructiveMigration, a
 * version change that has no migration path drops and recreates every table, losing stored data.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        SongCustomEntity::class,
        ExcludedFolderEntity::class,
        CustomFolderEntity::class,
        CachedSongEntity::class,
        PlaylistEntity::class,
        PlaylistSongEntity::class
    ],
    version = 5,
    exportSchema = false
)
abstract class TTMp3Database : RoomDatabase() {
    /**
     * Single DAO covering all six tables.
     */
    abstract fun dao(): TTMp3Dao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unsynchronized null check on other
         * threads.
         */
        @Volatile
        private var INSTANCE: TTMp3Database? = null

        /**
         * Uses applicationContext so that the cached instance does not hold on to an Activity.
         */
        fun getDatabase(context: Context): TTMp3Database {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    TTMp3Database::class.java,
                    "tt_mp3_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                // Cached before returning, so later calls skip the synchronized block.
                INSTANCE = instance
                instance
            }
        }
    }
}
