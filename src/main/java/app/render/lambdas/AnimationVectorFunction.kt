/*
 * Chooses its behaviour by kind: 0 wraps an Int as a one-dimensional animation vector, 1 takes a
 * placement scope and places nothing, 2 sets a graphics layer to offscreen compositing, and any
 * other kind returns the Int negated and divided by 30 with truncation, e.g. 45 gives -1.
 */
package app.render.lambdas

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable

class AnimationVectorFunction(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val intValue = p1 as Int
                AnimationVector1D(intValue.toFloat())
            }
            1 -> {
                p1 as Placeable.PlacementScope
                Unit
            }
            2 -> {
                val scope = p1 as GraphicsLayerScope
                scope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            else -> {
                -(p1 as Int) / 30
            }
        }
    }
}
