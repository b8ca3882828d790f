/*
 * Composable label for a category chip. It shows the category icon before the given title in
 * Poppins at 13 sp, bold when the chip is selected and medium weight otherwise.
 */
package com.example.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.radio.RadioCategory
import com.example.ui.theme.poppinsFontFamily

internal class RadioCategoryLabel(
    private val category: RadioCategory,
    private val title: String,
    private val isSelected: Boolean
) {
    @Composable
    operator fun invoke() {
                // The text comes from the title argument, not from category, so the caller decides
                // what is shown after the icon.
                Text(
                    text = "${category.icon} $title",
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                    fontFamily = poppinsFontFamily
                )
    }
}
