/*
 * Asks the view model to download one cloud track into the selected playlist, passing the
 * playlist's id and name along with the track.
 */
package com.example.ui

import com.example.model.Playlist
import com.example.sync.CloudTrack

internal class DownloadCloudTrackAction(
    val viewModel: MainViewModel,
    val selectedPlaylist: Playlist,
    val track: CloudTrack
) : Function0<Unit> {
    override fun invoke() {
        viewModel.downloadSingleCloudTrackForPlaylist(
            selectedPlaylist.id,
            selectedPlaylist.name,
            track
        )
    }
}
