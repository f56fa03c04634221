package app.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draws the spinner's 260° arc from a fixed start; the caller turns it with a rotate modifier.
 */
class SpinnerArc(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { 1.5.dp.toPx() }
        scope.drawArc(
            color = color,
            startAngle = 0f,
            sweepAngle = 260f,
            useCenter = false,
            style = Stroke(stroke),
        )
    }
}
