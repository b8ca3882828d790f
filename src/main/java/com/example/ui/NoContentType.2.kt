/*
 * Returns null for every song, so all list items share one content type.
 */
package com.example.ui

import com.example.model.Song

/** Default content type for [LazyListScope.items]: every song has no content type. */
data object NoContentType : (Song) -> Nothing? {
    override fun invoke(item: Song) = null
}
