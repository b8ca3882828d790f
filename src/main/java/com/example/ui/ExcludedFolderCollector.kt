/*
 * Turns each emitted list of excluded folder entities into a set of their paths on the view model.
 */
package com.example.ui

import com.example.data.ExcludedFolderEntity
import kotlinx.coroutines.flow.FlowCollector

class ExcludedFolderCollector(
    private val model: MainViewModel
) : FlowCollector<List<ExcludedFolderEntity>> {
    override suspend fun emit(
        value: List<ExcludedFolderEntity>
    ) {
        // Duplicate paths collapse into one entry, and an empty list clears the set.
        model._excludedFolderSet.value = value
            .map({ it.folderPath }).toSet()
    }
}
