/*
 * Inserts each excluded folder through dao, one call per entity, in list order.
 */
package com.example.ui

import com.example.data.ExcludedFolderEntity

suspend fun MainViewModel.insertExcludedFolders(newlyExcludedEntities: List<ExcludedFolderEntity>) {
    newlyExcludedEntities.forEach { entity ->
        dao.insertExcludedFolder(entity)
    }
}
