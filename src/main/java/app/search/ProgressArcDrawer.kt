/*
 * Draws a round-capped, three-quarter arc that starts at the three o'clock position, inside the
 * draw scope's bounds.
 */
package app.search

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap

class ProgressArcDrawer(val color: Long): (DrawScope) -> (Unit) {

    override fun invoke(scope: DrawScope) {
        val progressSize = scope.size.minDimension * 0.14f
        val progressStroke = Stroke(width = progressSize, cap = StrokeCap.Round)
        // Insetting by half the stroke width keeps the stroke inside the bounds: a 100px square
        // gives a 14px stroke, a 7px inset and an 86px arc box.
        val inset = progressSize / 2f
        // The Long is read as Compose's packed colour value.
        scope.drawArc(
            color = Color(color.toULong()),
            startAngle = 0f,
            sweepAngle = 270f,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = Size(scope.size.width - progressSize, scope.size.height - progressSize),
            style = progressStroke
        )
    }

}
