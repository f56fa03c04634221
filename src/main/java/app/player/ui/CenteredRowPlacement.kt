/*
 * Places a leading element at the start and a second element near the horizontal center, both
 * centered vertically within the max height.
 */
package app.player.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class CenteredRowPlacement(
    private val leading: Placeable,
    private val constraints: Constraints,
    private val centered: Placeable,
    private val spacing: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Example with max width 400 and centered width 100: a 120-wide leading element with
            // spacing 16 gives max(150, 136) = 150. A 350-wide leading element gives 366, which is
            // capped at 300.
            leading.placeRelative(0, (constraints.maxHeight - leading.height) / 2)
            // Center horizontally, but keep clear of the leading element and inside the max width.
            centered.placeRelative(
                maxOf((constraints.maxWidth - centered.width) / 2, leading.width + spacing)
                    .coerceAtMost(constraints.maxWidth - centered.width),
                (constraints.maxHeight - centered.height) / 2,
            )
        }
    }
}
