// removeAnimation is internal to animation-core
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.render.lambdas

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.IntOffset
import app.home.pane.ServerListCallbacks

/**
 * Picks its behaviour by kind; first and second hold payloads whose types depend on kind, and each
 * branch casts p1 and the payloads, so an argument of the wrong class fails the cast.
 */
class DeferredAnimationFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val b = first as Transition<Any?>
                val c = second as Transition<Any?>.DeferredAnimation<*, *>
                // The returned dispose result removes the deferred animation from the transition
                // when the effect leaves composition.
                return scope.onDispose { b.removeAnimation(c) }
            }
            1 -> {
                val scope = p1 as LayoutNodeDrawScope
                // Content is drawn first so that the outline's path is painted on top of it with
                // the given brush.
                scope.drawContent()
                scope.drawPath((first as Outline.Generic).path, second as Brush)
                return Unit
            }
            2 -> {
                val type = p1 as String
                val dialogFlag = second as MutableState<Boolean>
                // The dialog flag is cleared before the server of the given type is added.
                dialogFlag.value = false
                val serverListCallbacks = first as ServerListCallbacks
                serverListCallbacks.addServer(type)
                return Unit
            }
            else -> {
                val scope = p1 as Placeable.PlacementScope
                // Both lists may be null and are then skipped; the fixed-offset placements are all
                // placed before the lazily positioned ones.
                val placements = first as ArrayList<Pair<Placeable, IntOffset>>?
                if (placements != null) {
                    placements.forEach { (placeable, intOffset) ->
                        with(scope) { placeable.place(intOffset) }
                    }
                }
                val lazyPlacements = second as ArrayList<Pair<Placeable, (() -> IntOffset)?>>?
                if (lazyPlacements != null) {
                    lazyPlacements.forEach { (placeable, offsetProvider) ->
                        val position = if (offsetProvider != null) offsetProvider.invoke() else IntOffset.Zero
                        with(scope) { placeable.place(position) }
                    }
                }
                return Unit
            }
        }
    }
}
