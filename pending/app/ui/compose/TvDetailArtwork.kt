package app.ui.compose

import androidx.compose.ui.graphics.AndroidImageBitmap

/**
 * Blurred is nullable, so consumers must handle artwork without it.
 */
data class TVDetailArtwork(
    val image: AndroidImageBitmap,
    val blurred: AndroidImageBitmap?,
    val posterFallback: Boolean,
)
