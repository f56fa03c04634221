/*
 * Renders one indexed ShapeDetails as a MediaCard inside a composable lambda and keeps its press
 * action in the composer's remembered slot. The action is rebuilt only when the onSelect callback
 * changes or a different indexed value instance arrives. The card width switches between 124 and
 * 108 dp depending on whether the layout reports isWide.
 */
package app.panorama

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.media.model.ShapeDetails
import kotlin.collections.IndexedValue

private class IndexedItemContent(
    private val onSelect: (Int) -> Unit,
    private val style: ColorScheme,
    private val theme: PanoramaLayout,
) : (Int, IndexedValue<ShapeDetails>, Composer, Int) -> Unit {
    override fun invoke(index: Int, indexedValue: IndexedValue<ShapeDetails>, composer: Composer, changed: Int) {
        val onSelect = this.onSelect
        // Remember the press action for this callback and item.
        val invalid = composer.changed(onSelect) or composer.changedInstance(indexedValue)
        var onPress = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written, so the first composition always
        // creates the action.
        if (invalid || onPress === Composer.Empty) {
            onPress = IndexedSelectAction(onSelect, indexedValue)
            composer.updateRememberedValue(onPress)
        }
        @Suppress("UNCHECKED_CAST")
        MediaCard(
            title = indexedValue.value.getBody().orEmpty(),
            imageUrl = indexedValue.value.getHeader(),
            widthDp = if (theme.isWide()) 124.dp else 108.dp,
            style = style,
            onPress = onPress as () -> Unit,
            composer = composer,
        )
    }
}
