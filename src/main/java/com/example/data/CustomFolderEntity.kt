/*
 * Holds a user-added folder's URI string and name, timestamped at creation.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_folders")
data class CustomFolderEntity(
    @PrimaryKey val uriString: String,
    val folderName: String,
    val addedAt: Long = System.currentTimeMillis()
)
