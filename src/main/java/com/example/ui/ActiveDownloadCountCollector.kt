/*
 * Forwards one count for every upstream map.
 */
package com.example.ui

import com.example.downloader.DownloadStatus

import kotlinx.coroutines.flow.FlowCollector

class ActiveDownloadCountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Map<String, ActiveDownloadTask>> {
    override suspend fun emit(value: Map<String, ActiveDownloadTask>) {
        // Only Preparing and Downloading tasks count, so an empty map, or a map with tasks in any
        // other status, emits 0.
        val count = value.values.count {
            it.status is DownloadStatus.Preparing || it.status is DownloadStatus.Downloading
        }
        downstream.emit(count)
    }
}
