package app.mediasource.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Canvas block drawing an open 270° arc with a round-capped stroke in [color].
 */
class ArcDrawer(val color: Color) : (DrawScope) -> Unit {
    override fun invoke(receiver: DrawScope) {
        with(receiver) {
            val stroke = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round)
            // Sweeps 270° clockwise from 3 o'clock; useCenter false leaves a 90° gap instead of
            // drawing a wedge.
            drawArc(color, 0.0f, 270.0f, false, style = stroke)
        }
    }
}
