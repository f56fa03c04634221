/*
 * Renders one pinned entry of a lazy list. The item at index is wrapped in a padded Box, passed
 * through animateRegisteredAlpha under a "pinned:" key built from its id, and shown as a
 * LibraryRow. The open callback hands the item to callbacks.onInvokeItem, and the context-menu
 * callback hands it to callbacks.onIndexSelected, ignoring the RowInfo.
 */
package app.home2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

final class PinnedItemContent(val items: ArrayList<FeedRowData>,
                              val carouselState: PanoramaLayout,
                              val itemKeys: PanoramaTheme,
                              val colors: AppColors,
                              val callbacks: HomeCallbacks) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items or this throws.
        val item = items[index]

        Box(
            modifier = animateRegisteredAlpha(
                Modifier.padding(top = if (carouselState.isCompact()) 34.dp else 36.dp),
                "pinned:" + item.id,
                itemKeys
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered per callbacks and item, so LibraryRow gets the same callback objects
            // across recompositions until either changes.
            val openRequest = remember(callbacks, item) {
                object : Function0<kotlin.Unit> {
                    override fun invoke() {
                        callbacks.onInvokeItem(item)
                    }
                }
            }
            val rowContextMenu = remember(callbacks, item) {
                object : Function1<RowInfo, kotlin.Unit> {
                    override fun invoke(it: RowInfo) {
                        callbacks.onIndexSelected(item)
                    }
                }
            }
            LibraryComponents.LibraryRow(item, carouselState, colors, openRequest, rowContextMenu)
        }
    }
}
