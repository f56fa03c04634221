/*
 * Passes a pointer change on to the mouse selection observer as a drag. The position goes to
 * onDrag_3MmeM6k with the held adjustment, and when that returns true the change is consumed and
 * the shared BooleanRef is set.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class DragHandler(
    val selectionObserver: MouseSelectionObserver,
    val selectionAdjustment: SelectionAdjustment,
    val dragged: Ref.BooleanRef
) : ((PointerInputChange) -> Unit) {
    override fun invoke(change: PointerInputChange) {
        if (selectionObserver.onDrag_3MmeM6k(change.position, selectionAdjustment)) {
            change.consume()
            // This handler only ever sets the flag to true, and nothing here clears it.
            dragged.element = true
        }
    }
}
