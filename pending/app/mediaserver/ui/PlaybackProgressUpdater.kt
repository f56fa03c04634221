/*
 * Reloads continue-watching content after playback, either from the current folder's Plex resource
 * or from an Emby-style client, and chooses between them by the first source's type. The result
 * goes to the view model's cursor only if both the request and load generations still match. On
 * every exit the finally block compares the diagnostic refresh interval with startPosition and
 * pushes it to the view model when the cursor is still on this item. Cancellation is rethrown and
 * other failures are only logged.
 */
package app.mediaserver.ui

import app.data.model.ContinueWatchingContent
import app.data.model.Diagnostics
import app.emby.EmbyMediaWrapper
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** Refreshes continue-watching after playback and applies it only while the request is still current. */
internal class PlaybackProgressUpdater(
    private val viewModel: MediaServerContentViewModel,
    private val requestId: Int,
    private val generation: Int,
    private val itemId: Long,
    private val startPosition: Long
) {
    suspend fun update() {
        try {
            val loadedContent = loadContent() ?: return
            // A newer request or load started while content was loading, so this result is
            // dropped.
            if (requestId != viewModel.plexGeneration || generation != viewModel.loadGeneration) return
            // Only a non-empty error stops scheduling; a null or empty error lets the content
            // through.
            loadedContent.error?.takeIf { it.isNotEmpty() }?.let { return }
            viewModel.cursor.schedule(itemId, ActorFilterUtil(viewModel, loadedContent, startPosition))
        } catch (t: CancellationException) {
            throw t
        } catch (e: Exception) {
            HMLog.w("MediaServerContentViewModel", "Could not update continue watching after playback", e)
        } finally {
            // Runs after success, early return and caught failure alike.
            val currentInterval = Diagnostics.refreshInterval.value.toLong()
            if (viewModel.cursor.isCurrent(itemId) && currentInterval != startPosition) {
                viewModel.setRefreshInterval(currentInterval)
            }
        }
    }

    private suspend fun loadContent(): ContinueWatchingContent? {
        val folder = viewModel.currentFolder
        // Only the first source's type decides; a null folder, null sources or an unknown type
        // yields null.
        return when (folder?.let { it.sources?.firstOrNull()?.type }) {
            "plex" -> viewModel.loadContinueWatching(viewModel.currentFolder?.plexResource ?: return null)
            "jellyfin", "emby", "feiniu" -> {
                val sourceClient = viewModel.embyClient ?: return null
                // The resume fetch runs on the IO dispatcher, and its items are wrapped with the
                // client's settings, session and server type.
                val resumeItems = withContext(Dispatchers.IO) {
                    sourceClient.fetchResumeItems()
                }
                ContinueWatchingContent(resumeItems.map {
                    EmbyMediaWrapper(it, sourceClient.settings, sourceClient.session, sourceClient.serverType)
                })
            }
            else -> null
        }
    }
}
