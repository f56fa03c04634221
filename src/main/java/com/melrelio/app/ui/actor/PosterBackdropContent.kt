/*
 * Draws a full-size poster backdrop for a non-null bitmap by stacking three layers in one box. The
 * image is cropped to fill, a flat backgroundColor tint goes over it, and a vertical gradient of
 * gradientColor goes on top. A null bitmap emits nothing, so whatever lies behind stays visible.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

class PosterBackdropContent(
    private val backgroundColor: Color,
    private val gradientColor: Color,
) : @Composable (ImageBitmap?) -> Unit {

    @Composable
    override fun invoke(bitmap: ImageBitmap?) {
        if (bitmap != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // This tint is drawn above the image, so the alpha of backgroundColor decides how
                // much of the poster shows through, and an opaque color would hide it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor)
                )
                // The gradient is clear at the top, reaches 0.18 alpha at 36% of the height and
                // 0.72 alpha at 72%, and ends as full gradientColor at the bottom. The poster
                // stays visible near the top and blends into the color below.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.36f to gradientColor.copy(alpha = 0.18f),
                                0.72f to gradientColor.copy(alpha = 0.72f),
                                1f to gradientColor
                            )
                        )
                )
            }
        }
    }
}
