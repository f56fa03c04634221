/*
 * Drag callback that moves a module through a shared ordered list as the pointer travels
 * vertically. The offset accumulates across calls, and each whole item height crossed shifts the
 * module one slot. The list is replaced by a reordered copy so that state observers see the
 * change.
 */
package app.home2

import app.panorama.HomeModule
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.roundToInt

private class DragReorderHandler(
    private val module: HomeModule,
    private val offsetY: MutableFloatState,
    private val itemOrder: MutableState<List<HomeModule>>,
    private val itemHeight: MutableFloatState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
                    change.consume()
                    offsetY.floatValue += offset.y
                    val currentIndex = itemOrder.value.indexOf(module)
                    // The row delta is rounded; e.g. an offset of 130 with a height of 100 at
                    // index 2 targets index 3, and the offset then drops to 30.
                    val targetIndex = (currentIndex + (offsetY.floatValue / itemHeight.floatValue).roundToInt())
                        .coerceIn(0, itemOrder.value.lastIndex)
                    if (targetIndex != currentIndex) {
                        val list = itemOrder.value.toMutableList()
                        val moved = list.removeAt(currentIndex)
                        list.add(targetIndex, moved)
                        itemOrder.value = list
                        offsetY.floatValue -= itemHeight.floatValue * (targetIndex - currentIndex)
                    }
                }
}
