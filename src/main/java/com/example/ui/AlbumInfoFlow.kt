/*
 * Cold flow that maps each upstream song list to sorted album summaries through
 * AlbumInfoCollector, once per collect call.
 */
package com.example.ui

import com.example.model.AlbumInfo
import com.example.model.Song
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlbumInfoFlow(private val upstream: Flow<List<Song>>) : Flow<List<AlbumInfo>> {
    override suspend fun collect(collector: FlowCollector<List<AlbumInfo>>) {
        upstream.collect(AlbumInfoCollector(collector))
    }
}
