/*
 * Refreshes the continue-watching shelf after playback by reloading resume items for the first
 * source of the current folder and handing the result to the view model's update guard. Emby,
 * Jellyfin and Feiniu sources load on the IO dispatcher and wrap each item in EmbyMediaWrapper,
 * while Plex goes through loadContinueWatching. A result is dropped when the generation or section
 * index has changed or when it carries an error.
 */
package app.media3

import app.emby.EmbyMediaWrapper
import app.emby.ResumeItemsLoader
import com.melrelio.app.utils.HMLog
import app.media.ContinueWatchingContent
import app.media.CounterFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ContinueWatchingUpdate(private val viewModel: MediaServerContentViewModel,
                                      private val generation: Int,
                                      private val sectionIndex: Int,
                                      private val itemKey: Long,
                                      private val startValue: Long) {

  suspend fun launch() {
    try {
      // An early return here still runs the finally block, so the guard for itemKey is released
      // even when there is nothing to load.
      val type = viewModel.currentFolder?.sources?.firstOrNull()?.type ?: return
      val updated = when (type) {
        "emby", "jellyfin", "feiniu" -> {
          val client = viewModel.embyClient ?: return
          val items = withContext(Dispatchers.IO) { ResumeItemsLoader(client).load() }
          val media = items.map { item -> EmbyMediaWrapper(item, client.fields, client.params, client.sessionId) }
          ContinueWatchingContent(latest = media)
        }
        "plex" -> {
          val resource = viewModel.currentFolder?.plexResource ?: return
          viewModel.loadContinueWatching(resource)
        }
        else -> return
      } ?: return
      // Drop the result if the view model has moved on to another load or section meanwhile
      if (generation != viewModel.currentGeneration || sectionIndex != viewModel.currentSectionIndex) return
      if (updated.hasError()) return
      viewModel.updateGuard.runIfCurrent(itemKey, ContinueWatchingApplier(viewModel, updated, startValue))
    } catch (e: CancellationException) {
      // Cancellation is rethrown so the coroutine ends as cancelled instead of being logged as a
      // failed update.
      throw e
    } catch (error: Exception) {
      HMLog.w("MediaServerContentViewModel", "Could not update continue watching after playback", error)
    } finally {
      val current = CounterFlow.counterState.value
      // release runs first on every exit; the counter is reported only if release returns true and
      // the counter moved, e.g. startValue 3 and current 5 calls onCounterChanged(5).
      if (viewModel.updateGuard.release(itemKey) && current != startValue) {
        viewModel.onCounterChanged(current)
      }
    }
  }
}
