/*
 * Runs one page load for MediaVideoListViewModel and merges the result into its lists and
 * observable state. It picks a loader from the current source type or list mode, then wraps the
 * loaded items as a MediaPage. The generation it was built with is compared to the view model's
 * loadGeneration, so a load superseded by a newer one changes no state. Accepted pages advance the
 * offset, extend allItems and then reapply the active filter or republish the sorted list. An
 * EventRecorder follows each load to a result, a cancellation or a failure.
 */
package app.mediaserver.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.analytics.getLocalizedString
import app.plex.HomeContentSource
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.emby.MediaFetchSource
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class MediaListLoadLambda(
    private val `viewModel`: MediaVideoListViewModel,
    private val `generation`: Int,
) {
    public suspend operator fun invoke() {
        val contentLoad: EventRecorder = EventRecorder(AnalyticsEvent.CONTENT_LOAD_STARTED,
                    AnalyticsEvent.CONTENT_LOAD_RESULT, mapOf("screen_id" to "server_library_list"))
        try {
            HMLog.d("MediaVideoListViewModel", "Loading media with offset: ${viewModel.offset}")
            val result = when {
                viewModel.currentSource is HomeContentSource -> viewModel.loadSortedItems().let {
                    // A full page is taken to mean more may follow: offset 60 with 30 items gives
                    // nextOffset 90 and hasMore true, while 12 items gives 72 and false.
                    MediaPage(it, viewModel.offset + it.size, it.size >= 30) }
                viewModel.currentSource is MediaFetchSource -> viewModel.loadPage()
                viewModel.listMode == MediaVideoListViewModel.ListMode.ACTOR -> viewModel.loadRelatedItems()
                    .let { MediaPage(it, viewModel.offset + it.size, it.size >= 30) }

                else -> {
                    HMLog.e("MediaVideoListViewModel",
                            "Unknown section type: ${viewModel.currentSource?.javaClass?.simpleName}")
                    // Unknown sources yield an empty final page at the same offset, so paging
                    // stops.
                    MediaPage(emptyList(), viewModel.offset, false)
                }
            }
            // A newer load has raised loadGeneration, so this result is stale and is dropped
            // before it touches offset or the lists.
            if (generation != viewModel.loadGeneration) {
                contentLoad.finish("cancelled")
                return
            }
            contentLoad.recordResultCount(result.items.size)
            val newItems = result.items
            viewModel.offset = result.nextOffset
            viewModel.hasMoreItems = result.hasMore
            HMLog.d("MediaVideoListViewModel", "Loaded ${newItems.size} media items")
            if (newItems.isEmpty()) {
                // EMPTY is set only when nothing is shown yet, so an empty later page keeps the
                // earlier items visible.
                if (viewModel.filteredItems.isEmpty()) viewModel.mutableEmptyState.value =
                        EmptyState.EMPTY
            } else {
                if (viewModel.currentSource is MediaFetchSource) {
                    // Skip items whose id is already loaded or repeated in this page
                    val seenIds = viewModel.allItems.filterIsInstance<EmbyMediaWrapper>()
                        .map { it.item.id }.toMutableSet()
                    // With loaded ids {a, b} and a page [b, c, c], add returns true only for the
                    // first c, so only c is appended.
                    viewModel.allItems += newItems.filter { seenIds.add((it as EmbyMediaWrapper).item.id) }
                } else viewModel.allItems += newItems
                // Re-apply any active filter so newly loaded items match the current filter state
                val currentFilter = viewModel.mutableFilterOptions.value ?: FilterOptions()
                // A null filter counts as the default, and a value equal to the default means no
                // filter is active.
                if (currentFilter != FilterOptions()) {
                    viewModel.applyFilter(currentFilter)
                } else {
                    viewModel.filteredItems.clear()
                    viewModel.filteredItems.addAll(viewModel.sortForActorMode(viewModel.allItems))
                    // Observers get a copy, not the mutable backing list.
                    viewModel.mutableItems.value = viewModel.filteredItems.toList()
                    viewModel.mutableEmptyState.value = EmptyState.READY
                }
            }
        } catch (e: CancellationException) {
            contentLoad.finish("cancelled")
            // Rethrown so that coroutine cancellation keeps propagating after it is recorded.
            throw e
        } catch (e: Exception) {
            contentLoad.recordFailure(e, "list")
            // A stale load's failure is recorded but changes no state.
            if (generation != viewModel.loadGeneration) return
            HMLog.e("MediaVideoListViewModel", "Failed to load media", e)
            viewModel.hasMoreItems = false
            // The error is shown only when the list is empty, using the exception message or a
            // localized fallback when that is null.
            if (viewModel.filteredItems.isEmpty()) viewModel.mutableEmptyState.value =
                    EmptyState.ERROR(getLocalizedString(2131886844), message = e.message
                            ?: getLocalizedString(activity.R.string.loading_media_items_failed))
        } finally {
            // Only clear the loading flag on the load that owns it
            if (generation == viewModel.loadGeneration) viewModel.mutableLoading.value = false
        }
    }
}
