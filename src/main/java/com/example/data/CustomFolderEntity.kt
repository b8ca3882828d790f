/*
 * Holds a user-added folder's URI string and name, timestamped at creation.
 */
package com.example.data

data class CustomFolderEntity(
    val uriString: String,
    val folderName: String,
    val addedAt: Long = System.currentTimeMillis()
)
