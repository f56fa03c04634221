/*
 * Strokes a circle in the given color, using drawCircle's default center and radius, with a 0.5 dp
 * line converted to pixels through the scope's density.
 */
package app.backdrop2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CircleOutlineDrawer(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(
            color = color,
            style = Stroke(width = with(scope) { 0.5.dp.toPx() }),
        )
    }
}
