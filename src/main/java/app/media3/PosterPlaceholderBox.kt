/*
 * Fills its parent with a cropped Glide poster or, without an image URL, a single letter of the
 * title. On top it draws a media-type icon in the top-start corner and then the caller's content.
 * Later children of the Box are drawn over earlier ones, so the caller's overlay is topmost.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.ui.widget.drawMediaTypeIcon
import catalog.MediaType2
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PosterPlaceholderBox(
    imageUrl: String?,
    title: String,
    mediaType: MediaType2,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Null, empty or whitespace-only URLs fall back to text. With an empty title, take(1)
        // yields an empty string, so only the icon and content show.
        if (!imageUrl.isNullOrBlank()) {
            GlideImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // No poster: show the first letter of the title instead
            Text(
                text = title.take(1),
                color = colorResource(R.color.avatar_background),
                fontSize = 24.sp
            )
        }

        // The icon is drawn after the poster so it stays visible above the image, and it is inset
        // 5 dp from the corner.
        drawMediaTypeIcon(
            mediaType = mediaType,
            modifier = Modifier.align(Alignment.TopStart).padding(5.dp),
            0f
        )

        content()
    }
}
