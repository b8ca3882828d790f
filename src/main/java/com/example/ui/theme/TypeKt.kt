/*
 * Text styles and the bundled Poppins font for the theme composable in this package. The Material 3
 * default type scale is used as it is; screens that want Poppins set poppinsFontFamily themselves.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

val Typography = Typography()

val poppinsFontFamily = FontFamily(Font(R.font.poppins))
