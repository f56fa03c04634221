/*
 * Fades and lifts a layer in once offset passes threshold. Progress k runs from 0 to 1 over 0.48
 * of offset and is smoothstep-eased into alpha.
 */
package app.feed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class FadeGraphicsLayer(
    val offset: Float,
    val threshold: Float,
    val expanded: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        val k = ((offset - threshold) / 0.48f)
            .coerceIn(0f, 1f)
        // For example, k = 0.25 gives an eased value of 0.15625, and k = 0.5 gives 0.5.
        val eased = k * k * (3 - 2 * k)
        val gone = 1f - eased
        it.alpha = eased
        it.translationY = it.density * (if (expanded) 6f else 14f) * gone
        if (expanded) {
            // When expanded, the layer starts up to 6% larger and shrinks toward the bottom-left
            // corner.
            val scale = 1f + 0.06f * gone
            it.scaleX = scale; it.scaleY = scale
            it.transformOrigin = TransformOrigin(0f, 1f)
        }
    }
}
