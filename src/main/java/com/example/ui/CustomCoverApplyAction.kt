/*
 * Click handler for applying an online cover: it hides the soft keyboard when a controller exists,
 * clears focus, then has viewModel apply the cover's image URL.
 */
package com.example.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.example.data.OnlineCover

internal class CustomCoverApplyAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: MainViewModel,
    private val cover: OnlineCover
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.applyCustomCover(cover.imageUrl)
    }
}
