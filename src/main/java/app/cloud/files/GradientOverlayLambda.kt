/*
 * Serves two uses, chosen by type. Type 0 returns a grid span covering the whole line width. Any
 * other type draws the content and then lays a white vertical gradient over it.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientOverlayLambda(private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (this.type != 0) {
            (p1 as ContentDrawScope).drawContent()
            // Drawn after drawContent, so the gradient sits on top. It is solid white to 63% of
            // the height, half-transparent white at 78%, and fully transparent at the bottom.
            return (p1 as DrawScope).drawRect(
                Brush.verticalGradient(
                    0.63f to Color.White,
                    0.78f to Color.White.copy(alpha = 0.5f),
                    1.0f to Color.Transparent
                )
            )
        }
        return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
    }
}
