/*
 * Draws the swipe-to-delete backdrop as a RowScope composable, meant for the background slot of a
 * row's dismiss box. While drawing, it reads only dismissState.dismissDirection. The strings value
 * supplies the delete text, which serves both as the visible label and as the icon's content
 * description.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.util.AppStrings

/**
 * Background layer of [SwipeToDismissBox]: paints the red delete hint behind the row.
 * Only shown while the row is swiped from end to start.
 */
internal class DeleteSwipeBackground(
    private val dismissState: SwipeToDismissBoxState,
    private val strings: AppStrings,
) {
    /**
     * As a member extension on RowScope, this can only be called where both this instance and a
     * RowScope receiver are in scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Any other direction, including StartToEnd and the at-rest Settled value, emits nothing,
        // so the area behind the row stays blank.
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart) {
            // Padding comes before clip and background, so the rounded, colored panel sits 8dp in
            // from each side and 2dp from the top and bottom of the row bounds.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFE53935)),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // CenterEnd alignment plus the 24dp end padding keeps the icon and label near the
                // trailing edge, which an end-to-start swipe uncovers first.
                Column(
                    modifier = Modifier.padding(end = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(Icons.Default.Delete, contentDescription = strings.delete, modifier = Modifier.size(24.dp), tint = Color.White)
                    Spacer(Modifier.height(2.dp))
                    Text(strings.delete, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
