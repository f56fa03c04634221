/*
 * Draws a spinning circular progress indicator on a Compose canvas: a faint full track and an arc
 * whose start angle is taken from an infinite transition's current value.
 */
package com.melrelio.app.ui.actor

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class CircularProgressCanvasDraw(
    private val color: Color,
    private val strokeWidth: Dp,
    private val transitionState: InfiniteTransition.TransitionAnimationState<*, *>
) : (DrawScope) -> Unit {
    /**
     * The stroke width is converted to pixels with the scope's density on every draw, so both
     * rings have the same thickness.
     */
    override fun invoke(scope: DrawScope) {
        // Faint full ring as the track, then the animated arc on top of it.
        scope.drawArc(
            color = color.copy(alpha = 0.22f),
            startAngle = 0.0f,
            sweepAngle = 360.0f,
            useCenter = false,
            style = Stroke(width = with(scope) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
        // The animated value is read through Number, so any numeric type works; the arc always
        // covers 240 of 360 degrees, two thirds of the ring, with round caps.
        scope.drawArc(
            color = color,
            startAngle = (transitionState.value as Number).toFloat(),
            sweepAngle = 240.0f,
            useCenter = false,
            style = Stroke(width = with(scope) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
    }
}
