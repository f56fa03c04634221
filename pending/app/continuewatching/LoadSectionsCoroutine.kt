/*
 * Rebuilds the sections list for one refresh run and fills it in progressively. It fetches the
 * sections with a 600 ms timeout and rebuilds viewModel.sections, reusing earlier LibraryItem
 * entries by key. It publishes a ContentState, then launches one GroupItemClick per section while
 * a prefetch runs alongside. Every result is dropped unless this run's generation still equals
 * viewModel.refreshId, so a stale run never overwrites newer data. The finally block consumes
 * requestKey on every exit path and clears the refreshing flag only for the current run.
 */
package app.continuewatching

import com.melrelio.app.media.MediaItemWrapper
import app.plex.PlexApiClient
import app.plex.PlexResource
import com.melrelio.app.ui.actor.ItemSortComparator
import app.mediaserver.ui.DeferredAction2
import app.util.format.DelayConfig
import app.util.format.LibraryItem
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.async

class LoadSectionsCoroutine(
    private val generation: Int,
    private val viewModel: ContinueWatchingViewModel,
    private val requestKey: Long,
    private val repository: PlexApiClient,
    private val filter: PlexResource
) {

    /**
     * Loads the sections and updates the UI progressively.
     * Each section is shown as its items load, rather than waiting
     * for all sections to finish loading.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val loadedSections = ItemListHelper.runWithTimeout(600L) {
                FetchSectionsBlock(repository, filter).invoke()
            }

            // If refreshId has moved past this run's generation, the fetched sections are
            // discarded before anything in the view model is touched.
            if (generation != viewModel.refreshId) return

            HMLog.d("MediaServerContentViewModel", "Loaded ${loadedSections.size} sections")

            // An empty fetch clears the list and shows NoContentState; the finally block still
            // consumes the token and resets refreshing.
            if (loadedSections.isEmpty()) {
                viewModel.sections.clear()
                viewModel.contentState.value = NoContentState
                return
            }

            // The prefetch starts before the list is rebuilt and is awaited only after the section
            // jobs launch, so the two overlap.
            val nextUpContentDeferred = scope.async {
                PrefetchBlock(viewModel, filter).invoke()
            }

            // Index the existing library items by key so their state survives the reload.
            val previousAdaptature = viewModel.sections.filterIsInstance<LibraryItem>()
            // The snapshot is taken before the removal below; if two entries share a key,
            // associateBy keeps the last one.
            val previousAdaptatureByKey = previousAdaptature.associateBy { it.item.key() }

            viewModel.sections.removeAll(ItemSortComparator(2))


            for (section in loadedSections) {
                val sectionKey = section.key()
                val sectionItemWrapper = MediaItemWrapper(section)

                // Reuse the existing entry if the section was already shown
                val existingSection = previousAdaptatureByKey[sectionKey]
                // copy keeps every other field of the earlier entry and swaps in only the fresh
                // item wrapper.
                val libraryAdaptature = if (existingSection != null) {
                    // Keep the other state and update the item
                    existingSection.copy(
                        item = sectionItemWrapper
                    )
                } else {
                    LibraryItem(item = sectionItemWrapper)

                }

                viewModel.sections.add(libraryAdaptature)


            }

            // This first publish shows the section entries before any of their items have loaded.
            viewModel.contentState.value = ContentState(
                sections = ItemListHelper.toDisplayList(viewModel.sections)
            )

            // Load items for each section progressively
            // Track loading state per section

            val loadingTracker = LoadingTracker()
            val jobs = loadedSections.map { section ->
                val ioToken = viewModel.cache.tokenFor(section.key())
                // Each section loads in its own child coroutine of scope. All of them share one
                // LoadingTracker and the previous-entries map, and each gets the token taken for
                // its key before launch.
                scope.launch {
                    GroupItemClick(
                        viewModel = viewModel,
                        section = section,
                        filter = filter,
                        loadingTracker = loadingTracker,
                        previousAdaptatureByKey = previousAdaptatureByKey,
                        generation = generation,
                        ioToken = ioToken
                    ).invoke()
                }
            }

            val nextUpContent = nextUpContentDeferred.await()
            if (generation != viewModel.refreshId) return

            // The prefetched content is handed on through requestClock under this run's
            // requestKey.
            viewModel.requestClock.runIfCurrent(requestKey, DeferredAction2(1, viewModel, nextUpContent))

            // The list is published again while section jobs may still be running.
            viewModel.contentState.value = ContentState(ItemListHelper.toDisplayList(viewModel.sections))

            // This suspends until every section job has finished, so the empty check below sees
            // the final list.
            jobs.joinAll()

            // Final check once every section has finished loading
            if (generation == viewModel.refreshId && ItemListHelper.isContentEmpty(viewModel.sections))
                viewModel.showLoadError()
        } catch (e: Exception) {
            // Cancellation is rethrown so it propagates normally instead of being reported as a
            // load error.
            if (e is CancellationException) throw e
            if (generation == viewModel.refreshId) viewModel.handleLoadError(e)
        } finally {
            viewModel.requestClock.consumeToken(requestKey)
            // Only the current run clears the refreshing flag and reapplies the refresh interval,
            // so a stale run cannot end a newer refresh's indicator.
            if (generation == viewModel.refreshId) {
                viewModel.refreshingState.value = false
                viewModel.onRefreshIntervalChanged(DelayConfig.refreshInterval.value)
            }
        }
    }

}
