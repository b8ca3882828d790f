/*
 * Renders one category chip in a lazy list of radio categories, using state holders shared across
 * the whole sheet. Each call picks a category by index and marks it selected only when it matches
 * the selected category and the search text is empty. It then picks a localized label and builds a
 * FilterChip with a remembered click handler. The handler is given all the mutable state holders,
 * the coroutine scope, the view model and the locale, while this class reads only the selection,
 * search and theme state itself.
 */
package com.example.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.model.AppThemeConfig
import com.example.radio.RadioCategory
import com.example.util.AppStrings

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

/**
 * One instance serves every item: it keeps no per-item state, so the caller invokes it once per
 * index.
 */
internal class RadioSheetItemContent(
    private val items: List<RadioCategory>,
    private val strings: AppStrings,
    private val coroutineScope: CoroutineScope,
    private val viewModel: MainViewModel,
    private val displayLocale: Locale,
    private val selectedCategoryState: MutableState<RadioCategory>,
    private val searchQueryState: MutableState<String>,
    private val themeConfigState: State<AppThemeConfig>,
    private val selectedGenreTagState: MutableState<*>,
    private val countriesState: MutableState<*>,
    private val isCountriesLoadingState: MutableState<*>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be in 0 until items.size, or the list lookup throws.
        val cat = items[index]
        // With COUNTRIES selected and a search query of "rock", no chip shows as selected until
        // the query is cleared.
        val isSelected = selectedCategoryState.value == cat && searchQueryState.value.isEmpty()
        // This when has no else branch, so a new RadioCategory value will not compile until it
        // gets a label here.
        val text = when(cat) {
            RadioCategory.POPULAR -> strings.radioPopularWorldwide
            RadioCategory.COUNTRIES -> strings.radioCountries
            RadioCategory.PLAYLISTS -> strings.radioPlaylists
            RadioCategory.FAVORITES -> strings.favoritesRadio
            RadioCategory.GENRES -> strings.genresRadio
        }
        // The click handler is rebuilt only when the category, scope, view model or locale changes.
        val onClick = remember(cat, coroutineScope, viewModel, displayLocale) {
            // The state holders are not remember keys, so passing in different holder objects
            // alone does not rebuild the handler.
            RadioSheetCategoryClick(
                cat,
                searchQueryState,
                selectedGenreTagState,
                selectedCategoryState,
                countriesState,
                coroutineScope,
                viewModel,
                displayLocale,
                isCountriesLoadingState
            )
        }
        // The chip reads themeConfigState.value during composition, so a theme change recomposes
        // the chip with the new selected colour.
        FilterChip(
            selected = isSelected,
            onClick = onClick,
            label = RadioCategoryLabel(cat, text, isSelected),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = themeConfigState.value.primaryColor,
                selectedLabelColor = Color.White
            ),
            shape = RoundedCornerShape(12.dp)
        )
    }
}
