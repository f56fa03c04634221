/*
 * Draws a backdrop image with a solid tint layer and a vertical gradient over it. The layers stack
 * in declaration order, each filling the whole box.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

@Composable
fun BackdropOverlayContent(bitmap: ImageBitmap?, background: Color, bottomGradient: Color) {
    // With no bitmap, nothing at all is drawn.
    if (bitmap != null) {
        Box(Modifier.fillMaxSize()) {
            Image(bitmap = bitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The background colour is drawn over the image, so any dimming comes from its alpha.
            Box(Modifier.fillMaxSize().background(background))
            // The gradient goes from clear at the top to fully bottomGradient at the bottom, with
            // middle stops built by GradientStops.stop.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            GradientStops.stop(bottomGradient, 0.18f, 0.36f),
                            GradientStops.stop(bottomGradient, 0.72f, 0.72f),
                            1f to bottomGradient,
                        )
                    )
            )
        }
    }
}
