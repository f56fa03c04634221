package app.compose2

import catalog.CatalogPagination
import catalog.CatalogRecommendationItem

data class DiscoveryUiState(
    val hotItems: List<CatalogRecommendationItem> = emptyList(),
    val items: List<CatalogRecommendationItem> = emptyList(),
    val pagination: CatalogPagination? = null,
    val hasRequestedInitialPage: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingNextPage: Boolean = false,
    val hasInitialError: Boolean = false,
    val hasNextPageError: Boolean = false
) {
    /**
     * True when either list is non-empty, so hot items alone count as content before any
     * recommendations arrive.
     */
    val hasAnyItems: Boolean
        get() = hotItems.isNotEmpty() || items.isNotEmpty()

    /** True while no page has been requested yet or the first load failed, so the tab needs a reload. */
    val stale: Boolean
        get() = !hasRequestedInitialPage || hasInitialError
}
