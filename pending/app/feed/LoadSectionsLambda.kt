/*
 * Loads a server's library sections and publishes them step by step into the view model's shared
 * item list and content state. The sections are fetched with retries, and each one gets a header
 * entry. Continue-watching content loads while every section's media is fetched in its own
 * coroutine. Every step after a suspension compares requestId with viewModel.plexGeneration, so
 * results from an older request are dropped. Cleanup in the finally block runs on every outcome.
 */
package app.feed

import com.melrelio.app.utils.HMLog
import app.media.model.CounterState
import app.media.model.HeaderEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timing.ImageLoader
import timing.LibrarySource
import app.plex.PlexResource

/**
 * requestId is the generation this load belongs to; the load's results apply only while it still
 * equals viewModel.plexGeneration.
 */
internal class LoadSectionsLambda(
    private val requestId: Int,
    private val viewModel: MediaServerContentViewModel,
    private val delayMillis: Long,
    private val loader: ImageLoader,
    private val source: PlexResource,
) {
    /**
     * Child coroutines are started in the caller's scope, so cancelling that scope cancels the
     * section jobs and the continue-watching load too.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val throttle = viewModel.versionTracker
        try {
            val sections = FeedHelpers.retryWithBackoff(600L) { loader.loadSections(source) }

            // A newer load was started meanwhile
            if (requestId != viewModel.plexGeneration) {
                return
            }

            HMLog.d("MediaServerContentViewModel", "Loaded ${sections.size} sections")

            // With no sections, the list is emptied and FilterAll is shown; continue-watching and
            // media loading never start.
            if (sections.isEmpty()) {
                viewModel.items.clear()
                viewModel.contentState.value = FilterAll
                return
            }

            // Continue-watching starts before the headers are rebuilt so that its load overlaps
            // the section work.
            val continueDeferred = scope.async { ContinueWatchingLoadLambda(viewModel, source).invoke() }

            // Previous section entries, reused when the sections are rebuilt
            val prevEmptyByKey = viewModel.items
                .filterIsInstance<HeaderEntry>()
                .associateBy { it.section.key }
            // Old headers are removed and the remaining items sorted before new headers are
            // appended in server order.
            viewModel.items.removeAll { it is HeaderEntry }
            viewModel.items.sortWith(SectionOrderComparator())

            for (section in sections) {
                val sectionSource = LibrarySource(section)
                // A header already present for the same key is copied with the new source, so
                // content shown before stays visible until the reload replaces it.
                val placeholder = prevEmptyByKey[section.key]
                viewModel.items.add(
                    placeholder?.copy(section = sectionSource) ?: HeaderEntry(sectionSource)
                )
            }

            viewModel.contentState.value = SectionsLoaded(FeedHelpers.groupEmptySections(viewModel.items))

            // One gate is shared by all section jobs so that their loadSectionMedia calls share
            // it.
            val semaphore = SemaphoreGate()
            val sectionJobs = sections.map { section ->
                val tag = viewModel.cache.obtainTag(section.key)
                scope.launch {
                    val header = viewModel.loadSectionMedia(section, source, semaphore)
                        .let { merged -> FeedHelpers.mergeEmptySection(merged, prevEmptyByKey[section.key]) }

                    if (requestId != viewModel.plexGeneration) return@launch
                    // The content state is republished only when applySection reports a change.
                    if (viewModel.cache.applySection(tag, viewModel.items, header)) {
                        viewModel.contentState.value = SectionsLoaded(FeedHelpers.groupEmptySections(viewModel.items))
                    }
                }
            }

            val continueWatching = continueDeferred.await()
            if (requestId != viewModel.plexGeneration) {
                return
            }
            throttle.runIfCurrent(delayMillis, ReplaceSectionAction(viewModel, continueWatching))
            viewModel.contentState.value = SectionsLoaded(FeedHelpers.groupEmptySections(viewModel.items))
            // All section jobs must finish before the placeholder-only check, or sections still
            // loading would count as empty.
            sectionJobs.joinAll()

            if (requestId == viewModel.plexGeneration && FeedHelpers.isPlaceholderOnly(viewModel.items)) {
                viewModel.showFirstItemError()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (requestId == viewModel.plexGeneration) {
                viewModel.showLoadError(e)
            }
        } finally {
            // consumePending runs even for stale or failed loads; refreshing is reset only by the
            // current generation.
            viewModel.versionTracker.consumePending(delayMillis)
            if (requestId == viewModel.plexGeneration) {
                viewModel.refreshing.value = false
                viewModel.reportPlaybackPosition(CounterState.countFlow.value.toLong())
            }
        }
    }
}
