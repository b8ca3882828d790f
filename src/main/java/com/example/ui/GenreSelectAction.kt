/*
 * A no-argument callback that gives onGenreSelect only the stored genre's name, not the whole
 * GenreInfo.
 */
package com.example.ui

import com.example.model.GenreInfo

internal class GenreSelectAction(
    private val onGenreSelect: (String) -> Unit,
    private val genre: GenreInfo
) : () -> Unit {
    override fun invoke() {
        onGenreSelect(genre.name)
    }
}
