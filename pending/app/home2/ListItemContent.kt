/*
 * Renders one media item as a BackdropCard with the layout's callout height. The menu and click
 * actions are remembered per callback and item, so they are rebuilt only when one of those
 * changes.
 */
package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.menu.MenuCallback
import app.data.model.MediaItem

@Composable
internal fun ListItemContent(
    listState: PanoramaLayout,
    itemActions: AppColors,
    menuCallback: MenuCallback,
    onClick: (MediaItem) -> Unit,
    item: MediaItem
) {
    val h = listState.calloutHeight()
    val onFav = remember(menuCallback, item) { ItemMenuAction(menuCallback, item) }
    val onDl = remember(onClick, item) { ItemClickAction(onClick, item) }
    BackdropCard(item, h, itemActions, onFav, onDl)
}
