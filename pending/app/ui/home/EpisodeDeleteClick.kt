/*
 * Reloads the continue-watching section: marks it loading, publishes a snapshot, then fetches
 * items through Plex or an Emby-style client chosen by protocol. A request-clock token ties the
 * outcome to this call, and the finally step restarts refresh timing once that token is consumed.
 */
package app.ui.home

import java.util.concurrent.CancellationException

import app.util.format.ContinueWatchingContent
import app.util.format.DelayConfig
import app.data.model.EmbyMediaWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeDeleteClick(
    private val viewModel: ContinueWatchingViewModel
) {
    suspend fun run() {
        val continueWatchingSectionIndex = viewModel.sections.indexOfFirst { it is ContinueWatchingContent }
        // With no such section, no token is taken and the pending job is left alone.
        if (continueWatchingSectionIndex < 0) return
        // Token that marks this reload; older reloads no longer apply their result.
        val continueWatchingToken = viewModel.requestClock.nextToken()

        viewModel.pendingUpdateJob?.cancel()
        val current = viewModel.sections[continueWatchingSectionIndex] as ContinueWatchingContent
        // The copy keeps the current items while loading is set and any old error is cleared.
        viewModel.sections[continueWatchingSectionIndex] = current.copy(loading = true, error = null)
        viewModel.contentState.value = ContentState(snapshotOf(viewModel.sections))

        try {
            // A null folder, empty item list or unlisted protocol yields null, which becomes the
            // "Server not configured" error.
            val section = when (viewModel.currentFolder?.items?.firstOrNull()?.protocol) {
                "plex" -> {
                    viewModel.currentFolder?.filter?.let { type ->
                        viewModel.loadContinueWatching(type)
                    }
                }
                "jellyfin", "feiniu", "emby" -> {
                    viewModel.embyClient?.let { client ->
                        val result = withContext(Dispatchers.IO) { client.getContinueWatchingMix() }
                        ContinueWatchingContent(
                            items = result.map { EmbyMediaWrapper(it, client.embyUrl, client.accessToken, client.userId) }
                        )
                    }
                }
                else -> null
            } ?: throw IllegalStateException("Server not configured")

            viewModel.requestClock.runIfCurrent(continueWatchingToken) {
                viewModel.sections[continueWatchingSectionIndex] = section
                viewModel.contentState.value = ContentState(snapshotOf(viewModel.sections))
            }
        } catch (cause: CancellationException) {
            // Rethrown so coroutine cancellation is not caught below and turned into an error
            // state.
            throw cause
        } catch (cause: Exception) {
            // Built from the pre-loading state, so earlier items stay beside the message.
            val error = current.copy(loading = false, error = errorMessageOf(cause))
            viewModel.requestClock.runIfCurrent(continueWatchingToken) {
                viewModel.sections[continueWatchingSectionIndex] = error
                viewModel.contentState.value = ContentState(snapshotOf(viewModel.sections))
            }
        } finally {
            if (viewModel.requestClock.consumeToken(continueWatchingToken)) {
                viewModel.onRefreshIntervalChanged(DelayConfig.refreshDelay.value.toLong())
            }
        }
    }
}
