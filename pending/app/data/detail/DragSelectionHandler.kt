/*
 * Forwards each pointer change to the mouse selection observer's onDrag with a fixed adjustment,
 * and when onDrag returns true, consumes the change and sets the shared flag to true.
 */
package app.data.detail

import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class DragSelectionHandler(
    val observer: MouseSelectionObserver,
    val adjustment: SelectionAdjustment,
    val consumed: Ref.BooleanRef,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        val event = p1 as PointerInputChange
        if (observer.onDrag(event.position, adjustment = adjustment)) {
            // The flag is set here and never reset, so it stays true once any drag has been
            // accepted.
            event.consume(); consumed.element = true
        }
        return Unit
    }
}
