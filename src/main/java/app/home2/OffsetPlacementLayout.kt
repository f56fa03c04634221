/*
 * A measure lambda that shifts content upward inside a fixed window. The child is measured taller
 * by the offset, the layout keeps maxHeight, and the child is placed raised by that offset.
 */
package app.home2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

class OffsetPlacementLayout(private val heightProvider: () -> Number) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // The value is rounded and clamped, so 120.4 gives 120 and a negative value gives 0.
        val offset = heightProvider().toFloat().roundToInt().coerceAtLeast(0)
        val placeable = measurable.measure(constraints.copy(minHeight = constraints.maxHeight + offset, maxHeight = constraints.maxHeight + offset))
        return scope.layout(placeable.width, constraints.maxHeight) { placeable.place(0, -offset) }
    }
}
