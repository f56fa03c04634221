/*
 * Centres one placeable inside a container of fixed width and height when run as a placement
 * block.
 */
package app.ui.compose2

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

/** Places a single placeable centered in the given container size. */
class CenteredPlacer(
    val containerWidth: Int,
    val containerHeight: Int,
    val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Odd gaps round half up: 100 minus 51 gives 24.5, placed at 25.
        val x = ((containerWidth - placeable.width) / 2f).roundToInt()
        val y = ((containerHeight - placeable.height) / 2f).roundToInt()
        with(scope) { placeable.place(x, y) }
    }
}
