/*
 * Draws a poster in a full-width box that is 300dp tall and clipped. Inside it, the bitmap is
 * cropped to a chosen height and drawn through a FlipVerticalLayer. The box is wrapped by
 * drawWithLayerContent using the extras pairs.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clipToBounds

@Composable
fun PosterImageContent2(
    bitmap: ImageBitmap?,
    extras: Array<Pair<Float, Float>>,
    imageHeight: Float
) {
    // clipToBounds cuts off any part of the image that is taller than the fixed 300dp box.
    val modifier = Modifier.fillMaxWidth(1.0f).height(300.dp).clipToBounds()
    val modifier3 = drawWithLayerContent(modifier, *extras)
    Box(modifier = modifier3, contentAlignment = Alignment.TopStart) {
        // With a null bitmap the box still takes its full 300dp but shows nothing.
        if (bitmap != null) {
            // Unbounded wrapContentHeight lets the image be measured at imageHeight even past
            // 300dp, pinned to the top, so the box clip trims only the bottom.
            var receiver = Modifier.fillMaxWidth(1.0f).wrapContentHeight(Alignment.Top, true).height(imageHeight.dp)
            // remember keeps one layer instance across recompositions rather than building a new
            // one each time.
            val layer = remember { FlipVerticalLayer() }
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = receiver.graphicsLayer(layer),
                contentScale = ContentScale.Crop
            )
        }
    }
}
