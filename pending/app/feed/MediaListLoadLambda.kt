package app.feed

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.analytics.StringResources
import com.melrelio.app.R
import emby.EmbyMediaWrapper
import app.emby.OfflineSection
import app.media.model.ShapeDetails
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timing.LibrarySource

private class MediaListLoadLambda(
    private val viewModel: MediaVideoListViewModel,
    private val requestedGeneration: Int
) : suspend (CoroutineScope) -> Unit

{

  override suspend operator fun invoke(scope: CoroutineScope) {
    val tracker = EventRecorder(
      start = AnalyticsEvent.CONTENT_LOAD_STARTED,
      result = AnalyticsEvent.CONTENT_LOAD_RESULT,
      properties = mapOf("screen_id" to "server_library_list"),
    )
    try {
      HMLog.d("MediaVideoListViewModel", "Loading media with offset: ${viewModel.offset}")

      // Fetch page based on section type (suspend function)
      val page = loadPage()

      // A newer load started while this one was suspended, so its page must not touch offset,
      // hasMore or the list.
      if (requestedGeneration != viewModel.generation) {
        tracker.finish("cancelled")
        return
      }
      tracker.recordResultCount(page.items.size)

      viewModel.offset = page.nextOffset
      viewModel.hasMore = page.hasMore

      HMLog.d("MediaVideoListViewModel", "Loaded ${page.items.size} media items")

      if (page.items.isEmpty()) {
        // An empty later page leaves the shown list as it is; Empty is shown only when nothing is
        // displayed.
        if (viewModel.displayed.isEmpty()) {
          viewModel.stateData.value = ListState.Empty
        }
      } else {
        applyItems(page.items)
      }
    } catch (e: CancellationException) {
      // Not a failure — keep the load-result terminal event from reading as
      // one.
      tracker.finish("cancelled")
      throw e
    } catch (e: Exception) {
      // Report before the generation check so a superseded load's failure is
      // counted too.
      tracker.recordFailure(e, "list")
      if (requestedGeneration != viewModel.generation) return
      HMLog.e("MediaVideoListViewModel", "Failed to load media", e)
      // Stops further paging after a failure.
      viewModel.hasMore = false
      // Keeps already shown items on screen; the error state replaces the list only when it is
      // empty.
      if (viewModel.displayed.isEmpty()) {
        viewModel.stateData.value = ListState.Error(
          message = StringResources.getString(R.string.error_fetch_failed),
          technicalMessage = e.message ?: StringResources.getString(R.string.error_unknown)
        )
      }
    } finally {
      // Only the current generation clears the loading flag, because a newer load still owns it.
      if (requestedGeneration == viewModel.generation) {
        viewModel.loadingData.value = false
      }
    }
  }

  private suspend fun loadPage(): MediaPage {
    val section = viewModel.section
    return when {
      section is LibrarySource -> {
        val items = viewModel.loadLibrary()
        pageOf(viewModel.offset, items)
      }
      section is OfflineSection -> {
        viewModel.loadOffline()
      }
      else -> {
        when (viewModel.sectionType) {
          SectionType.MOVIES -> {
            val items = viewModel.loadSection()
            pageOf(viewModel.offset, items)
          }

          SectionType.UNKNOWN -> {
            HMLog.e("MediaVideoListViewModel", "Unknown section type: ${section?.javaClass?.simpleName}")
            // An empty page with hasMore false stops paging for this section.
            MediaPage(viewModel.offset, emptyList(), false)
          }
        }
      }
    }
  }

  /**
   * Builds an offset-paginated [MediaPage]: the next offset moves past the
   * loaded items, and a full page of 30 means more may follow.
   */
  private fun pageOf(offset: Int, items: List<ShapeDetails>) =
      MediaPage(offset + items.size, items, items.size >= 30)

  /**
   * Applies freshly loaded page items to the in-memory list: appends to [allItems]
   * (de-duplicated by item id for offline), then either re-filters through the
   * active [FilterOptions] or rebuilds a fresh flat display list.
   */
  private fun applyItems(items: List<ShapeDetails>) {
    // Offline mode: skip items whose id is already in the list.
    var unique = items
    if (viewModel.section is OfflineSection) {
      val existing = viewModel.allItems
          .filterIsInstance<EmbyMediaWrapper>()
          .map { it.item.itemId() }
          .toMutableSet()
      // add returns false for ids already present, so repeats within this same page are dropped
      // too.
      unique = items.filter { item -> existing.add((item as EmbyMediaWrapper).item.itemId()) }
    }
    viewModel.allItems.addAll(unique)

    val filter = viewModel.filterOptions.value ?: FilterOptions()
    if (filter != FilterOptions()) {
      // A filter is active; re-apply it over the full list so this page fits
      // the filtered view.
      viewModel.applyFilter(filter)
    } else {
      // Rebuilt from all items rather than appended, so the display list always matches allItems
      // in full.
      viewModel.displayed.clear()
      viewModel.displayed.addAll(viewModel.buildDisplayList(viewModel.allItems))
      viewModel.listData.value = viewModel.displayed.toList()
      viewModel.stateData.value = ListState.None
    }
  }
}
