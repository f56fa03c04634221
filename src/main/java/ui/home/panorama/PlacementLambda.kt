/*
 * Wraps two lambdas: one passes a raw scroll delta straight to a pager state and returns what it
 * consumed, and the other places a placeable at the origin.
 */
package ui.home.panorama

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.layout.Placeable

class PlacementLambda(
    private val target: PagerState,
) : Function1<Float, Any?> {
    override fun invoke(offset: Float): Any? {
        return target.dispatchRawDelta(offset)
    }
}

class PlaceableAtOriginLambda(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
