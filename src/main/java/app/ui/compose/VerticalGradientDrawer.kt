/*
 * Fades drawn content along the vertical axis by masking it with a white gradient built from stop
 * and alpha pairs.
 */
package app.ui.compose

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class VerticalGradientDrawer(private val colorStops: Array<out Pair<Float, Number>>) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawWithContent.drawContent()
        // Content is drawn first so that DstIn has pixels to mask: stops (0f, 1) and (1f, 0) keep
        // the top opaque and fade the bottom out.
        drawWithContent.drawRect(
            brush = Brush.verticalGradient(
                colorStops = *colorStops.map { (stop, alpha) ->
                    stop to Color.White.copy(
                        alpha = alpha.toFloat()
                    )
                }.toTypedArray()
            ),
            blendMode = BlendMode.DstIn,
        )
    }
}
