/*
 * Immutable snapshot of the discovery feed: hot and regular items, the latest page info, and flags
 * for loading and errors.
 */
package app.recommend

import app.data.model.MediaItem
import app.catalog.PageInfo

data class DiscoveryUiState(
    val hotItems: List<MediaItem> = emptyList(),
    val items: List<MediaItem> = emptyList(),
    val pagination: PageInfo? = null,
    val hasRequestedInitialPage: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingNextPage: Boolean = false,
    val hasInitialError: Boolean = false,
    val hasNextPageError: Boolean = false
) {
    /**
     * True if either list has entries, so a feed holding only hot items counts as non-empty.
     */
    val hasItems: Boolean
        get() = hotItems.isNotEmpty() || items.isNotEmpty()
}
