/*
 * Draws a circular progress indicator: a faint full-circle track plus a rounded arc that starts at
 * the top and sweeps the progress fraction of a full turn.
 */
package app.panorama

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class ProgressRingDraw(
    private val color: Color,
    private val progress: () -> Number,
    private val withGap: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val fraction: Float = progress().toFloat()
        // Zero or negative progress draws nothing, not even the track.
        if (fraction <= 0f) return
        with(scope) {
            drawCircle(
                color = color.copy(alpha = 0.18f),
                style = Stroke(width = 1.5f.dp.toPx()),
            )
            // With the gap, the arc starts 108° past the top and loses 0.3 of its fraction; for
            // example, 0.5 sweeps 0.2 × 360 = 72°, and progress up to 0.3 shows only the track.
            val startAngle = if (withGap) -90f + 0.3f * 360f else -90f
            val sweep = if (withGap) (fraction - 0.3f).coerceAtLeast(0f) else fraction
            drawArc(
                color = color,
                startAngle = startAngle,
                sweepAngle = sweep * 360f,
                useCenter = false,
                style = Stroke(width = 2f.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}
