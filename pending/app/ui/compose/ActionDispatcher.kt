/*
 * Acts as a function object that branches on target: with 0 it clears focus through the
 * FocusManager it holds, and otherwise it passes a pointer change's movement to a
 * TextDragObserver.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardActionRunner
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

class ActionDispatcher(
    val target: Int,
    val onEditAppearance: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (target) {
            0 -> {
                val raw = p1 as KeyboardActionRunner
                val dispatcher = onEditAppearance as FocusManager
                dispatcher.clearFocus()
            }

            else -> {
                val orNull = p1 as PointerInputChange
                val offset = orNull.positionChange()
                val observer = onEditAppearance as TextDragObserver
                observer.onDrag(offset)
                // Consuming the change marks it as handled, so later pointer handlers see it as
                // already used.
                orNull.consume()
            }
        }
    }
}
