/*
 * Returns a drag callback that consumes each pointer change and passes its x position, the bounds
 * and leftPos to updateRatingFromDrag. The drag delta argument is ignored.
 */
package app.review

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

internal fun SliderDragHandler(
    view: View,
    onDrag: (Float) -> Unit,
    isInteractive: Boolean,
    minX: Float,
    maxX: Float,
    leftPos: MutableState<Float>
): (PointerInputChange, Float) -> Unit = { change, _ ->
    change.consume()
    val pos = change.position.x
    updateRatingFromDrag(view, onDrag, isInteractive, minX, maxX, leftPos, pos)
}
