/*
 * Runs one paged media load for a list view model and merges the page into its accumulated and
 * visible items. The fetch path is picked by the current folder's type, then by view mode. Every
 * state write checks that the generation given at construction still equals the view model's load
 * generation, so a superseded load only records analytics.
 */
package app.continuewatching

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.util.localizedString
import app.data.model.EmbyMediaWrapper
import app.data.model.EmbySectionWrapper
import mediaserver.MediaItemWrapper
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class LoadMediaLambda(
   private val viewModel: MediaVideoListViewModel,
   private val generation: Int,
) {
   suspend operator fun invoke() {
      val analytics = EventRecorder(
         AnalyticsEvent.CONTENT_LOAD_STARTED,
         AnalyticsEvent.CONTENT_LOAD_RESULT,
         mapOf("screen_id" to "server_library_list"),
      )
      try {
         HMLog.d("MediaVideoListViewModel", "Loading media with offset: ${viewModel.page}")

         val currentSection = viewModel.currentFolder
         val fetched = when (currentSection) {
            is MediaItemWrapper -> {
               // The next offset grows by the number of items returned: page 60 with 30 items
               // gives 90 with more expected, while 12 items gives 72 and no more.
               val list = viewModel.fetchItemsSorted()
               // A full page of 30 means more items may follow
               MediaPage(list.size + viewModel.page, list, list.size >= 30)
            }
            is EmbySectionWrapper -> viewModel.loadPage()
            else -> when (viewModel.viewMode.ordinal) {
               0 -> {
                  HMLog.e("MediaVideoListViewModel", "Unknown section type: ${viewModel.currentFolder?.javaClass?.simpleName}")
                  // The offset stays the same and hasMore is false, so paging stops for an
                  // unrecognized folder.
                  MediaPage(viewModel.page, emptyList(), false)
               }
               1 -> {
                  val list = viewModel.fetchItems()
                  MediaPage(list.size + viewModel.page, list, list.size >= 30)
               }
               else -> throw NoWhenBranchMatchedException()
            }
         }

         // A newer load has started; drop this result
         if (generation != viewModel.loadGeneration) {
            analytics.finish("cancelled")
            return
         }
         analytics.recordResultCount(fetched.items.size)

         val mediaItems = fetched.items
         viewModel.page = fetched.nextOffset
         viewModel.hasMore = fetched.hasMore
         HMLog.d("MediaVideoListViewModel", "Loaded ${mediaItems.size} media items")

         val stateFlow = viewModel.emptyState
         val showing = viewModel.visibleItems
         if (mediaItems.isEmpty()) {
            // An empty page shows the empty state only when nothing is on screen; otherwise the
            // current list stays.
            if (showing.isEmpty()) {
               stateFlow.value = EmptyState
            }
         } else {
            val accumulatedItems = viewModel.allItems
            if (viewModel.currentFolder is EmbySectionWrapper) {
               // Skip items that are already loaded
               val loadedIds = accumulatedItems
                  .filterIsInstance<EmbyMediaWrapper>()
                  .map { it.embyItem.mediaId() }
                  .toMutableSet()
               // add returns false for an id already present, so repeats within this page and from
               // earlier pages are both dropped.
               val fresh = mediaItems.filter { item ->
                  loadedIds.add((item as EmbyMediaWrapper).embyItem.mediaId())
               }
               accumulatedItems.addAll(fresh)
            } else {
               accumulatedItems.addAll(mediaItems)
            }

            val options = viewModel.filterOptions.value ?: FilterOptions()
            // A non-default filter hands the rebuild to applyFilter; only default options refill
            // the visible list here, straight from all accumulated items.
            if (options != FilterOptions()) {
               viewModel.applyFilter(options)
            } else {
               showing.clear()
               showing.addAll(viewModel.sortForPlexActors(accumulatedItems))
               viewModel.items.value = showing.toList()
               stateFlow.value = LoadedState
            }
         }
      } catch (e: CancellationException) {
         analytics.finish("cancelled")
         // Rethrown so coroutine cancellation propagates instead of counting as a failure.
         throw e
      } catch (e: Exception) {
         analytics.recordFailure(e, "list")
         // The error is always recorded, but state changes only for the current load, and the
         // error screen appears only when the list is empty.
         if (generation == viewModel.loadGeneration) {
            HMLog.e("MediaVideoListViewModel", "Failed to load media", e)
            viewModel.hasMore = false
            if (viewModel.visibleItems.isEmpty()) {
               viewModel.emptyState.value = ErrorState(
                  localizedString(2131886853),
                  e.message ?: localizedString(2131887854),
               )
            }
         }
      } finally {
         if (generation == viewModel.loadGeneration) {
            viewModel.loading.value = false
         }
      }
   }
}
