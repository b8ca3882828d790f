/*
 * Forwards each received song list to the wrapped collector as genre summaries, which are produced
 * by MainViewModel.classifyGenres rather than by grouping logic in this class.
 */
package com.example.ui

import com.example.model.GenreInfo
import com.example.model.Song
import kotlinx.coroutines.flow.FlowCollector

class GenreInfoCollector<T>(
    private val collector: FlowCollector<List<GenreInfo>>,
    private val viewModel: MainViewModel
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val list = value as List<Song>
        collector.emit(viewModel.classifyGenres(list))
    }
}
