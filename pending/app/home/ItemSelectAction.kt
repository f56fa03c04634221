/*
 * Marks an item as finished when it is selected, and always shows a "registering" toast. It first
 * clears the pending state. If a view model is given, it adds the item's id to finishingIds in
 * uiState and starts markFinished in viewModelScope. The job is kept in finishJobs under the id. A
 * failure other than cancellation becomes a toast.
 */
package app.home

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ItemSelectAction(
    private val viewModel: HomePanoramaViewModel?,
    private val item: ResumeItem,
    private val context: Context,
    private val pendingState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        // The pending state is cleared first, even when no view model is given.
        pendingState.value = null
        if (viewModel != null) {
            val onError: (Throwable) -> Unit = { error ->
                if (error is CancellationException) throw error
                Toast.makeText(
                    context,
                    error.localizedMessage ?: context.getString(R.string.home_panorama_error_finish),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            val state = viewModel.uiState
            val id = item.id
            // Items already being marked as finished are not started again
            if (id !in state.value.finishingIds) {
                state.update { current -> current.copy(finishingIds = current.finishingIds + id) }
                // The launched job is stored by id, so it can be found later and replaces any
                // earlier entry for the same id.
                viewModel.finishJobs[id] = viewModel.viewModelScope.launch {
                    runCatching { viewModel.markFinished(item) }.onFailure(onError)
                }
            }
        }
        // This toast shows in every case, including a null view model or an id that is already
        // finishing.
        Toast.makeText(context, R.string.home_panorama_status_registering, Toast.LENGTH_SHORT).show()
    }
}
