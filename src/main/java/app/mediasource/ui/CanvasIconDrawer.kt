/*
 * Draws a round selection marker. A selected marker is a filled circle with a 2dp checkmark; an
 * unselected one is a 1dp outline ring.
 */
package app.mediasource.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CanvasIconDrawer(
    private val circleColor: Color,
    private val strokeColor: Color,
    private val selected: Boolean,
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        if (selected) {
            scope.drawCircle(circleColor)
            val path = Path().apply {
                // The checkmark points are fractions of the canvas. On a 40px canvas the path runs
                // from (10, 20.8) down to (17.6, 28) and up to (30.8, 13.2).
                moveTo(scope.size.width * 0.25f, scope.size.height * 0.52f)
                lineTo(scope.size.width * 0.44f, scope.size.height * 0.7f)
                lineTo(scope.size.width * 0.77f, scope.size.height * 0.33f)
            }
            scope.drawPath(path, strokeColor, style = Stroke(width = with(scope) { 2.dp.toPx() }))
        } else {
            val strokeWidth = with(scope) { 1.dp.toPx() }
            // The radius is cut by the stroke width so the ring stays inside the canvas. On a 40px
            // canvas with a 2px stroke the radius is 18, and the stroke spans 17 to 19.
            scope.drawCircle(
                circleColor,
                radius = scope.size.minDimension / 2 - strokeWidth,
                style = Stroke(width = strokeWidth)
            )
        }
    }
}
