package app.panorama

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.roundToInt

/**
 * Pointer-drag reorder handler. Adds the vertical drag to [dragOffsetPx] and, once the offset
 * rounds to at least one item row ([itemHeightPx]), moves [item] within [order] by that many
 * rows and takes the moved distance back off the offset.
 */
internal class DragReorderHandler(
    private val item: ComposeScreens,
    private val dragOffsetPx: MutableFloatState,
    private val order: MutableState<List<ComposeScreens>>,
    private val itemHeightPx: MutableFloatState,
) : (PointerInputChange, Offset) -> Unit {

    /**
     * Consumed so other pointer handlers treat this drag as already handled.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        dragOffsetPx.floatValue += dragAmount.y
        val from = order.value.indexOf(item)
        // Rounds to the nearest row: with 100 px rows, 149 px gives 1 and 151 px gives 2. At zero
        // height the quotient is infinite or NaN, and roundToInt throws on NaN.
        val rows = (dragOffsetPx.floatValue / itemHeightPx.floatValue).roundToInt()
        // A long drag past either end stops at the first or last slot, and the excess distance
        // stays in the offset.
        val to = (from + rows).coerceIn(0, order.value.lastIndex)
        if (to != from) {
            // The index "to" applies after removal: [A,B,C] moving 0 to 2 becomes [B,C] and then
            // [B,C,A].
            val moved = order.value.toMutableList().apply { add(to, removeAt(from)) }
            // A new list is assigned rather than the old one being mutated, so the state records a
            // write.
            order.value = moved
            // Subtract the rows the item actually moved so the offset stays relative to its new slot.
            dragOffsetPx.floatValue -= itemHeightPx.floatValue * (to - from)
        }
    }
}
