/*
 * Dispatches one of three one-argument callbacks by variant, casting target and p0 to the types
 * that variant expects. Variant 0 clears focus, variant 1 forwards a pointer drag to a text drag
 * observer, and any other variant checks whether an item has a match in the panorama state.
 */
package app.mediasource.ui

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import app.panorama.HomePanoramaUiState
import app.panorama.ItemDetails

class InteractionLambda(@JvmField val variant: Int, @JvmField val target: Any?) : Function1<Any?, Any> {

    override fun invoke(p0: Any?): Any {
        when (variant) {
            0 -> {
                (target as FocusManager).clearFocus()
                return Unit
            }
            1 -> {
                val change = p0 as PointerInputChange
                val positionChange = change.positionChange()
                (target as TextDragObserver).onDrag(positionChange)
                // Consuming the change after onDrag marks this movement as handled for other
                // pointer input handlers.
                change.consume()
                return Unit
            }
            else -> {
                val details = p0 as ItemDetails
                val key = details.itemKey()
                val uiState = target as HomePanoramaUiState
                // A null key and a missing or null map entry both give false.
                val match = if (key != null) uiState.matches[key] else null
                return match != null
            }
        }
    }
}
