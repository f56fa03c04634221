/*
 * Graphics-layer lambda that fades content in and slides it up as offset passes threshold, and
 * optionally shrinks it from a slight enlargement.
 */
package app.panorama

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class FadeInLayer(
    private val offset: Float,
    private val threshold: Float,
    private val scaleUp: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // t rises from 0 at threshold to 1 at threshold plus 0.48 and is then smoothstepped; a gap
        // of 0.24 gives alpha 0.5 and, without scaleUp, a 7dp offset.
        val t = ((offset - threshold) / 0.48f).coerceIn(0f, 1f)
        val eased = t * t * (3f - 2f * t)
        val inv = 1f - eased

        with(scope) {
            alpha = eased
            val yMax = if (scaleUp) 6f else 14f
            translationY = density * yMax * inv
            if (scaleUp) {
                val s = 1f + inv * 0.06f
                scaleX = s
                scaleY = s
                transformOrigin = TransformOrigin(0f, 1f)
            }
        }
    }
}
