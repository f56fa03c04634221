/*
 * Runs one load of episode options and publishes it to a Compose state: null while loading, then a
 * success or failure Result.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.media.LocationRecord
import kotlin.coroutines.cancellation.CancellationException

class LoadResultLambda(
    private val state: MutableState<Result<List<LocationRecord>>?>,
    private val loader: EpisodeSelectionViewModel
) {
    suspend operator fun invoke() {
        // Clearing the value first lets observers show a loading state until the new result
        // arrives.
        state.value = null
        val result = try {
            val episodes = loader.loadPlaybackOptions()
            Result.success(episodes)
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of being stored as a
            // failure.
            throw cancellation
        } catch (throwable: Throwable) {
            Result.failure<List<LocationRecord>>(throwable)
        }
        state.value = result
    }
}
