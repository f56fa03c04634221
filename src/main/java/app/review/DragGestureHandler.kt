/*
 * Pointer handler that sums horizontal drag deltas into a shared offset state and reports the
 * running total to onDrag. Once the total passes the slop, it stops the parent from intercepting
 * touches.
 */
package app.review

import android.view.View
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class DragGestureHandler(
    val view: View,
    val onDrag: (Float) -> Unit,
    val enabled: Boolean,
    val startThreshold: Float,
    val slop: Float,
    val dragOffset: MutableState<Float>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures { change, dragAmount ->
            if (!enabled) {
                // Disabled drags are left unconsumed and leave the offset unchanged.
                return@detectHorizontalDragGestures
            }
            val currentDragOffset = dragOffset.value
            dragOffset.value = currentDragOffset + dragAmount
            change.consume()
            // With slop 8, deltas of 5 then 4 give an offset of 9, so the request fires on the
            // second event.
            if (Math.abs(dragOffset.value) > slop) {
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            onDrag(dragOffset.value)
        }
    }
}
