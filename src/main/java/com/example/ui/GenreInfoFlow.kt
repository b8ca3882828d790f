/*
 * Cold flow that, on each collect call, runs the upstream song lists through GenreInfoCollector,
 * so subscribers receive the view model's genre classification of every list.
 */
package com.example.ui

import com.example.model.GenreInfo
import com.example.model.Song
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenreInfoFlow(
    private val upstream: Flow<List<Song>>,
    private val viewModel: MainViewModel
) : Flow<List<GenreInfo>> {
    override suspend fun collect(collector: FlowCollector<List<GenreInfo>>) {
        upstream.collect(GenreInfoCollector(collector, viewModel))
    }
}
