/*
 * Draws a full-width artwork header of fixed dp height from a TvDetailArtwork that may be null,
 * and is itself a composable function, so callers invoke it like a lambda. A fallback poster sits
 * whole at a 2:3 ratio on a resource-coloured band, while other images fill and crop to the box.
 * When a blurred copy exists, two blurred layers shaped by drawWithLayerContent stops are drawn
 * above the sharp image, since later Box children draw on top.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clipToBounds

class PosterImageContent(val height: Float) : @Composable (TvDetailArtwork?) -> Unit {
    @Composable
    override operator fun invoke(artwork: TvDetailArtwork?) {
        Box(
            modifier = Modifier.fillMaxWidth().height(height.dp).clipToBounds()
                .background(
                    if (artwork != null && artwork.posterFallback) {
                        colorResource(2131099825)
                    } else {
                        Color.Transparent
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // With null artwork the box still takes its full size, with a transparent background.
            if (artwork != null) {
                val paddedWidth = when {
                    // The fallback poster keeps 12 dp above and below: a height of 300 gives a
                    // poster 276 dp tall and 184 dp wide, and heights under 24 clamp to 0.
                    artwork.posterFallback -> Modifier.height((height - 24).dp.coerceAtLeast(0.dp)).aspectRatio(2f / 3f)
                    else -> Modifier.fillMaxSize()
                }
                // Fit keeps the whole fallback poster in view, while Crop fills the box and trims
                // what overflows.
                Image(
                    bitmap = artwork.image,
                    contentDescription = null,
                    modifier = paddedWidth,
                    contentScale = if (artwork.posterFallback) ContentScale.Fit else ContentScale.Crop,
                )
                val blurred = artwork.blurredImage
                if (blurred != null) {
                    // The stops are position-to-value pairs: 0 up to 0.82, then reaching 1 at the
                    // end.
                    Image(
                        bitmap = blurred,
                        contentDescription = null,
                        modifier = drawWithLayerContent(
                            modifier = Modifier.fillMaxSize(),
                            stops = *arrayOf(0.0f to 0.0f, 0.82f to 0.0f, 1.0f to 1.0f),
                        ),
                        contentScale = ContentScale.Crop,
                    )
                    // Second blurred layer with its own fade stops, tinted by a faint overlay
                    Box(
                        modifier = drawWithLayerContent(
                            modifier = Modifier.fillMaxSize(),
                            stops = *arrayOf(0.0f to 0.0f, 0.52f to 0.0f, 0.68f to 1.0f, 1.0f to 1.0f),
                        ),
                    ) {
                        // The enclosing Box's stops (0 until 0.52, 1 from 0.68 onward) apply to
                        // this image and the tint together.
                        Image(
                            bitmap = blurred,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                        // copy(alpha = 0.04f) replaces the colour's own alpha, so the tint stays
                        // nearly invisible.
                        Box(
                            modifier = Modifier.fillMaxSize().background(colorResource(2131099841).copy(alpha = 0.04f)),
                        )
                    }
                }
            }
        }
    }
}
