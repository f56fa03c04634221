/*
 * Draw callback that first draws the content, then paints a full-size vertical gradient rectangle
 * over it, with stops worked out from the current height and fadeDistance.
 */
package app.home2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

class BottomFadeDraw(val fadeDistance: Dp) : (ContentDrawScope) -> Unit {
    override operator fun invoke(drawScope: ContentDrawScope) {
        // These placeholder stops are all overwritten below once the height is known.
        val stops = arrayOf(0f to Color.White, 0f to Color.White, 1.0f to Color.Transparent)
        drawScope.drawContent()
        val height = drawScope.size.height
        val tailStart = height - with(drawScope) { fadeDistance.toPx() }
        // Worked example: with height 400px and fadeDistance 100px, tailStart is 300, so the stops
        // are 0.57 white, 0.75 white at 35% alpha, and 1.0 transparent. The max keeps the first
        // stop at 0 or above when fadeDistance plus 72dp exceeds the height.
        stops[0] = max(0.0f, tailStart - with(drawScope) { (72).dp.toPx() }) / height to Color.White
        stops[1] = tailStart / height to Color.White.copy(alpha = 0.35f)
        stops[2] = 1.0f to Color.Transparent
        drawScope.drawRect(brush = Brush.verticalGradient(*stops))
    }
}
