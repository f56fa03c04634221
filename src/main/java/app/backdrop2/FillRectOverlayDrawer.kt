package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Covers the full draw area with one fixed color, using the default size and offset of drawRect.
 */
class FillRectOverlayDrawer(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(color)
    }
}
