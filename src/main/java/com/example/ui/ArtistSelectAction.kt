/*
 * Selection handler that reports only the artist's name, not the whole ArtistInfo.
 */
package com.example.ui

import com.example.model.ArtistInfo

internal class ArtistSelectAction(
    private val onArtistSelect: (String) -> Unit,
    private val artist: ArtistInfo,
) : () -> Unit {
    override fun invoke() = onArtistSelect(artist.name)
}
