/*
 * Adapts a flow of task maps into a flow of counts, routing every upstream map through
 * ActiveDownloadCountCollector.
 */
package com.example.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the number of tasks that are preparing or downloading. */
class ActiveDownloadCountFlow(
    private val upstream: Flow<Map<String, ActiveDownloadTask>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ActiveDownloadCountCollector(collector))
    }
}
