/*
 * Flips one folder's exclusion state: an excluded folder has its row deleted by path, otherwise a
 * row holding its path and name is inserted.
 */
package com.example.ui

import com.example.data.ExcludedFolderEntity
import com.example.model.FolderInfo

internal class ToggleExcludeFolderCoroutine(
    private val currentlyExcluded: Boolean,
    private val model: MainViewModel,
    private val folder: FolderInfo,
) {
    suspend fun run() {
        // The flag gives the folder's state before the toggle, not the state to set.
        if (currentlyExcluded) {
            // Re-include: remove from exclusion list
            model.dao.deleteExcludedFolder(folder.path)
        } else {
            // Exclude: insert into exclusion table.
            model.dao.insertExcludedFolder(
                ExcludedFolderEntity(
                    folderPath = folder.path,
                    folderName = folder.name
                )
            )
        }
    }
}
