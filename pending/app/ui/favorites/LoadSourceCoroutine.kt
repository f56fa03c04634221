/*
 * Runs one media load for a favorite source and writes into the view model's state only if no
 * newer request has started since.
 */
package app.ui.favorites

import app.media.PlaybackRecord
import java.util.concurrent.CancellationException

class LoadSourceCoroutine(
    private val viewModel: MediaSourceViewModel,
    private val source: FavoriteMediaSource,
    private val requestId: Long,
) {
    suspend fun run() {
        viewModel.loadingState.value = true

        try {
            val items: List<PlaybackRecord> = viewModel.mediaLoader(source.playerSource)
            // A load is stale once loadMedia or a reset has bumped requestCounter, so it leaves
            // items and cache untouched.
            if (requestId == viewModel.requestCounter) {
                viewModel.mediaCache[source.id] = items
                viewModel.mediaItems.value = items
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (requestId == viewModel.requestCounter) {
                viewModel.errorState.value = viewModel.failureMessageProvider(error)
            }
        } finally {
            // A stale load leaves the flag alone, since the current request owns it.
            if (requestId == viewModel.requestCounter) {
                viewModel.loadingState.value = false
            }
        }
    }
}
