/*
 * Draw callback that reads progress on each call. It draws a faint full circle under a
 * round-capped arc that starts at the top and sweeps 360 degrees times progress.
 */
package app.home2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ProgressRingDrawer(
    private val ringColor: Color,
    private val progressProvider: () -> Float,
    private val showTrack: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val progress = progressProvider()
        // At zero or below, not even the faint circle is drawn.
        if (progress <= 0f) return
        scope.drawCircle(
            color = ringColor.copy(alpha = 0.18f),
            style = Stroke(width = with(scope) { 1.5.dp.toPx() })
        )
        // With the track shown, the arc starts 108° past the top and sweeps only progress minus
        // 0.30, never below zero.
        val offset = if (showTrack) 0.30f else 0.0f
        // Example with the track shown: progress 0.8 starts at 18° and sweeps 180°, while progress
        // 0.25 sweeps 0°.
        scope.drawArc(
            color = ringColor,
            startAngle = -90f + 360f * offset,
            sweepAngle = 360f * (progress - offset).coerceAtLeast(0f),
            useCenter = false,
            style = Stroke(width = with(scope) { 2.dp.toPx() }, cap = StrokeCap.Round)
        )
    }
}
