/*
 * Provides Compose placement blocks. One places every measured result held in a vector, and the
 * other places a single placeable at the origin.
 */
package ui.home.panorama

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable

class PlacementChildrenLambda(
    private val target: Any,
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        @Suppress("UNCHECKED_CAST")
        val target = target as MutableVector<MeasureResult>
        val items = target.content
        // The loop runs to size rather than over the whole content array, because the backing
        // array can be longer than the filled part.
        for (index in 0 until target.size) {
            items[index].placeChildren()
        }
    }
}

class OriginPlacementLambda(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
