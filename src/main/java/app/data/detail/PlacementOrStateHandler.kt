/*
 * Kind 0 forwards a position to the selection registrar's position callback, which it reads from
 * the manager by reflection. Kind 1 stores an Int into a state. Any other kind places a child at
 * the origin of the parent's placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable

/** Shared callback whose behaviour is selected by [kind]. */
class PlacementOrStateHandler(val kind: Int, val target: Any?) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { when (kind) {
        0 -> { val position = p1 as Long
            // When no callback is set, the safe call returns null instead of Unit.
            return (SelectionManager::class.java.getDeclaredField("selectionRegistrar").apply { isAccessible = true }.get(target as SelectionManager) as androidx.compose.foundation.text.selection.SelectionRegistrarImpl).onPositionChangeCallback?.invoke(position) }
        1 -> { val value = p1 as Int
            (target as MutableState<Any>).value = value
            return Unit }
        else -> { val scope = p1 as Placeable.PlacementScope
            // Placing requires the placement scope as receiver, and the child goes at offset (0,
            // 0) with no extra offset.
            with (scope) { (target as Placeable).place(0, 0) }
            return Unit }
    }  }
}
