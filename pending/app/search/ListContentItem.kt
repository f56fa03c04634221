package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.searchResults
import com.melrelio.app.ui.player.ViewModelAction

/** List content: searchResults with state callbacks. */
class ListContentItem(private val viewModel: MediaSearchViewModel, private val mode: SearchScope) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Reading state values here recomposes on change. The test-failure toggle appears only in
        // ALL scope.
        searchResults(
            results = viewModel.getLiveResults(),
            isLoading = viewModel.liveLoading.value,
            test = viewModel.lastUpdate.longValue,
            query = viewModel.getQuery(),
            libraryItems = viewModel.getLiveItems(),
            showTestFailure = mode == SearchScope.ALL,
            onToggleTestFailure = ViewModelAction(viewModel, 1),
        )
    }
}
