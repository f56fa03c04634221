/*
 * Bundles two callbacks behind one function type and picks one by kind, with first and second
 * holding the values each callback needs. Kind 0 attaches the child transition to its parent and
 * returns a disposal result for the pair. Any other kind draws the node's content and then fills
 * an Android path with a brush.
 */
package app.animation

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.`TransitionKt$createChildTransitionInternal$lambda$22$lambda$21$$inlined$onDispose$1`
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.LayoutNodeDrawScope

class TransitionEffectHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val parent = first as Transition<Any?>
            @Suppress("UNCHECKED_CAST")
            val child = second as Transition<Any?>
            parent.addTransition(child)
            `TransitionKt$createChildTransitionInternal$lambda$22$lambda$21$$inlined$onDispose$1`(parent, child)
        }
        else -> {
            (value as LayoutNodeDrawScope).run {
                // Content is drawn first so the path fill is painted over it rather than under it.
                drawContent()
                drawPath(path = first as AndroidPath, brush = second as Brush)
            }
            Unit
        }
    }
}
