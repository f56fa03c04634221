/*
 * Toggles the favorite state of a media item in a suspend call and posts a localized "added" or
 * "removed" message through the view model's errorMessage, or a generic error message if the
 * toggle throws. The finally block clears favoriteUpdating whether the toggle succeeds, fails or
 * is cancelled.
 */
package app.catalog2

import app.data.model.MediaItem
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

/**
 * Toggles the favorite state of [store] and reports the outcome through
 * [MediaDetailViewModel].
 */
internal class ToggleFavorite(
    private val viewModel: MediaDetailViewModel<*, *, *>,
    private val store: MediaItem
) {
    suspend fun run() {
                try {
                    val added = store.toggleFavorite()
                    viewModel.errorMessage.value = MediaDetailViewModel.formatString(
                        if (added) R.string.added_to_favorites else R.string.removed_from_favorites
                    )
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation from being reported as a failure.
                    throw e
                } catch (e: Exception) {
                    HMLog.e("MediaDetailVM", "Failed to toggle favorite", e)
                    viewModel.errorMessage.value = MediaDetailViewModel.formatString(R.string.error_generic)
                } finally {
                    // A null state falls back to DetailState() defaults, and the state is written
                    // only when the flag actually changes.
                    val current = viewModel.state.value ?: DetailState()
                    val updated = current.copy(favoriteUpdating = false)
                    if (updated != current) {
                        viewModel.state.value = updated
                    }
                }
    }
}
