/*
 * The behaviour depends on kind. For kind 0, the argument is lazy list content and target a list,
 * and the content gets the list size, a getter and a composable item built from the list and
 * callback. Other kinds need target to be an UpdatableAnimationState.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl

/** kind 0:LazyRow 的 items 内容块;其余:UpdatableAnimationState 的帧回调。 */
class ListItemsLambda(
    val kind: Int,
    val target: Any?,
    val callback: Function1<Any?, Any?>,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val content = arg as LazyListIntervalContent
                val items = target as List<*>
                content.items(
                    items.size,
                    null,
                    ListItemGetter(items),
                    ComposableLambdaImpl(true, 802480018, LazyItemComposable(items, callback)),
                )
                return Unit
            }
            else -> {
                // The frame time is cast but not used, so an argument that is not a Long throws
                // ClassCastException.
                arg as Long
                return UpdatableAnimationState.a(target as UpdatableAnimationState, callback)
            }
        }
    }
}
