/*
 * Places one placeable centered in a content box by halving the leftover space on each axis and
 * rounding to the nearest pixel.
 */
package app.lambda

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class CenteredPlacer(val contentWidth: Int, val contentHeight: Int, val fabPlaceable: Placeable) :
    (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val placeable = fabPlaceable
        // E.g. width 101 with a 40-wide placeable gives 30.5, which rounds to 31; a placeable
        // larger than the content gives a negative offset.
        val x = ((contentWidth - placeable.width) / 2.0f).roundToInt()
        val y = ((contentHeight - placeable.height) / 2.0f).roundToInt()
        with(scope) {
            placeable.place(x, y)
        }
    }
}
