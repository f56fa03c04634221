/*
 * Serves as one (Any) -> Any? callback: the kind fixed at construction picks the behaviour, and
 * target holds the object that behaviour reads. Kind 0 paints two faint radial glows centred on
 * the top edge in the theme's colours and returns Unit. Any other kind passes the pager state and
 * a nested prefetch scope to PagerState.d and returns its result.
 */
package app.landing

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Shared callback whose behaviour is selected by kind; target is the captured theme or pager state.
class GradientBackgroundDrawer(private val kind: Int, private val target: Any) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? {
        when (kind) {
            0 -> { // draws two soft radial glows along the top edge
                val scope: DrawScope = arg as DrawScope
                val theme: ThemeColors = target as ThemeColors
                // On a 1000px-wide canvas the centres fall at x 250 and x 800, both at y 0, so
                // only the lower half of each circle is visible.
                val centerX: Float = scope.size.width * 0.25F
                // The gradient radius equals the circle radius, so the colour fades out exactly at
                // the rim.
                val circleGradient: Brush = Brush.radialGradient(listOf(theme.glowColor.copy(alpha = 0.16f), Color.Transparent), Offset(centerX, 0.0F), with(scope) { 380.dp.toPx() })
                scope.drawCircle(circleGradient, with(scope) { 380.dp.toPx() }, Offset(centerX, 0.0F))
                val centerX2: Float = scope.size.width * 0.8F
                val circleGradient2: Brush = Brush.radialGradient(listOf(theme.accentColor.copy(alpha = 0.12f), Color.Transparent), Offset(centerX2, 0.0F), with(scope) { 340.dp.toPx() })
                scope.drawCircle(circleGradient2, with(scope) { 340.dp.toPx() }, Offset(centerX2, 0.0F))
                return Unit
            }
            else -> return PagerState.d(target as PagerState, arg as NestedPrefetchScope)
        }
    }
}
