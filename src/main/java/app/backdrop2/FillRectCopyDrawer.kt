package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the whole draw area with one fixed color, using the default full-size bounds of drawRect.
 */
class FillRectCopyDrawer(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(color)
    }
}
