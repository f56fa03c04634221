/*
 * Draws an avatar that fills its parent. It shows a cropped Glide image when a URL is given,
 * otherwise the centered first character of initial, with the caller's content layered on top.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AvatarContent(
    imageUrl: String?,
    initial: String,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Null, empty and whitespace-only URLs all take the text branch, so a blank string never
        // reaches Glide. An empty initial yields empty text.
        if (!imageUrl.isNullOrBlank()) {
            GlideImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Without an image, show the first letter instead
            Text(
                text = initial.take(1),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.avatar_background),
                fontSize = 24.sp
            )
        }

        // content is drawn after the image or letter in the same Box, so it sits above them,
        // anchored top-start unless it aligns itself.
        content()
    }
}
