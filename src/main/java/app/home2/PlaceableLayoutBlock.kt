package app.home2

import androidx.compose.ui.layout.Placeable

/**
 * 这个类实现了一个 Kotlin 函数类型，而这个函数在【指定位置】摆放 Placeable。
 */
private class PlaceableLayoutBlock(
    private val placeable: Placeable,
    private val yOffset: Int
) : ((Placeable.PlacementScope) -> Unit) {
    /**
     * This uses place(), not placeRelative(), so x = 0 stays at the left edge even in
     * right-to-left layouts.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) =
        // x = 0 (左侧无偏移)
        //  y = yOffset (纵向偏移)
        with(placementScope) { placeable.place(x = 0, y = yOffset) }
}
