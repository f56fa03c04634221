/*
 * Loads one page of a library section into MediaVideoListViewModel and publishes it through the
 * view model's live data. Each loader keeps the generation it was started for. Results, errors and
 * the loading flag are applied only while that generation is still current, so a superseded load
 * cannot overwrite newer state. loadPage picks the backend by the section's wrapper type and turns
 * every result into a MediaPage with the next offset and a has-more flag. An analytics recorder
 * brackets the load and ends as cancelled, failed or with a result count.
 */
package app.media3

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.emby.EmbyMediaWrapper
import app.emby.EmbySectionWrapper
import app.media.PlaybackRecord
import app.plex.PlexSectionWrapper
import app.res.FeedbackUtils
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class MediaPageLoader(private val viewModel: MediaVideoListViewModel, private val generation: Int) {
    suspend operator fun invoke() {
        val searchRecorder = EventRecorder(
            AnalyticsEvent.CONTENT_LOAD_STARTED,
            AnalyticsEvent.CONTENT_LOAD_RESULT,
            mapOf("screen_id" to "server_library_list")
        )
        try {
            HMLog.d("MediaVideoListViewModel", "Loading media with offset: " + viewModel.pageOffset)
            val result = loadPage()
            // A newer load has started since this one; its result is dropped
            if (generation != viewModel.generation) {
                searchRecorder.finish("cancelled")
                return
            }
            searchRecorder.recordResultCount(result.items.size)
            val list = result.items
            viewModel.pageOffset = result.nextOffset
            // firstPage takes this page's has-more flag.
            viewModel.firstPage = result.hasMore
            HMLog.d("MediaVideoListViewModel", "Loaded " + list.size + " media items")
            // An empty page changes state only when nothing is shown yet; otherwise the list is
            // left as it is.
            if (list.isEmpty()) {
                if (viewModel.filteredItems.isEmpty()) {
                    viewModel.emptyStateLiveData.setValue(LoadingLayoutState)
                    return
                }
                return
            }
            if (viewModel.item is EmbySectionWrapper) {
                // Emby pages may repeat items; keep only ids not loaded yet
                val seenIds = viewModel.allItems
                    .filterIsInstance<EmbyMediaWrapper>()
                    .map { it.embyItem.id }
                    .toMutableSet()
                val newItems = ArrayList<PlaybackRecord>()
                for (item in list) {
                    // Set.add returns false for an id already present, so repeats inside this same
                    // page are dropped too. A non-Emby record here fails the cast and is reported
                    // through the catch branch.
                    if (seenIds.add((item as EmbyMediaWrapper).embyItem.id)) {
                        newItems.add(item)
                    }
                }
                viewModel.allItems.addAll(newItems)
            } else {
                viewModel.allItems.addAll(list)
            }
            var value = viewModel.filterLiveData.value
            if (value == null) {
                value = FilterOptions()
            }
            // Any non-default filter goes to applyFilter. With the default filter, the sorted
            // allItems replace filteredItems and a copied list is posted.
            if (value != FilterOptions()) {
                viewModel.applyFilter(value)
            } else {
                viewModel.filteredItems.clear()
                viewModel.filteredItems.addAll(viewModel.sortItems(viewModel.allItems))
                viewModel.itemsLiveData.setValue(viewModel.filteredItems.toList())
                viewModel.emptyStateLiveData.setValue(EmptyLayoutState)
            }
        } catch (e: CancellationException) {
            searchRecorder.finish("cancelled")
            throw e
        } catch (error: Exception) {
            searchRecorder.fail(error, "list")
            if (generation == viewModel.generation) {
                HMLog.e("MediaVideoListViewModel", "Failed to load media", error)
                // The error state replaces the list only when nothing is shown, so a failed later
                // page leaves loaded items visible.
                viewModel.firstPage = false
                if (viewModel.filteredItems.isEmpty()) {
                    viewModel.emptyStateLiveData.setValue(ListErrorState(
                        FeedbackUtils.getLocalizedString(R.string.error_server),
                        error.message ?: FeedbackUtils.getLocalizedString(R.string.error_unknown)))
                }
            }
        } finally {
            // A newer generation owns the loading flag, so a stale load must not clear it.
            if (generation == viewModel.generation) {
                viewModel.loadingLiveData.setValue(false)
            }
        }
    }

    private final suspend fun loadPage(): MediaPage {
        val section = viewModel.item
        if (section is PlexSectionWrapper) {
            val plexMediaList = viewModel.loadSectionChildren()
            return pageOf(plexMediaList)
        }
        if (section is EmbySectionWrapper) {
            return viewModel.loadItems()
        }
        // Sections that are neither Plex nor Emby wrappers fall back on sourceType. Ordinal 0
        // yields an empty final page at the current offset, ordinal 1 loads section items, and any
        // other ordinal throws.
        val ordinal = viewModel.sourceType.ordinal
        if (ordinal == 0) {
            HMLog.e("MediaVideoListViewModel", "Unknown section type: " + viewModel.item?.javaClass?.simpleName)
            return MediaPage(viewModel.pageOffset, emptyList(), false)
        }
        if (ordinal != 1) {
            throw NoWhenBranchMatchedException()
        }
        return pageOf(viewModel.loadSectionItems())
    }

    private final fun pageOf(items: List<PlaybackRecord>): MediaPage {
        // A page reports more when at least 30 items arrived. For example, offset 60 with 30 items
        // gives next offset 90 and hasMore true, while 12 items gives 72 and false.
        return MediaPage(viewModel.pageOffset + items.size, items, items.size >= 30)
    }
}
