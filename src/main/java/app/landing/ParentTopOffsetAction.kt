/*
 * Reports a node's top edge within its parent, shifted by a stored offset and clamped at zero.
 * Kinds other than 0 do nothing.
 */
package app.landing

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

class ParentTopOffsetAction(
    private val kind: Int,
    private val callback: (Float) -> Unit,
    private val offsetState: MutableFloatState
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coords: LayoutCoordinates) {
        when (kind) {
            0 -> {
                // For example, an offset of 10 and a top of -30 give max(0, -20), which is 0.
                val y = maxOf(0f, offsetState.floatValue + coords.boundsInParent().top)
                callback(y)
            }
            else -> {}
        }
    }
}
