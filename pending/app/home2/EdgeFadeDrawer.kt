/*
 * Draws the wrapped content and then lays a vertical gradient over it, going from transparent to
 * black between two stops computed from the viewport height and a top offset.
 */
package app.home2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class EdgeFadeDrawer(
    private val viewportHeight: Float,
    private val topOffset: Float
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(callback: ContentDrawScope) {
        // Content is drawn first so the gradient rectangle covers it rather than sitting
        // underneath it.
        callback.drawContent()
        val viewportHeight = viewportHeight
        val topOffset = topOffset
        // Both stops go through gradientStop with the same top offset; the transparent stop uses
        // viewportHeight minus 260 and the black one viewportHeight minus 110, so for a viewport
        // of 800 the inputs are 540 and 690.
        callback.drawRect(
            Brush.verticalGradient(
                Pair(
                    gradientStop(
                        topOffset,
                        viewportHeight - 260.0f
                    ),
                    Color.Transparent
                ),
                Pair(
                    gradientStop(
                        topOffset,
                        viewportHeight - 110.0f
                    ),
                    Color.Black
                )
            )
        )
    }

}
