/*
 * Renders one ranked work in a row by handing MediaCard a 1-based position, a width taken from the
 * layout's thumbnail height, the item's selection state, the shared click handler and a long-click
 * lambda. The long-click lambda is kept in a composer slot so that recompositions reuse it.
 */
package app.home2

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ItemRowContent(
    private val state: PanoramaLayout,
    private val isSelected: (HomePanoramaRankedWork) -> Boolean,
    private val onItemClick: AppColors,
    private val onItemLongClick: (HomePanoramaRankedWork) -> Unit
) : (Int, HomePanoramaRankedWork, Composer, Int) -> Unit {
    override fun invoke(index: Int, item: HomePanoramaRankedWork, composer: Composer, flags: Int) {
        // The card receives a 1-based position, so index 0 is shown as 1.
        val internalIndex: Int = index.plus(1)
        val itemWidth: Dp = state.thumbnailHeight().dp
        val selected: Boolean = isSelected(item)
        val changedInstance1: Boolean = composer.changed(onItemLongClick)
        val changedInstance: Boolean = composer.changedInstance(item)
        val rememberedValue: Any? = composer.rememberedValue()
        val it: () -> Unit
        // A new lambda is built only when onItemLongClick or item has changed, or when the slot is
        // still empty. Otherwise MediaCard gets the same instance it got on the previous
        // recomposition.
        if (changedInstance1.or(changedInstance).or(rememberedValue === Composer.Empty)) {
            it = ItemLongClickLambda(onItemLongClick, item)
            composer.updateRememberedValue(it)
        } else {
            @Suppress("UNCHECKED_CAST")
            it = rememberedValue as () -> Unit
        }
        MediaCard(
            internalIndex,
            item,
            itemWidth,
            selected,
            onItemClick,
            it,
            composer,
            flags.and(112)
        )
    }
}
