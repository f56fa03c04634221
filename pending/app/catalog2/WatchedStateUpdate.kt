/*
 * Applies one watched value to each episode in order through the view model, then records it in
 * the state's watchedOverrides map. If one episode throws, the episodes before it keep their
 * overrides and a generic error message is posted. An empty list makes no calls, so only the
 * watchUpdating flag is cleared.
 */
package app.catalog2

import app.data.model.Episode
import app.data.model.MediaItem
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

/**
 * Updates the watched state of each of [items] and records the result as an
 * override in the detail state of [MediaDetailViewModel].
 */
internal class WatchedStateUpdate(
    private val viewModel: MediaDetailViewModel<*, *, *>,
    private val store: MediaItem,
    private val items: List<Episode>,
    private val watched: Boolean
) {
    suspend fun run() {
                                    try {
                                        items.forEach { episode ->
                                            viewModel.onEpisodeSelected(store, episode, watched)
                                            // Items with a null watchedKey share the single
                                            // "movie" entry, and a repeated key overwrites its
                                            // earlier entry with the same watched value.
                                            val key = episode.watchedKey() ?: "movie"
                                            // State is re-read on every iteration, so each copy
                                            // builds on the latest value, including overrides
                                            // added earlier in the loop.
                                            val current = viewModel.state.value ?: DetailState()
                                            val updated = current.copy(
                                                watchedOverrides = current.watchedOverrides + (key to watched)
                                            )
                                            // No write happens when the key already holds this
                                            // value.
                                            if (updated != current) {
                                                viewModel.state.value = updated
                                            }
                                        }
                                    } catch (e: CancellationException) {
                                        // Cancellation is rethrown rather than posted as an error,
                                        // and the finally block still runs.
                                        throw e
                                    } catch (e: Exception) {
                                        HMLog.e("MediaDetailVM", "Failed to update watched state", e)
                                        viewModel.errorMessage.value = MediaDetailViewModel.formatString(R.string.error_generic)
                                    } finally {
                                        // The flag is cleared once after the loop, whether the
                                        // loop finishes, throws or is cancelled.
                                        val current = viewModel.state.value ?: DetailState()
                                        val updated = current.copy(watchUpdating = false)
                                        if (updated != current) {
                                            viewModel.state.value = updated
                                        }
                                    }
    }
}
