/*
 * Three small callbacks chosen by kind. Kind 0 turns off layer clipping. Kind 1 truncates a
 * one-dimensional animation value to Int, so 3.9 becomes 3. Any other kind rebuilds a
 * LazyListState from a two-element list holding index then offset, so [4, 120] restores item 4
 * scrolled 120 px.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.widget

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope

class CollectLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as GraphicsLayerScope
                scope.clip = false
                Unit
            }
            1 -> (p1 as AnimationVector1D).value.toInt()
            else -> {
                val init = p1 as List<Int>
                LazyListState(
                    firstVisibleItemIndex = init[0],
                    firstVisibleItemScrollOffset = init[1]
                )
            }
        }
    }
}
