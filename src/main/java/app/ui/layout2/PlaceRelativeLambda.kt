/*
 * Places the wrapped placeable at offset zero, and placeRelative mirrors that position in
 * right-to-left layouts.
 */
package app.ui.layout2

import androidx.compose.ui.layout.Placeable

class PlaceRelativeLambda(private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
