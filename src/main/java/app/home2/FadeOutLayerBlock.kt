/*
 * Layer block that reads the offset on each run, using the given density to convert the 380dp
 * limit.
 */
package app.home2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.max

/** 按宽度比例横移，并在偏移达到 380dp 时完全淡出。 */
internal class FadeOutLayerBlock(
    private val translationFactor: Float,
    private val offsetProvider: () -> Number,
    private val density: Density,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphics: GraphicsLayerScope) {
        graphics.translationX = graphics.size.width * translationFactor * 0.08f
        // At density 2, 380dp is 760px, so an offset of 380 gives alpha 0.5; at 760 or beyond,
        // alpha clamps to 0.
        val p = offsetProvider().toFloat() / with(density) { 380.dp.toPx() }
        graphics.alpha = max(0f, 1f - p)
    }
}
