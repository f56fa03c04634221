/*
 * Draws one library row of a lazy list by index, with top spacing that depends on the layout
 * width, and wires the row's click and long-click handlers from the shared callbacks.
 */
package app.panorama

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class LazyItemRenderer(
    private val items: ArrayList<HomePanoramaLibraryRow>,
    private val layout: PanoramaLayout,
    private val colors: ColorScheme,
    private val callbacks: HomePanoramaCallbacks,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        Box(
            modifier = Modifier.padding(top = if (layout.isWide()) 34.dp else 30.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            LibraryRow(
                item = item,
                layout = layout,
                colors = colors,
                onClick = remember(callbacks, item) { RefreshAction(callbacks, item) },
                onLongClick = remember(callbacks, item) { IndexedRemoveAction(callbacks, item) },
            )
        }
    }
}
