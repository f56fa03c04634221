/*
 * Builds the lazy-grid content for a summary section: an optional full-row header keyed "summary"
 * when summaryText is non-null, followed by one grid item per work, each drawn by
 * ChartItemRenderer.
 */
package app.home2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.player.danmu.ItemSpanOrLoadingLambda

private class SummaryGridContent(
    private val summaryText: String?,
    private val navigator: AppColors,
    private val summaryState: MutableState<HomePanoramaChartListUiState>,
    private val posterCallbacks: PosterCallbacks,
    private val onSelect: (Any) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        summaryText?.let {
            grid.item(key = "summary", span = ItemSpanOrLoadingLambda(1)) {
                LoadingRowItem(it, navigator, summaryState)
            }
        }
        // The works list is read once per build, and the item count, keys and content types all
        // come from this one snapshot, so each index stays within works.
        val works = summaryState.value.works
        grid.items(
            count = works.size,
            key = ActorRepository2(WorkResultSelector(), works),
            contentType = ItemMapper(works)
        ) { index ->
            ChartItemRenderer(onSelect, navigator, posterCallbacks)(index, IndexedValue(index, works[index]))
        }
    }
}
