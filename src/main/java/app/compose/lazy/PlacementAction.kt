/*
 * Places the wrapped placeable at the parent's origin, with zero offset on both axes.
 */
package app.compose.lazy

import androidx.compose.ui.layout.Placeable

internal class PlacementAction(private val placeable: Placeable) : ((Placeable.PlacementScope) -> Unit) {
	override fun invoke(scope: Placeable.PlacementScope) {
		with(scope) { placeable.place(0, 0) }
	}
}
