/*
 * Removes one item from a server's continue-watching list, through the view model's client for
 * Plex items or HideFromResume on the IO dispatcher for Emby items. Other record types fail with
 * an exception. Afterwards the view model is updated only if mediaId still equals folderVersion.
 * Results for an older folder are dropped, on both success and failure.
 */
package app.media3

import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.media.PollingConfig
import app.plex.PlexMediaWrapper
import app.res.FeedbackUtils
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveContinueWatchingAction(
    private val media: PlaybackRecord,
    private val viewModel: MediaServerContentViewModel,
    private val mediaId: Long,
) {
    suspend operator fun invoke() {
        try {
            if (media is PlexMediaWrapper) {
                // A missing client becomes a localized error, handled by the generic catch below.
                val plexMedia = viewModel.client ?: throw Exception(FeedbackUtils.getLocalizedString(2131887089))
                val resource = media.resource
                val itemKey = media.plexMedia.itemKey
                plexMedia.removeFromContinueWatching(resource, itemKey)
            } else {
                if (media !is EmbyMediaWrapper) {
                    throw Exception("This media source does not support removing continue watching")
                }
                val embyItem = media.createEmbyClientUncached()
                val embyItemId = media.embyItem.id
                withContext(Dispatchers.IO) {
                    app.emby.HideFromResume(embyItemId)
                }
            }
            // A newer load has replaced this one; drop the result
            if (mediaId != viewModel.folderVersion) {
                return
            }
            // Advancing the counter and clearing pending, before cancelling resumeJob, moves
            // requestClock past any id a running ContinueWatchingLoader holds.
            viewModel.requestClock.counter++
            viewModel.requestClock.pending = null
            viewModel.resumeJob?.cancel(null)
            viewModel.removeContinueWatchingItem(media)
            viewModel.retryEvent.setValue(LayoutEmptyState)
            // The item is dropped locally and polling is restarted without a reload.
            viewModel.onTimeChanged(PollingConfig.interval.value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure for a stale folder is ignored silently, like a stale success.
            if (mediaId != viewModel.folderVersion) {
                return
            }
            HMLog.e("MediaServerContentViewModel", "Failed to remove continue watching item", e)
            viewModel.retryEvent.setValue(
                ErrorState(
                    e.message ?: FeedbackUtils.getLocalizedString(2131886247)
                )
            )
        }
    }
}
