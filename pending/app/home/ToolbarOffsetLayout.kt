/*
 * Measure block that measures its content with the given constraints and reports a height reduced
 * by toolbarOffset in pixels, leaving placement to PlayerStateLambda with the placeable.
 */
package app.home

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.melrelio.app.ui.player.PlayerStateLambda
import kotlin.math.max

class ToolbarOffsetLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // The placeable keeps its full size and only the reported height shrinks: 300 px with an
        // 80 px offset reports 220, and with a 400 px offset it reports 0.
        val placeable = measurable.measure(constraints)
        // reported height shrinks by the toolbar offset, never below zero
        return scope.layout(
            placeable.width,
            max(0, placeable.height - with(scope) { toolbarOffset.roundToPx() }),
            placementBlock = PlayerStateLambda(2, placeable),
        )
    }
}
