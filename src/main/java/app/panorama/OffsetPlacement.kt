/*
 * Places the measured content at the left edge, shifted up by the offset in pixels.
 */
package app.panorama

import androidx.compose.ui.layout.Placeable

internal class OffsetPlacement(
    private val placeable: Placeable,
    private val offset: Int
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(0, -offset)
        }
    }
}
