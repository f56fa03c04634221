/*
 * Dispatches on kind. Kind 0 passes a pointer change and its position change to a drag-reorder
 * handler. Kind 1 places every collected placeable. Any other kind returns
 * AndroidTextContextMenuToolbarProvider.e applied to the target.
 */
package gesture

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import app.home2.DragReorderHandler

class SwitchLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val pointerInputChange = p1 as PointerInputChange
                val positionChange = pointerInputChange.positionChange()
                (target as DragReorderHandler).invoke(pointerInputChange, positionChange as Any)
                // The change is consumed only after the handler has run, which marks the movement
                // as used for other pointer handlers.
                pointerInputChange.consume()
            }
            1 -> {
                val placementScope = p1 as PlacementScope
                val placeables = target as ArrayList<Placeable?>
                for (placeable in placeables) {
                    with(placementScope) {
                        (placeable as Placeable).placeRelative(0, 0)
                    }
                }
            }
            else -> return AndroidTextContextMenuToolbarProvider.e(target as AndroidTextContextMenuToolbarProvider)
        }
        return Unit
    }
}
