/*
 * Turns each incoming map into a new list of its tasks, ordered by
 * activeDownloadTasksSortedByDescending; keys are dropped, and an empty map yields an empty list.
 */
package com.example.ui

import kotlinx.coroutines.flow.FlowCollector

class SortedActiveDownloadsCollector(
    private val downstream: FlowCollector<List<ActiveDownloadTask>>
) : FlowCollector<Map<String, ActiveDownloadTask>> {
    override suspend fun emit(value: Map<String, ActiveDownloadTask>) {
        val sorted = value.values.sortedWith(ActiveDownloadTaskTimestampDesc())
        downstream.emit(sorted)
    }
}
