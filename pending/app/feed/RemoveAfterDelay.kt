/*
 * Waits four and a half seconds, asks the loader to load the given item, then drops every entry
 * with that id from the shared state's items. Whether this succeeds, fails or is cancelled, the id
 * is afterwards removed from pendingIds and from loadingIds.
 */
package app.feed

import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class RemoveAfterDelay(
    private val viewModel: PanoramaLoader,
    private val item: PanoramaItem,
    private val onError: ErrorHandler
) {
    suspend fun run() {
        val id = item.id

        try {
            delay(4.5.seconds)
            viewModel.loadItem(item)
            viewModel.state.update { currentState ->
                currentState.copy(
                    items = currentState.items.filterNot { it.id == id }
                )
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported through onError; the
            // finally block still clears the id.
            throw cancellation
        } catch (exception: Exception) {
            onError(exception)
        } finally {
            finish(id)
        }
    }

    private fun finish(id: String) {
        viewModel.pendingIds.remove(id)
        viewModel.state.update { it.copy(loadingIds = it.loadingIds - id) }
    }
}
