/*
 * Renders one chart entry as a poster card, using the item's title, with null shown as empty, its
 * poster, the layout's thumbnail height and the style's colors.
 */
package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.data.model.MediaItem

class ChartItemRenderer(
    private val onClick: (IndexedValue<MediaItem>) -> Unit,
    private val style: AppColors,
    private val palette: PanoramaLayout,
) {

    @Composable
    operator fun invoke(index: Int, indexed: IndexedValue<MediaItem>) {
        PosterCard(
            title = indexed.value.title().orEmpty(),
            imageUrl = indexed.value.posterUrl(),
            height = palette.thumbnailHeight(),
            palette = style,
            onClick = remember(onClick, indexed) {
                // Keyed on the callback and the item, so the click wrapper is rebuilt only when
                // either changes.
                ChartClickAction(onClick, indexed)
            },
        )
    }
}
