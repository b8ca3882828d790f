/*
 * Handles a tap on a category chip. It clears the search text and genre tag, then selects the
 * category. For the countries category it loads the country list, but only while that list is
 * still empty.
 */
package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.radio.RadioCategory
import com.example.radio.RadioCountry

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

internal class CategorySelectAction(
    private val category: RadioCategory,
    private val searchQuery: MutableState<String>,
    private val selectedGenreTag: MutableState<String?>,
    private val selectedCategory: MutableState<RadioCategory>,
    private val countries: MutableState<List<RadioCountry>>,
    private val scope: CoroutineScope,
    private val viewModel: MainViewModel,
    private val displayLocale: Locale,
    private val isCountriesLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        searchQuery.value = ""
        selectedGenreTag.value = null
        selectedCategory.value = category
        // Because the check is on an empty list, later taps on countries reuse the list already
        // loaded and do not fetch it again.
        if (category == RadioCategory.COUNTRIES && countries.value.isEmpty()) {
            loadCountries(scope, viewModel, displayLocale, isCountriesLoading, countries)
        }
    }
}
