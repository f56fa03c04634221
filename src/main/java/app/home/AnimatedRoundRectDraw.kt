/*
 * Draws a rounded bar from the top-left corner in a fixed color, whose width is the draw area's
 * width times the animatable's current value.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Rounded progress fill whose width follows the animated fraction. */
class ProgressFillDraw(
    private val color: Color,
    private val progressFill: Animatable<Float, AnimationVector1D>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // The corner radius is half the height, so both ends are semicircles; at value 0.5 on
            // a 200 by 8 area, the bar is 100 wide with radius 4.
            drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = Size(size.width * progressFill.value, size.height),
                cornerRadius = CornerRadius(size.height / 2f, size.height / 2f),
            )
        }
    }
}
