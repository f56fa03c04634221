/*
 * Loads the library sections and media for one request generation and fills the view model with
 * them. It starts the media load in parallel, then loads the sections with retries on the IO
 * dispatcher, merges and publishes them, and launches one load per section. All section loads
 * share a single RequestLimiter. Writes after each suspension are guarded by
 * isCurrentGeneration(requestId), so a request that has been replaced stops changing state. The
 * finally block always completes the cursor, whether the load succeeds, fails, returns early or is
 * cancelled.
 */
package app.mediaserver.ui

import app.browse.model.hasOnlyEmptySections
import app.browse.model.retryWithBackoff
import com.melrelio.app.utils.HMLog
import app.emby.ContentLoader
import app.emby.EmbyClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.model.Diagnostics
import app.data.model.SectionWithMedia

internal class ContentLoadLambda(
    private val viewModel: MediaServerContentViewModel,
    private val requestId: Int,
    private val repository: EmbyClient,
    private val entries: List<SectionWithMedia>,
    private val delayMs: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The media load starts first so that it runs alongside the section loading, and it is
            // awaited only after the section jobs have been launched.
            val deferredMedia = scope.async { LoadMediaLambda(viewModel, repository).invoke(this) }

            val sections = retryWithBackoff(600L) {
                withContext(Dispatchers.IO) { ContentLoader(repository).loadSections() }
            }

            // The generation is checked again after the suspending load, because a newer request
            // may have started in the meantime.
            if (!viewModel.isCurrentGeneration(requestId)) return
            HMLog.d(
                "MediaServerContentViewModel",
                "Loaded ${sections.size} views"
            )

            viewModel.mergeSections(sections, repository, entries)
            viewModel.publishItemsIfCurrent(requestId)

            // One limiter is shared by every section job, so at most three section requests run at
            // once. After one job records an offline or unreachable error, the remaining jobs fail
            // fast.
            val limiter = RequestLimiter()
            val loadJobs = sections.map { section ->
                val genre = viewModel.mediaCache.lookup(section.id)
                // The entry is null when no earlier entry has this section's id.
                val entry = entries.firstOrNull { it.section.id == section.id }
                scope.launch {
                    LoadAndAppendLambda(viewModel, section, repository, limiter, entry, requestId, genre).invoke(this)
                }
            }

            val media = deferredMedia.await()
            if (!viewModel.isCurrentGeneration(requestId)) return
            viewModel.cursor.submit(delayMs, AddSectionItemsAction(media, viewModel, repository))

            // When there are no items, the state is set to loading and the function returns
            // without joining the section jobs. Those jobs keep running in the scope, and the
            // finally block still runs.
            if (viewModel.items.isEmpty()) {
                viewModel.stateLiveData.value = LoadingStateSingleton.INSTANCE
                return
            }

            viewModel.publishItemsIfCurrent(requestId)
            // All section jobs are awaited before checking whether every section came back empty.
            loadJobs.joinAll()

            if (viewModel.isCurrentGeneration(requestId) && hasOnlyEmptySections(viewModel.items)) {
                viewModel.showFirstError()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (viewModel.isCurrentGeneration(requestId)) {
                viewModel.handleLoadError(e)
            }
        } finally {
            viewModel.cursor.complete(delayMs)
            if (viewModel.isCurrentGeneration(requestId)) {
                viewModel.loadingLiveData.value = false
                // The cast throws if the diagnostics value is not a Number.
                val intervalSeconds = (Diagnostics.refreshInterval.value as Number).toLong()
                viewModel.setRefreshInterval(intervalSeconds)
            }
        }
    }
}
