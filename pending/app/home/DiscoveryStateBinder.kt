/*
 * Applies each HomeUiState to the discovery screen: it toggles the refresh spinner, loading, list
 * and message views, then rebuilds the adapter's rows. Rows come in a fixed order: a carousel if
 * there are featured entries, then a header and one card per item if there are items, then a
 * footer while a page loads or after it failed.
 */
package app.home

import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.home.discover.DiscoveryFragment

class DiscoveryStateBinder(private val fragment: DiscoveryFragment) : (HomeUiState) -> Unit {
    override fun invoke(state: HomeUiState) {
        val binding = fragment.binding
        binding.discoveryRefresh.isRefreshing = state.isRefreshing
        binding.loadingState.visibility = if (state.isInitialLoading && !state.hasItems()) View.VISIBLE else View.GONE
        binding.discoveryRefresh.visibility = if (state.hasItems()) View.VISIBLE else View.GONE
        // The message shows for an error with no items, or for an empty result once loading ended
        // without error; the error texts win over the empty ones.
        val showMessage = (state.hasError && !state.hasItems()) || (state.isEmpty && !state.isInitialLoading && !state.hasError && !state.hasItems())
        binding.messageState.visibility = if (showMessage) View.VISIBLE else View.GONE
        if (binding.messageState.visibility == View.VISIBLE) {
            binding.messageTitle.setText(if (state.hasError) R.string.discovery_error_title else R.string.discovery_empty_title)
            binding.messageBody.setText(if (state.hasError) R.string.discovery_error_body else R.string.discovery_empty_body)
            binding.messageRetry.visibility = if (state.hasError) View.VISIBLE else View.GONE
        }
        val adapter = fragment.discoveryAdapter
        val list = mutableListOf<app.home.HomeListItem>()
        if (state.featured.isNotEmpty()) {
            list.add(app.home.FeaturedSection(state.featured))
        }
        if (state.items.isNotEmpty()) {
            list.add(app.home.HeaderState(state.featured.isNotEmpty()))
            state.items.forEach { list.add(app.home.RecommendationItem(it)) }
        }
        if (state.loadingNextPage || state.nextPageError) {
            list.add(app.home.LoadingFooter(state.nextPageError))
        }
        adapter.items = list
        // The last item's id marks the card whose binding asks for the next page.
        val lastItemId = state.items.lastOrNull()?.id()
        adapter.highlightedId = lastItemId
        adapter.notifyDataSetChanged()
    }
}
