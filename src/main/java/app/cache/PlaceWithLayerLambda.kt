/*
 * Places the captured placeable at x and y on its own graphics layer, mirrored in right-to-left
 * layouts.
 */
package app.cache

import androidx.compose.ui.layout.Placeable

internal class PlaceWithLayerLambda(private val x: Int, private val y: Int, private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelativeWithLayer(x, y) }
    }
}
