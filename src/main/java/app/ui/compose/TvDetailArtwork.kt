/*
 * Holds detail artwork: main image, optional blurred image, poster-fallback flag.
 */
package app.ui.compose

import androidx.compose.ui.graphics.ImageBitmap

data class TvDetailArtwork(
    val image: ImageBitmap,
    val blurredImage: ImageBitmap?,
    val posterFallback: Boolean,
)
