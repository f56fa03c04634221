/*
 * Draws one frame of a loading spinner as an open arc with a fixed 260 degree sweep. The arc
 * starts at the angle the infinite transition holds at that moment. Being a (DrawScope) -> Unit,
 * it can be passed directly as a draw block, and each draw reads the latest animated value.
 */
package app.ui.compose

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class SpinnerArcDrawer(
    val color: Color,
    val progress: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val angle = progress.value
        // The 1.5 dp width is turned into pixels with the scope's density. With no size or offset
        // given, drawArc fills the whole draw area.
        val stroke = with(scope) { 1.5.dp.toPx() }

        scope.drawArc(
            color = color,
            startAngle = angle,
            sweepAngle = 260f,
            useCenter = false,
            style = Stroke(stroke),
        )
    }
}
