/*
 * Runs one episode load for the view model and turns a failure into UI state. Any non-cancellation
 * exception is logged, may restore the selected item, and always ends up as the view model's error
 * message.
 */
package app.mediadetail

import app.catalog2.MediaDetailViewModel

import app.media.model.ShapeDetails
import app.media.model.SizedItem
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException

internal class LoadEpisodesLambda(private val viewModel: MediaDetailViewModel<*, *, *>, private val request: ShapeDetails, private val episodeRef: SizedItem, private val expectedKey: Any?) {
    suspend fun invokeSuspend() {
        try {
            viewModel.loadEpisodes(request, episodeRef, false)
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown so it is not reported as a load error.
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaDetailVM", "Failed to load episodes", e)
            val current = viewModel.selectedItem.value
            // With no current selection currKey is null, so the fallback below runs only when
            // expectedKey is also null.
            val currKey = if (current != null) viewModel.keyOf(current) else null
            // If the failed load belongs to the current selection, fall back to the item with the current key
            if (currKey == expectedKey) {
                val eps = viewModel.episodesFlow.value
                if (eps != null) {
                    // If no episode carries the current key, the selection is left as it is.
                    val replace = eps.find { viewModel.keyOf(it) == viewModel.currentKey }
                    if (replace != null) viewModel.selectedItem.value = replace
                }
            }
            viewModel.errorMessage.value = MediaDetailViewModel.formatString(R.string.loading_error_title, e.message)
        }
    }
}
