/*
 * Applies one watched flag to a list of episodes through the view model, one at a time, copying
 * each change into the state's watchedStates map. Failures are logged and shown as a loading
 * error, while cancellation passes through, and isUpdatingWatched is cleared on every exit.
 */
package app.mediadetail

import app.catalog2.MediaDetailViewModel

import app.data.model.Episode
import app.media.model.ShapeDetails
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

/*
 * Updates each episode's watched flag in turn and records it in the state, keyed by
 * the episode's name, or "movie" when there is none.
 */
class MarkEpisodesWatched(
    private val episodes: List<Episode>,
    private val viewModel: MediaDetailViewModel<*, *, *>,
    private val source: ShapeDetails,
    private val watched: Boolean,
) {
    suspend fun run() {
        try {
            episodes.forEach { episode ->
                viewModel.updateWatched(source, episode, watched)
                // The key is the episode id, and an episode without one is stored under "movie",
                // so all such entries share that single key.
                val key = episode?.id ?: "movie"
                val value = viewModel.state.value ?: MediaDetailState()
                val updated = value.copy(watchedStates = value.watchedStates + (key to watched))
                // A state is assigned only when it changed, so re-marking an already recorded flag
                // emits nothing.
                if (updated != value) {
                    viewModel.state.value = updated
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being reported as a load
            // failure.
            throw e
        } catch (e: Exception) {
            // A failure stops the loop, so earlier episodes stay updated and later ones are
            // skipped.
            HMLog.e("MediaDetailVM", "Failed to update watched state", e)
            viewModel.errorMessage.value = MediaDetailViewModel.formatString(R.string.loading_failed)
        } finally {
            // This runs after success, failure or cancellation, so the updating flag does not stay
            // set.
            val value = viewModel.state.value ?: MediaDetailState()
            val updated = value.copy(isUpdatingWatched = false)
            if (updated != value) {
                viewModel.state.value = updated
            }
        }
    }
}
