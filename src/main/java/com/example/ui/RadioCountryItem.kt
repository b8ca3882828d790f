/*
 * Draws one tappable card for the country at a given list index, showing its flag, name, station
 * count and a code badge. The owning list supplies the index, and invoke casts the item at that
 * index to RadioCountry, so items must hold a RadioCountry at every index that gets rendered.
 * Tapping anywhere on the card hands that country to onCountrySelect. primaryColor tints the code
 * badge, and strings supplies the unit text shown after the station count.
 */
package com.example.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.radio.RadioCountry
import com.example.ui.theme.poppinsFontFamily
import com.example.util.AppStrings

/** Renders one row of the radio country picker list. */
class RadioCountryItem(
    private val items: List<*>,
    private val onCountrySelect: (RadioCountry) -> Unit,
    private val primaryColor: Color,
    private val strings: AppStrings
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // This is an unchecked cast: an item of another type throws ClassCastException, and an
        // index outside items throws before the cast is reached.
        val country = items[index] as RadioCountry
        // The clickable sits on the whole card, so a tap anywhere selects the country. The test
        // tag embeds country.code, so each row gets a distinct tag only while codes are unique.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCountrySelect(country) }
                .testTag("radio_country_item_${country.code}"),
            shape = RoundedCornerShape(13.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = country.flag,
                    fontSize = 24.sp
                )
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the text column all the width left over after the flag, the
                // spacer and the badge, which pushes the badge to the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Long names are cut to a single line with an ellipsis, so a long name cannot
                    // make the row taller.
                    Text(
                        text = country.name,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontFamily = poppinsFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The count comes first, then one space, then the unit text, so a stationCount
                    // of 42 shows as 42 followed by the unit.
                    Text(
                        text = "${country.stationCount} ${strings.radioStationsUnit}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontFamily = poppinsFontFamily
                    )
                }
                // The badge background is primaryColor at 14% alpha, while its text uses
                // primaryColor at full strength, so both colours follow a single value.
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = primaryColor.copy(alpha = 0.14f)
                ) {
                    // The padding is set on the text inside the Surface, so the tinted background
                    // extends 8dp beyond the code on each side and 3dp above and below it.
                    Text(
                        text = country.code,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        color = primaryColor,
                        fontSize = 11.sp,
                        fontFamily = poppinsFontFamily,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
