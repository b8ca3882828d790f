/*
 * Wraps a callback so that calling it passes the stored album's name.
 */
package com.example.ui

import com.example.model.AlbumInfo

internal class AlbumSelectAction(
    private val onAlbumSelect: (String) -> Unit,
    private val album: AlbumInfo
) : Function0<Unit> {

    override fun invoke() {
        onAlbumSelect(album.name)
    }
}
