@file:JvmName("ActorViews")

package app.format

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melrelio.app.ui.actor.SpinnerArcDrawer

/**
 * Small busy indicator of the actor screens: a faint ring with a 240° arc that turns once a
 * second, drawn by [SpinnerArcDrawer].
 */
@Composable
fun ActorSpinner(
    color: Color,
    sizeDp: Float,
    strokeWidthDp: Float = 2f,
    modifier: Modifier = Modifier,
) {
    val angle = rememberInfiniteTransition(label = "actor-spinner").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
        label = "actor-spinner-angle",
    )
    val draw = remember(color, strokeWidthDp, angle) { SpinnerArcDrawer(color, strokeWidthDp.dp, angle) }
    Canvas(modifier = modifier.size(sizeDp.dp), onDraw = draw)
}
