package plex

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.home2.AppColors

/**
 * Draws an icon of an overlapping stack, then a ring of [ringWidthDp] in the outline colour round
 * it, so each icon stays apart from the one it overlaps.
 */
class StackedIconDrawer(
    private val ringWidthDp: Int,
    private val colors: AppColors
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // Content is drawn first so the ring sits on top of it.
        scope.drawContent()
        val stroke = Stroke(width = with(scope) { ringWidthDp.dp.toPx() })
        // Radius is half the shorter side, e.g. 48×40 px gives 20 px.
        scope.drawCircle(color = colors.outline, radius = scope.size.minDimension / 2, style = stroke)
    }
}
