/*
 * Shows the folder at index as a FolderListItem whose exclusion toggle hands that same folder to
 * the view model.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.model.FolderInfo

@Composable
fun FolderItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<FolderInfo>,
    viewModel: MainViewModel
) {
    val folder = items[index]
    FolderListItem(
        folder = folder,
        onToggleExclusion = { viewModel.toggleExcludeFolder(folder) }
    )
}
