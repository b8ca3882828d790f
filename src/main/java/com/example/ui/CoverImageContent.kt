/*
 * Supplies the content of one cover tile, which GridCoverItemContent places inside the tile's
 * Surface: Coil's AsyncImage loads cover.imageUrl, uses the cover's title as its content
 * description and fills the width.
 */
package com.example.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.example.data.OnlineCover

internal class CoverImageContent(
    private val cover: OnlineCover
) {
    @Composable
    operator fun invoke() {
        // ContentScale.Crop scales the image until it covers the tile and cuts off the overflow,
        // so a non-square image fills the square tile without empty bands.
        AsyncImage(
            model = cover.imageUrl,
            contentDescription = cover.displayTitle,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
    }
}
