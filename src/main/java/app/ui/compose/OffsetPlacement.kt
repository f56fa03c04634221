/*
 * Places a child at x 0 and at a y offset of containerWidth minus placeableWidth. placeRelative
 * mirrors the x position in right-to-left layouts.
 */
package app.ui.compose

import androidx.compose.ui.layout.Placeable

class OffsetPlacement(
    private val placeable: Placeable,
    private val containerWidth: Int,
    private val placeableWidth: Int,
) : Function1<Placeable.PlacementScope, Unit> {

    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, containerWidth - placeableWidth)
        }
    }
}
