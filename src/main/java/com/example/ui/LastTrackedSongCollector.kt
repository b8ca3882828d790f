/*
 * Watches the current song. For each non-null song it asks the view model to fetch a missing
 * cover, and it notifies the ad manager only when the tracked song id changes.
 */
package com.example.ui

import com.example.model.Song
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class LastTrackedSongCollector(
    private val model: MainViewModel,
    private val lastTrackedSongId: Ref.ObjectRef<Long>
) : FlowCollector<Song?> {
    public override suspend fun emit(value: Song?) {
        // Null emissions are ignored and leave the stored id untouched.
        if (value != null) {
            model.autoFetchCoverIfNeeded(value)
            val currentId = value.id
            // The first tracked song only records its id; later changes notify the ad manager.
            if (lastTrackedSongId.element == null) {
                lastTrackedSongId.element = currentId
            } else if (lastTrackedSongId.element != currentId) {
                lastTrackedSongId.element = currentId
                model.adManager.onSongChanged()
            }
        }
    }
}
