package portrait

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The actor's portrait across the top of the page, [height] tall, fading out towards its bottom
 * edge so the content drawn over it stays readable. Nothing is drawn without a URL.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ActorPortrait(url: String?, height: Dp, modifier: Modifier) {
    if (url.isNullOrBlank()) return
    Box(modifier = modifier.fillMaxWidth().height(height)) {
        GlideImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    drawContent()
                    // Keeps the image where the mask is opaque: full at the top, none at the bottom.
                    drawRect(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)), blendMode = BlendMode.DstIn)
                },
            contentScale = ContentScale.Crop,
        )
    }
}
