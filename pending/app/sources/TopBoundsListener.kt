/*
 * Reports a node's top within its parent plus the current offset, clamped at zero, e.g. top -40
 * with offset 10 reports 0; modes other than 0 do nothing.
 */
package app.sources

import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

class TopBoundsListener(
    val mode: Int,
    val callback: (Float) -> Unit,
    val offsetState: SnapshotMutableFloatStateImpl,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        if (mode == 0) {
            val yOffsetValue = offsetState.floatValue
            callback(maxOf(0f, coords.boundsInParent().top + yOffsetValue))
        }
    }
}
