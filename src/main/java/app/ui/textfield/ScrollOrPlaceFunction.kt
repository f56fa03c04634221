/*
 * Returns one of two untyped callbacks chosen by mode, reading context as the matching type. Mode
 * 0 scrolls a TextFieldScrollerPosition; any other mode places a list of placeables at the origin.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.textfield

import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/**
 * 按 mode 分别处理滚动位置（0）和放置可组合项（其他）
 */
internal fun ScrollOrPlaceFunction(
    mode: Int,
    context: Any?
): (Any?) -> Any {
    return when (mode) {
        0 -> {
            { offset: Any? ->
                val value = offset as Float
                val scrollerPosition = context as TextFieldScrollerPosition
                val newPosition = scrollerPosition.offset + value
                // The delta is clamped so offset stays within 0..maximum, and the part actually
                // applied is returned. With offset 30 and maximum 50, delta 40 gives 20 and offset
                // 50; delta -40 gives -30 and offset 0.
                val appliedOffset = when {
                    newPosition > scrollerPosition.maximum ->
                        scrollerPosition.maximum - scrollerPosition.offset
                    newPosition < 0f -> -scrollerPosition.offset
                    else -> value
                }
                scrollerPosition.offset += appliedOffset
                appliedOffset
            }
        }
        else -> {
            { scope: Any? ->
                @Suppress("UNCHECKED_CAST")
                val placeables = context as ArrayList<Placeable>
                with(scope as PlacementScope) {
                    placeables.forEach { placeable ->
                        placeable.place(0, 0)
                    }
                }
            }
        }
    }
}
