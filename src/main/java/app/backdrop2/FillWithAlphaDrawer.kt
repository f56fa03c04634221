package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Fills with [baseColor], then overlays [tintColor] with its alpha scaled by [effectiveAlpha]. */
class FillWithAlphaDrawer(
    private val effectiveAlpha: Float,
    private val baseColor: Color,
    private val tintColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(baseColor)
        // The tint is skipped when it would be invisible. A tint alpha of 0.8 at 0.5 draws at 0.4.
        if (effectiveAlpha > 0f) {
            scope.drawRect(tintColor.copy(alpha = tintColor.alpha * effectiveAlpha))
        }
    }
}
