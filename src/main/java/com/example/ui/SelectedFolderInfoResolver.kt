/*
 * Finds the discovered folder matching a path, ignoring case and trailing slashes, or builds an
 * empty placeholder for it.
 */
package com.example.ui

import com.example.model.FolderInfo

private class SelectedFolderInfoResolver {
    suspend operator fun invoke(
        discoveredFolders: List<FolderInfo>,
        targetPath: String?,
    ): FolderInfo? {
        if (targetPath == null) return null

        discoveredFolders
            .firstOrNull { it.path.trimEnd('/').equals(targetPath.trimEnd('/'), ignoreCase = true) }
            ?.let { return it }

        // The name is the text after the last slash, and it is empty when there is no slash or the
        // path ends in one.
        return FolderInfo(
            path = targetPath,
            name = targetPath.substringAfterLast('/', ""),
            songCount = 0
        )
    }
}
