/*
 * For kind 0, this asks the FavoritesFragment view model to select the given ItemHolder2 source.
 * For any other kind, it places the target Placeable at offset (0, 0) in the given placement
 * scope; placeRelative mirrors that position in right-to-left layouts.
 */
package home

import androidx.compose.ui.layout.Placeable
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class MediaSourceAddHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                (target as FavoritesFragment).viewModel.selectMediaSource(value as ItemHolder2)
                Unit
            }

            else -> {
                val scope = value as Placeable.PlacementScope
                with(scope) {
                    (target as Placeable).placeRelative(0, 0)
                }
                Unit
            }
        }
}
