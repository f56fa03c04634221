package app.ui.compose

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Artwork behind a detail screen: the loaded image and its blurred copy for the reflection.
 * A poster fallback (no backdrop) is fitted at 2:3 and has no blurred copy.
 */
data class TvDetailArtwork(
    val image: ImageBitmap,
    val blurredImage: ImageBitmap?,
    val posterFallback: Boolean,
)
