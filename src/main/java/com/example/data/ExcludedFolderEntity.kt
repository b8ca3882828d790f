/*
 * A folder the user hid from the library, keyed by its path and timestamped when hidden.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "excluded_folders")
data class ExcludedFolderEntity(
    @PrimaryKey val folderPath: String,
    val folderName: String,
    val dateExcluded: Long = System.currentTimeMillis()
)
