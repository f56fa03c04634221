/*
 * Removes one item from Continue Watching on its server, through the Plex client or through an
 * Emby client built from the item, with blocking Emby calls on the IO dispatcher. If the folder
 * version has moved on since the generation was captured, the outcome is dropped. Otherwise a
 * success advances the request clock, clears pending work, removes the item locally, emits a
 * hidden state and re-applies the refresh interval. Failures, including unsupported item types,
 * become an error message on retryLiveData, and cancellation is rethrown.
 */
package app.mediaserver.ui

import app.analytics.getLocalizedString
import app.continuewatching.MediaServerContentViewModel
import app.data.model.Diagnostics
import app.data.model.MediaItem
import app.emby.EmbyMediaWrapper
import app.emby.hideFromResume
import app.plex.PlexMediaWrapper
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** Removes an item from Continue Watching and updates the view state. */
internal class ContinueWatchingRemover(
    private val item: MediaItem,
    private val viewModel: MediaServerContentViewModel,
    private val generation: Long
) {
    suspend fun remove() {
        try {
            when (item) {
                is PlexMediaWrapper -> {
                    // A missing client throws a localized message, which the catch below shows to
                    // the user.
                    val sourceClient = viewModel.client ?: throw Exception(getLocalizedString(R.string.continue_watching_not_supported))
                    sourceClient.removeFromContinueWatching(item.resource, item.plexMedia.key)
                }
                is EmbyMediaWrapper -> {
                    val sourceClient = item.createEmbyClient()
                    val itemId = item.embyItem.id
                    withContext(Dispatchers.IO) {
                        sourceClient.hideFromResume(itemId)
                    }
                }
                is app.data.model.EmbyMediaWrapper -> withContext(Dispatchers.IO) {
                    item.createEmbyClient().hideFromResume(item.embyItem.id)
                }
                else -> throw Exception("This media source does not support removing continue watching")
            }
            // The folder changed during the server call, so the local state is left untouched.
            if (generation != viewModel.folderVersion) return
            // Advancing the token, clearing pending and cancelling the pending update job all
            // happen before the item is removed locally.
            viewModel.requestClock.token += 1L
            viewModel.requestClock.pending = null
            viewModel.pendingUpdateJob?.cancel()
            viewModel.removeContinueWatchingItem(item)
            viewModel.retryLiveData.setValue(HiddenStateSingleton.INSTANCE)
            viewModel.onRefreshIntervalChanged(Diagnostics.refreshInterval.value.toLong())
        } catch (t: CancellationException) {
            throw t
        } catch (e: Exception) {
            // Errors that arrive after a folder change are dropped without logging.
            if (generation != viewModel.folderVersion) return
            HMLog.e("MediaServerContentViewModel", "Failed to remove continue watching item", e)
            // A null exception message falls back to the generic localized error.
            viewModel.retryLiveData.setValue(ErrorMessageState(e.message ?: getLocalizedString(R.string.error_an_error_occurred)))
        }
    }
}
