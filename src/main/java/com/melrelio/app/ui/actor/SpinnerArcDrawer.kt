/*
 * Draws a loading spinner on the DrawScope it is invoked with: a faint full ring, plus a brighter
 * 240° arc whose start angle comes from an animated Float state.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class SpinnerArcDrawer(
    private val color: Color,
    private val strokeWidth: Dp,
    private val progress: State<Float>
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(drawScope: androidx.compose.ui.graphics.drawscope.DrawScope) {
            // 注解：先画一圈淡色底环，再从当前动画角度画 240° 的弧。
            drawScope.drawArc(
                color = color.copy(alpha = 0.22f),
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(
                    width = with(drawScope) { strokeWidth.toPx() },
                    cap = StrokeCap.Round
                )
            )
            // startAngle is in degrees, where 0 is three o'clock and angles grow clockwise. A
            // progress value of 90 draws from the bottom round to 330°, leaving a 120° gap.
            drawScope.drawArc(
                color = color,
                startAngle = progress.value,
                sweepAngle = 240f,
                useCenter = false,
                style = Stroke(
                    width = with(drawScope) { strokeWidth.toPx() },
                    cap = StrokeCap.Round
                )
            )
    }
}
