/*
 * Places the placeable at x 0, shifted up by offsetY pixels, so offsetY 20 puts its top edge at
 * -20.
 */
package app.home2

import androidx.compose.ui.layout.Placeable

class PlacementOffsetLambda(
    private val placeable: Placeable,
    private val offsetY: Int,
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(0, -offsetY) }
    }
}
