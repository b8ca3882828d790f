/*
 * Cold flow that maps each upstream song list to sorted artist summaries through
 * ArtistInfoCollector, once per collect call.
 */
package com.example.ui

import com.example.model.ArtistInfo
import com.example.model.Song
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArtistInfoFlow(private val upstream: Flow<List<Song>>) : Flow<List<ArtistInfo>> {
    override suspend fun collect(collector: FlowCollector<List<ArtistInfo>>) {
        upstream.collect(ArtistInfoCollector(collector))
    }
}
