/*
 * Draws one rounded, clickable genre chip for a lazy list row, finding its tag by index in the
 * shared items list. Selection is read from a shared mutable state, so changing that state
 * recomposes the chips with new colors and font weight. The click handler comes from
 * GenreTagToggleAction and is remembered for each pair of selection state and tag.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.AppThemeConfig
import com.example.radio.RadioCategory
import com.example.ui.theme.poppinsFontFamily
import com.example.util.AppStrings
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class RadioSheetItemContent(
    private val items: List<String>,
    private val selectedGenreTagState: MutableState<String?>,
    private val themeConfigState: androidx.compose.runtime.State<com.example.model.AppThemeConfig>
) {
    // Renders one genre chip; tapping it toggles the selected genre.
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items' bounds, or this throws.
        val tag = items[index]
        // A null selection matches no tag, so every chip then shows as unselected.
        val isSel = selectedGenreTagState.value == tag

        // Selected chips use the theme's secondaryColor behind white bold text, and the others use
        // the surfaceVariant and onSurfaceVariant pair.
        Box(
            modifier = androidx.compose.ui.Modifier
                .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                .background(if (isSel) themeConfigState.value.secondaryColor else MaterialTheme.colorScheme.surfaceVariant)
                .let { mod ->
                    remember(isSel, tag) {
                        // Remembering on isSel and tag builds a new handler only when one of them
                        // changes, for example after another chip is chosen.
                        GenreTagToggleAction(isSel, tag, selectedGenreTagState)
                    }.let { cb ->
                        mod.clickable(onClick = cb)
                    }
                }
                .padding(horizontal = 10.dp, vertical = 5.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // Only the first character is uppercased, so "jazz" shows as "Jazz", and an empty tag
            // stays empty.
            val fmtTag = tag.replaceFirstChar { it.uppercase() }
            Text(
                text = fmtTag,
                color = if (isSel) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                fontWeight = if (isSel) FontWeight.Bold else FontWeight.Normal,
                fontFamily = poppinsFontFamily
            )
        }
    }
}

/*
 * Renders one category chip in a lazy list of radio categories, using state holders shared across
 * the whole sheet. Each call picks a category by index and marks it selected only when it matches
 * the selected category and the search text is empty. It then picks a localized label and builds a
 * FilterChip with a remembered click handler. The handler is given all the mutable state holders,
 * the coroutine scope, the view model and the locale, while this class reads only the selection,
 * search and theme state itself.
 */
/**
 * One instance serves every item: it keeps no per-item state, so the caller invokes it once per
 * index.
 */
internal class RadioCategoryItemContent(
    private val items: List<RadioCategory>,
    private val strings: AppStrings,
    private val coroutineScope: CoroutineScope,
    private val viewModel: MainViewModel,
    private val displayLocale: Locale,
    private val selectedCategoryState: MutableState<RadioCategory>,
    private val searchQueryState: MutableState<String>,
    private val themeConfigState: State<AppThemeConfig>,
    private val selectedGenreTagState: MutableState<String?>,
    private val countriesState: MutableState<List<com.example.radio.RadioCountry>>,
    private val isCountriesLoadingState: MutableState<Boolean>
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
            CategorySelectAction(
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
            label = { RadioCategoryLabel(cat, text, isSelected)() },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = themeConfigState.value.primaryColor,
                selectedLabelColor = Color.White
            ),
            shape = RoundedCornerShape(12.dp)
        )
    }
}
