/*
 * Lazy-list item that renders the live search results section from the view model's current state.
 * Each composition reads the live results, loading flag, last update time, query and live items,
 * and passes searchResults a see-all callback that runs ViewModelAction with code 1.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.searchResults
import com.melrelio.app.ui.player.ViewModelAction

/** List content: searchResults with state callbacks. */
class ListContentItem(private val viewModel: MediaSearchViewModel, private val mode: SearchScope) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        searchResults(
            hits = viewModel.getLiveResults(),
            isSearching = viewModel.liveLoading.value,
            nowMs = viewModel.lastUpdate.longValue,
            keyword = viewModel.getQuery(),
            sources = viewModel.getLiveItems(),
            showAllResults = mode == SearchScope.ALL,
            onSeeAll = { ViewModelAction(viewModel, 1).invoke() },
        )
    }
}
