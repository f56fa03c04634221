/*
 * Graphics-layer block that fades content as the provided height grows: alpha is 1 minus height
 * over 380dp in pixels, floored at 0 (190dp gives 0.5); hidden leaves alpha 1.
 */
package app.home2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// visible 일 때 heightProvider 값이 380dp 에 가까워질수록 투명해진다.
class FadeAlphaLayer(
    private val visible: Boolean,
    private val heightProvider: () -> Float,
    private val density: Density
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (visible) {
            val fadeRange = with(density) { 380.dp.toPx() }
            maxOf(0f, 1f - heightProvider() / fadeRange)
        } else {
            1f
        }
    }
}
