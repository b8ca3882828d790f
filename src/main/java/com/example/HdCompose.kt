/*
 * The root of the interface, called by MainActivity.setContent: the one MainViewModel (made by
 * viewModel()), the chosen language's strings through LocalAppStrings, TTMp3Theme with the
 * ViewModel's dark mode and theme config, and the home screen.
 */
package com.example

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.HomeScreen
import com.example.ui.MainViewModel
import com.example.ui.theme.TTMp3Theme
import com.example.util.LocalAppStrings
import com.example.util.getAppStrings

@Composable
fun HdCompose() {
    val vm: MainViewModel = viewModel()
    val dark by vm.isDarkMode.collectAsState()
    val theme by vm.themeConfig.collectAsState()
    val lang by vm.currentLanguage.collectAsState()
    CompositionLocalProvider(LocalAppStrings provides getAppStrings(lang)) {
        TTMp3Theme(darkTheme = dark, config = theme) { HomeScreen(vm) }
    }
}
