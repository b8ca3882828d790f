/*
 * Keeps fixed composable content for the lyrics sheets as single shared lambda instances, reused
 * rather than recreated on recomposition. One shows sample timestamped lyric lines, two lay out an
 * open-in-browser icon beside a "Google" label in a row, and one draws a search icon tinted with
 * the theme's primary color.
 */
package com.example.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$LyricsSheetsKt` {
  internal val lrcPlaceholder: @Composable () -> Unit = {
    Text(text = "[00:15.00] ...\n[00:20.50] ...\n...")
  }

  /**
   * The icon has no content description because the adjacent text already names the action, and a
   * 6 dp spacer separates the two.
   */
  internal val openInGoogleContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.OpenInBrowser,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(6.dp))
    Text("Google")
  }

  /**
   * Same as the previous row content except that the icon is 16 dp instead of 18 dp.
   */
  internal val openInGoogleSmallContent: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.OpenInBrowser,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
    )
    Spacer(Modifier.width(6.dp))
    Text("Google")
  }

  internal val searchIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
  }
}
