/*
 * Wraps two small callbacks by kind. Kind 0 takes a Density and returns the Offset from the target
 * provider, which is how MagnifierAction supplies its source center. Other kinds wrap the target
 * MutableState in a MagnifierPositionState.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.search.MagnifierPositionState

class OffsetAction(
    val kind: Int,
    val target: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? =
        when (kind) {
            0 -> {
                val density = p as Density
                (target as () -> Offset).invoke()
            }

            else -> MagnifierPositionState(target as MutableState<Offset>)
        }
}
