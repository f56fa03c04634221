/*
 * Runs a season selection on a MediaDetailViewModel and handles the case where it throws. On
 * failure it logs the error, may fall back to the season whose key equals lastSeasonKey, and
 * publishes a formatted error message through mutableError.
 */
package app.ui.compose

import app.catalog2.MediaDetailViewModel

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import app.media.CountedRecord
import app.media.PlaybackRecord

class LoadEpisodesLambda(
    val viewModel: MediaDetailViewModel<*, *, *>,
    val request: PlaybackRecord,
    val item: CountedRecord,
    val target: Any?
) {
    suspend fun run() {
        try {
            viewModel.updateSelection(request, item)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation stops the work and is not reported as a load
            // error.
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaDetailVM", "Failed to load episodes", e)
            val currentSelected = viewModel.mutableSelectedSeason.value
            val currentKey = currentSelected?.let { viewModel.getSeasonKey(it) }
            // Go back to the last season key if the failed one is still selected
            if (currentKey == target) {
                viewModel.mutableSeasons.value?.let { list ->
                    list.firstOrNull {
                        viewModel.getSeasonKey(it) == viewModel.lastSeasonKey
                    }
                }?.let {
                    viewModel.mutableSelectedSeason.value = it
                }
            }
            // The message is formatted from a string resource together with the exception message,
            // which may be null.
            viewModel.mutableError.value = MediaDetailViewModel.formatString(2131887295, e.message)
        }
    }
}
