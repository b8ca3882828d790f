/*
 * Sets the shared menuExpanded state to true; repeated calls leave it true.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

internal class MenuExpandAction(
    val menuExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        menuExpanded.value = true
    }
}
