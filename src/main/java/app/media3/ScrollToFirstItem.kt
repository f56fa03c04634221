package app.media3

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Scrolls the grid back to the first item. */
suspend fun scrollToFirstItem(gridState: LazyGridState) {
    // Suspends until the grid has jumped to index 0. The jump is not animated.
    gridState.scrollToItem(0)
}
