/*
 * Adapts a mouse selection observer into a pointer-change callback. Each change's position goes to
 * onDrag with the fixed adjustment. When onDrag returns true, the change is consumed and
 * consumedFlag is set, and nothing here resets it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.selection

import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

internal class TextSelectionDragHandler(
    private val observer: MouseSelectionObserver,
    private val adjustment: SelectionAdjustment,
    private val consumedFlag: Ref.BooleanRef,
) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        if (observer.onDrag(change.position, adjustment)) {
            change.consume()
            consumedFlag.element = true
        }
    }
}
