/*
 * Loads a server's library sections, rebuilds the view model's section rows, and then fills those
 * rows concurrently. loadSections fetches the sections with retries and replaces the old
 * SectionWithMedia rows, reusing a prior row where one matches. It publishes a merged loaded state
 * and launches one ReloadItemsLambda job per section, while a continue-watching fetch runs
 * alongside them. After each suspension the requestId is compared with viewModel.loadId, so a
 * superseded load stops writing shared state. The token is consumed in finally on every exit path.
 */
package app.media3

import app.login.cloud.isSubmittable
import app.login.cloud.mergeSections
import app.login.cloud.retryWithBackoff
import app.media.CounterFlow
import app.media.SectionWithMedia
import app.plex.PlexApiClient
import app.plex.PlexResource
import app.plex.PlexSectionWrapper
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.loadSections(
    requestId: Int,
    viewModel: MediaServerContentViewModel,
    token: Long,
    plexClient: PlexApiClient,
    resource: PlexResource
) {
    try {
        val sections = retryWithBackoff(600L) {
            plexClient.getLibrarySections(resource)
        }

        // A newer load has changed loadId during the fetch, so this one leaves rows alone; finally
        // still consumes the token.
        if (requestId != viewModel.loadId) {
            return
        }

        HMLog.d(
            "MediaServerContentViewModel",
            "Loaded ${sections.size} sections"
        )

        // With no sections the rows are cleared and the state becomes ContentLayoutState.INSTANCE;
        // finally still clears loading for the current request.
        if (sections.isEmpty()) {
            viewModel.rows.clear()
            viewModel.stateView.value = ContentLayoutState.INSTANCE
            return 
        }

        // Start a single shared fetch for ContinueWatching concurrently with section loading
        val deferredContinue = async {
            viewModel.loadContinueWatching(resource)
        }
        
        val existingItems = viewModel.rows
            .filterIsInstance<SectionWithMedia>()
            .associateBy { it.section.path }

        // Old section rows are dropped before re-adding so each section appears once, while
        // non-section rows stay in place.
        viewModel.rows.removeAll { it is SectionWithMedia }

        for (section in sections) {
            val sectionWrapper = PlexSectionWrapper(section)
            val existing = existingItems[section.key]
            val newItem = existing?.copy(
                section = sectionWrapper
            ) ?: SectionWithMedia(section = sectionWrapper)
            viewModel.rows.add(newItem)
        }

        // Publishing here shows section headers before any items or continue-watching data arrive.
        viewModel.stateView.value = ContentLayoutState.LoadedState(viewModel.rows.mergeSections())

        val sharedContinue = ContinueWatchingContent()

        val jobs = sections.map { section ->
            // Capture the retry context once per section before launching its job
            val ctx = viewModel.sectionCache.retrySection(section.key)
            launch {
                ReloadItemsLambda(
                    viewModel = viewModel,
                    section = section,
                    resource = resource,
                    deferredContinue = sharedContinue,
                    existingItems = existingItems,
                    requestId = requestId,
                    ctx = ctx
                ).invoke(this)
            }
        }

        // Wait for the continue-watching fetch while the section jobs keep running
        val prePopulatedCw = deferredContinue.await()

        if (requestId != viewModel.loadId) {
            return
        }

        // Continue-watching is applied only while the token is still current; the merged state is
        // then republished to include it.
        viewModel.tokenGuard.runIfCurrent(token) { viewModel.applyContinueWatching(prePopulatedCw) }

        viewModel.stateView.value = ContentLayoutState.LoadedState(viewModel.rows.mergeSections())
        
        // The first error is shown only after every section job has finished, so it reflects the
        // complete result.
        jobs.joinAll()

        if (requestId == viewModel.loadId && viewModel.rows.isSubmittable()) {
            viewModel.showFirstError()
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating instead of letting the generic
        // handler report it through handleLoadError.
        throw e 
    } catch (e: Exception) {
        if (requestId == viewModel.loadId) {
            viewModel.handleLoadError(e)
        }
    } finally {
        viewModel.tokenGuard.consume(token)
        if (requestId == viewModel.loadId) {
            viewModel.loading.value = false
            viewModel.onTimeChanged(CounterFlow.counterState.value.toLong())
        }
    }
}
