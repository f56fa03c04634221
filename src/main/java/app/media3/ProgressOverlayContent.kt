/*
 * Draws a 3 dp progress bar along the bottom of the enclosing box: a translucent track filled from
 * the left by a blue horizontal gradient. The filled width is the given fraction of the track, and
 * a null fraction draws nothing.
 */
package app.media3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.ProgressOverlayContent(fraction: Float?) {
    if (fraction == null) return

    val clamped = fraction

    // Aligned to BottomCenter of the parent box, so it sits over the bottom edge of whatever
    // content the box holds.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(3.dp)
            .background(colorResource(id = R.color.green_4_opacity_25).copy(alpha = 0.25f))
    ) {
        // fillMaxWidth takes a fraction of the track width, so 0.4 fills the left 40% of the
        // track.
        Box(
            modifier = Modifier
                .fillMaxWidth(clamped)
                .fillMaxHeight()
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            colorResource(id = R.color.blue_1),
                            colorResource(id = R.color.blue_2),
                        )
                    )
                )
        )
    }
}
