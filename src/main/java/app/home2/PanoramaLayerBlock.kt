/*
 * Layer block that reads both sources each time it runs and scales from the top edge.
 */
package app.home2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.max

/** 以顶边为原点按 scaleSource 放大，并按 translationSource 的 0.45 倍下移。 */
internal class PanoramaLayerBlock(
    private val scaleSource: () -> Number,
    private val translationSource: () -> Number,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphics: GraphicsLayerScope) {
        // Negative values clamp to scale 1; a 300px-high layer with source 60 gives 360/300 = 1.2,
        // so it grows by the source amount in pixels.
        val scale = (graphics.size.height + max(0f, scaleSource().toFloat())) / graphics.size.height
        graphics.scaleX = scale
        graphics.scaleY = scale
        graphics.translationY = translationSource().toFloat() * 0.45f
        graphics.transformOrigin = TransformOrigin(0.5f, 0f)
    }
}
