/*
 * Removes a resume item through the repository and drops it from the shared home state. Its
 * pending-removal entry and staged dismissal are then cleared whether the removal succeeded or
 * failed.
 */
package app.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

private class RemoveFeaturedWorkLambda(
    private val repository: PanoramaRepository,
    private val work: ResumeItem,
    private val onError: (Exception) -> Unit,
) {
    suspend operator fun invoke() {
        val workId = work.id
        try {
            delay(0)
            repository.resolveItem(work)
            repository.state.update { currentState ->
                currentState.copy(resume = currentState.resume.filterNot { it.id == workId })
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown rather than passed to onError, and the finally block still
            // runs.
            throw cancellation
        } catch (cleanupFailure: Exception) {
            onError(cleanupFailure)
        } finally {
            // Clearing both markers in finally means a failed or cancelled removal does not leave
            // the item pending or staged.
            repository.pendingRemovals.remove(workId)
            repository.state.markFeaturedRemovalClosed(workId)
        }
    }

    private fun MutableStateFlow<HomePanoramaState>.markFeaturedRemovalClosed(workId: String) {
        update { currentState ->
            currentState.copy(stagedDismissals = currentState.stagedDismissals - workId)
        }
    }
}
