package app.media3

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the grid's scroll position through a snapshot flow, skips repeated values and
 * hands each change to a [NearEndScrollCollector].
 */
suspend fun observeGridScroll(
    gridState: LazyGridState,
    hasMore: Boolean,
    pagingState: GridPagingState,
    items: List<Any?>,
    currentTabIndex: () -> Int
) {
    // Emits -1 while nothing is visible. Because hasMore is passed as a plain value, a change to
    // it needs a new call.
    snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
        .distinctUntilChanged()
        .collect(
            NearEndScrollCollector(
                hasMore,
                pagingState,
                items,
                currentTabIndex
            )
        )
}
