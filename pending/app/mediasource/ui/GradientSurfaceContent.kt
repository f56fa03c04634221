/*
 * Draws a card background as a radial gradient that fades from a packed color at the given alpha
 * to transparent, then lays the server details for the card state over it. The class acts as
 * BoxScope content in its compiled three-argument form and forwards each call to a stored
 * composable body.
 */
package app.mediasource.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The fields are only read while the body composes, so each composition uses the same color,
 * alpha, radius and state.
 */
internal class GradientSurfaceContent(
    val color: Long,
    val alpha: Float,
    val radius: Float,
    val content: MediaServerCardState,
) : Function3<BoxScope, Composer, Int, Unit> {
    /**
     * The gradient centers on Offset.Zero, the box's top-left corner; with radius 200f the color
     * fades out 200 pixels from that corner and the rest stays transparent.
     */
    private val body: @Composable BoxScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors =
                            listOf(
                                // color holds the packed Color value
                                Color(color.toULong()).copy(alpha = alpha),
                                Color.Transparent,
                            ),
                        center = Offset.Zero,
                        radius = radius,
                    ),
                ),
        ) {
            // The padding keeps the text inside the card edges, over the gradient.
            ServerInfo(
                server = content,
                modifier = Modifier.fillMaxSize().padding(14.dp),
            )
        }
    }

    // Called in the compiled form of a composable lambda: scope, composer and changed flags.
    override fun invoke(box: BoxScope, composer: Composer, flags: Int) {
        (body as ComposableLambda).invoke(box, composer, flags)
    }
}
