// addTransition/removeTransition are internal to animation-core
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.render.lambdas

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.LayoutNodeDrawScope

/**
 * Kind 0 links a child transition to a parent; any other kind draws the content and then a path.
 */
class TransitionOrPathFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val b = first as Transition<Any?>
                val c = second as Transition<Any?>
                // The child is added as soon as the effect runs and removed in onDispose, so it
                // stays attached only while the effect is in composition.
                b.addTransition(c)
                scope.onDispose { b.removeTransition(c) }
            }
            else -> {
                val scope = p1 as LayoutNodeDrawScope
                // Content comes first so that the path is drawn over it with the brush.
                scope.drawContent()
                scope.drawPath(first as AndroidPath, second as Brush)
                Unit
            }
        }
    }
}
