/*
 * Holds fixed composable lambdas for the full player sheet's icons and short labels. Each is
 * stored once in this object, so callers can pass the same instance as slot content. Each lambda
 * reads only MaterialTheme colors and constants and takes no arguments, so its output changes only
 * with the theme. The three RowScope lambdas can only be invoked with a RowScope receiver.
 */
package com.example.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Stateless composable lambdas shared by the full player sheet. */
internal object ComposableSingletonsFullPlayerSheet {
  /**
   * Sized at 32.dp, larger than every other icon here, and tinted with plain onSurface rather than
   * a primary shade.
   */
  internal val collapseIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.KeyboardArrowDown,
      contentDescription = "Kiçilt",
      modifier = Modifier.size(32.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  /**
   * onPrimary is the theme's content color for primary backgrounds, so this 8.sp letter stays
   * legible only if the caller draws it over a primary-colored container.
   */
  internal val loopPointALabel: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      Text(
        text = "A",
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 8.sp,
        fontWeight = FontWeight.ExtraBold,
      )
    }
  }

  /**
   * Same layout as loopPointALabel but colored onSecondary, so it expects a secondary-colored
   * container instead.
   */
  internal val loopPointBLabel: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      Text(
        text = "B",
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 8.sp,
        fontWeight = FontWeight.ExtraBold,
      )
    }
  }

  /**
   * Both seek icons use 18.dp and primary at 0.85 alpha; copy changes only the alpha, so the hue
   * still follows the theme.
   */
  internal val rewind10Icon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Replay10,
      contentDescription = "10 saniyə geri",
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.85f),
    )
  }

  internal val forward10Icon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Forward10,
      contentDescription = "10 saniyə irəli",
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.85f),
    )
  }

  /**
   * These three icons share 24.dp and onSurfaceVariant, which gives them less emphasis than the
   * primary-tinted seek icons.
   */
  internal val equalizerIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.GraphicEq,
      contentDescription = "Ekvalayzer",
      modifier = Modifier.size(24.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  internal val changeCoverIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Image,
      contentDescription = "Albom Şəkli",
      modifier = Modifier.size(24.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  internal val editTagsIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Edit,
      contentDescription = "Teqləri Dəyiş",
      modifier = Modifier.size(24.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  /**
   * The three offset labels share 11.sp; only the 0s label is bold, which marks the neutral value
   * between -0.5s and +0.5s.
   */
  internal val lyricsEarlierLabel: @Composable RowScope.() -> Unit = {
    Text(text = "-0.5s", fontSize = 11.sp)
  }

  internal val lyricsOffsetResetLabel: @Composable RowScope.() -> Unit = {
    Text(text = "0s", fontSize = 11.sp, fontWeight = FontWeight.Bold)
  }

  /**
   * The RowScope receiver is not used in the body, but it limits where this lambda can be passed.
   */
  internal val lyricsLaterLabel: @Composable RowScope.() -> Unit = {
    Text(text = "+0.5s", fontSize = 11.sp)
  }
}
