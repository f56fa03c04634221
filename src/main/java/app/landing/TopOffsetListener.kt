package app.landing

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import kotlin.math.max

// Reports the element's top in its parent shifted by the current offset, never below zero.
class TopOffsetListener(private val kind: Int, private val callback: (Float) -> Unit, private val offsetState: MutableFloatState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Other kinds do nothing. An offset of -40 and a top of 25 give max(0, -15) = 0.
        if (kind == 0) callback(max(0f, offsetState.floatValue + coords.boundsInParent().top))
    }
}
