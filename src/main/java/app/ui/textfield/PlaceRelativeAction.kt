/*
 * Returns a placement callback that puts the placeable at its origin, mirrored under right-to-left
 * layout.
 */
package app.ui.textfield

import androidx.compose.ui.layout.Placeable

/**
 * 使用 [placeRelative] API 处理可组合元素的相对偏移
 */
internal fun PlaceRelativeAction(placeable: Placeable): (Placeable.PlacementScope) -> Unit {
    return { scope: Placeable.PlacementScope ->
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
