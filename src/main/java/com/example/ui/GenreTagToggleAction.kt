/*
 * Genre chip toggle: tapping the selected genre clears the filter to null, and tapping any other
 * genre selects it, so at most one genre is active.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

internal class GenreTagToggleAction(
    private val isGenreSelected: Boolean,
    private val tag: String,
    private val selectedGenreTag: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
                selectedGenreTag.value = if (isGenreSelected) null else tag
    }

}
