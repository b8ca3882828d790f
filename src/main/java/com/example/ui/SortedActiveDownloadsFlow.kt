/*
 * Adapts an upstream flow of task maps into a flow of lists, passing each collected map through
 * SortedActiveDownloadsCollector to sort it.
 */
package com.example.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedActiveDownloadsFlow(
    private val upstream: Flow<Map<String, ActiveDownloadTask>>
) : Flow<List<ActiveDownloadTask>> {
    override suspend fun collect(collector: FlowCollector<List<ActiveDownloadTask>>) {
        upstream.collect(SortedActiveDownloadsCollector(collector))
    }
}
