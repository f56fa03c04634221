/*
 * Bundles three callbacks behind one function type and picks one by kind, with first and second
 * holding the values each callback needs. Kind 0 returns a disposal result for a transition and
 * its deferred animation. Kind 1 draws the node's content and then fills a generic outline's path
 * with a brush. Any other kind treats the argument as a nullable year selection.
 */
package app.animation

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.`TransitionKt$createDeferredAnimation$lambda$17$lambda$16$$inlined$onDispose$1`
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.node.LayoutNodeDrawScope
import app.feed.FilterChipsBinder

class DeferredEffectHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            `TransitionKt$createDeferredAnimation$lambda$17$lambda$16$$inlined$onDispose$1`(
                first as Transition<Any?>,
                second as Transition<Any?>.DeferredAnimation<*, *>,
            )
        }
        1 -> {
            (value as LayoutNodeDrawScope).run {
                drawContent()
                drawPath(path = (first as Outline.Generic).path, brush = second as Brush)
            }
            Unit
        }
        else -> {
            val selected = value as Int?
            if (selected != first) {
                (second as FilterChipsBinder)
                    .onSelectionChange { it.copy(year = selected) }
            }
            Unit
        }
    }
}
