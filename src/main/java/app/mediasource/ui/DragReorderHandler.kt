/*
 * Handles each pointer change of a drag that reorders keyed items. It always records the pointer
 * position. Once the pointer has travelled beyond the touch slop from the starting change, it
 * marks the drag as moved. From then on it moves the dragged key to the position of whichever
 * other item's bounds contain the pointer. The moved flag, offset and order are shared with the
 * caller across events.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.round
import kotlin.jvm.internal.Ref

internal class DragReorderHandler(
    private val moved: Ref.BooleanRef,
    private val startChange: PointerInputChange,
    private val pointerScope: AwaitPointerEventScope,
    private val itemBounds: Map<String, IntRect>,
    private val draggedKey: String,
    private val dragOffset: MutableState<Offset?>,
    private val orderState: MutableState<List<String>?>
) {
    operator fun invoke(change: PointerInputChange) {
        dragOffset.value = change.position
        if (!moved.element && (change.position - startChange.position).getDistance() > pointerScope.viewConfiguration.touchSlop) {
            moved.element = true
        }
        if (moved.element) {
            val target = itemBounds.entries.find { (key, rect) ->
                key != draggedKey && rect.contains(change.position.round())
            }?.key
            val currentOrder = orderState.value
            if (target != null && currentOrder != null) {
                val fromIndex = currentOrder.indexOf(draggedKey)
                val toIndex = currentOrder.indexOf(target)
                orderState.value = if (fromIndex >= 0 && toIndex >= 0 && fromIndex != toIndex) {
                    // Remove-then-insert at the target index: in [a,b,c,d], dragging a onto c
                    // removes index 0 and inserts at 2, giving [b,c,a,d].
                    currentOrder.toMutableList().apply { add(toIndex, removeAt(fromIndex)) }
                } else currentOrder
            }
        }
        // Each change is consumed whether or not the order changed.
        change.consume()
    }
}
