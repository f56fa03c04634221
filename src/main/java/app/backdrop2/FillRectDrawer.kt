package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Paints a single fixed color across the entire draw area, using the default bounds of drawRect.
 */
class FillRectDrawer(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(color)
    }
}
