/*
 * Toggles the favorite for one source and posts the resulting message through errorMessage. It
 * clears isTogglingFavorite whether the toggle succeeds, fails or is cancelled.
 */
package app.mediadetail

import app.catalog2.MediaDetailViewModel

import app.media.model.ShapeDetails
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class ToggleFavoriteJob(
    private val source: ShapeDetails,
    private val viewModel: MediaDetailViewModel<*, *, *>,
) {
    suspend fun run() {
        try {
            // The returned boolean picks the message: true reports an add, false a removal.
            val fav = source.fetchData()
            viewModel.errorMessage.value =
                MediaDetailViewModel.formatString(
                    if (fav) R.string.favorites_added else R.string.favorites_removed,
                )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates rather than showing the failure message.
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaDetailVM", "Failed to toggle favorite", e)
            viewModel.errorMessage.value = MediaDetailViewModel.formatString(R.string.loading_failed)
        } finally {
            val value = viewModel.state.value ?: MediaDetailState()
            val updated = value.copy(isTogglingFavorite = false)
            if (updated != value) {
                viewModel.state.value = updated
            }
        }
    }
}
