/*
 * Loads the server's library views, builds rows from them, then starts one page load per view
 * through a shared rate limiter while a primary-row lookup runs concurrently. After each
 * suspension isCurrentLoad is re-checked so a superseded load changes nothing, and the finally
 * block always consumes requestId.
 */
package app.media3

import app.emby.EmbyClient
import app.login.cloud.isSubmittable
import app.login.cloud.retryWithBackoff
import app.media.CounterFlow
import app.media.SectionWithMedia
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.LoadViewsCoroutine(
    viewModel: MediaServerContentViewModel,
    loadId: Int,
    embyClient: EmbyClient,
    servers: List<SectionWithMedia>,
    requestId: Long,
) {
    try {
        val deferredItems = async { EmbyLookupTask(viewModel, embyClient) }
        val views = retryWithBackoff(initialDelayMs = 600) { IoLoadLambda(embyClient) }
        // A newer load may have started during the retries; returning here still runs the finally
        // block.
        if (!viewModel.isCurrentLoad(loadId)) return

        HMLog.d("MediaServerContentViewModel", "Loaded ${views.size} views")
        viewModel.buildRows(views, embyClient, servers)
        viewModel.publishContinueWatching(loadId)

        // Shared by every view job, so all of them draw on the same permits and the same
        // remembered offline failure.
        val limiter = RateLimitedRunner()
        val deferredLists = views.map { view ->
            val kind = viewModel.sectionCache.lookup(view.id)
            val section = servers.firstOrNull { it.section.id == view.id }
            launch { PagedLoadLambda(viewModel, view, embyClient, limiter, section, loadId, kind) }
        }

        val primaryRow = deferredItems.await()
        if (!viewModel.isCurrentLoad(loadId)) return
        viewModel.tramplingClock.runIfCurrent(requestId) {
            ListUpdater(primaryRow, viewModel, embyClient)
        }

        // With no rows the state is set and the view jobs are not joined; otherwise
        // continue-watching is republished after the primary row and all view jobs are awaited.
        if (viewModel.rows.isEmpty()) {
            viewModel.state.value = ContentLayoutState.INSTANCE
            return
        } else {
            viewModel.publishContinueWatching(loadId)
            deferredLists.joinAll()
        }

        if (viewModel.isCurrentLoad(loadId) && viewModel.rows.isSubmittable()) {
            viewModel.showFirstError()
        }
    } catch (e: CancellationException) {
        // Cancellation propagates instead of being reported as a load error.
        throw e
    } catch (e: Exception) {
        if (viewModel.isCurrentLoad(loadId)) viewModel.handleLoadError(e)
    } finally {
        viewModel.tramplingClock.consume(requestId)
        if (viewModel.isCurrentLoad(loadId)) {
            viewModel.loading.value = false
            viewModel.onTimeChanged(CounterFlow.counterState.value.toLong())
        }
    }
}
