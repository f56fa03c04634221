/*
 * Packs two unrelated callbacks behind one function type. Kind 0 turns a module and a flag into a
 * ModuleVisibilityChange built with the map in second, then applies it to the settings model in
 * first. Any other kind computes lazy-grid cell sizes and offsets.
 */
package app.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Shared two-argument callback; [kind] selects which of the two bodies runs.
class MultiLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
            val module = p1 as PanoramaModule
            val enabled = p2 as Boolean
            val change = ModuleVisibilityChange(module, enabled, second as LinkedHashMap<*, *>)
            (first as PanoramaSettingsModel).update(change)
            Unit
        }
        else -> {
            val density = p1 as Density
            val constraints = p2 as Constraints
            // An unbounded width is rejected because the cell sizes are split from it.
            require(constraints.maxWidth != Constraints.Infinity) {
                "LazyVerticalGrid's width should be bound by parent."
            }
            val gridWidth = constraints.maxWidth
            val arrangement = second as Arrangement.Horizontal
            val spacingPx = with(density) { arrangement.spacing.roundToPx() }
            val sizes = with(first as GridCells) {
                density.calculateCrossAxisCellSizes(gridWidth, spacingPx)
            }.toIntArray()
            val positions = IntArray(sizes.size)
            // Offsets are always arranged left to right. For example, Fixed(3) on 1000px with
            // spacedBy 20px gives sizes of 320 each and positions 0, 340 and 680.
            with(arrangement) {
                density.arrange(gridWidth, sizes, LayoutDirection.Ltr, positions)
            }
            LazyGridSlots(sizes, positions)
        }
    }
}
