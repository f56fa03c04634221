package portrait

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The actor's portrait across the top of the page, [height] tall and cropped to fill the width.
 * Nothing is drawn without a URL.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
@JvmName("ActorPortrait")
fun ActorPortrait(url: String?, height: Dp, modifier: Modifier) {
    if (url.isNullOrBlank()) return
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier.fillMaxWidth().height(height),
        contentScale = ContentScale.Crop,
    )
}
