/*
 * Reloads radio favorites and playlists from the repository into view model state, favorites
 * first.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

class RadioStateRefresher(
    private val model: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only station uuids are kept, in a set, so duplicates collapse.
        model._radioFavoriteIds.value = model.radioRepository.getFavorites().map({ it.stationuuid }).toSet()
        model._radioPlaylists.value = model.radioRepository.getRadioPlaylists()
    }
}
