/*
 * Holds fixed composable lambdas as single shared instances, so the same content objects are
 * reused on each recomposition instead of being rebuilt. Two add an 80 dp spacer as a list item,
 * and the others supply a search icon, an empty slot and a delete icon.
 */
package com.example.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$HomeScreenKt` {
  internal val songsFooterSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }

  internal val listFooterSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }

  internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, null, Modifier.size(20.dp), MaterialTheme.colorScheme.onSurfaceVariant)
  }

  /**
   * Emits no UI, so any slot given this lambda stays empty.
   */
  internal val emptySlot: @Composable () -> Unit = {
  }

  /**
   * Tinted with the theme's error color and drawn at 28 dp, larger than the 20 dp search icon.
   */
  internal val deleteDialogIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, null, Modifier.size(28.dp), MaterialTheme.colorScheme.error)
  }
}
