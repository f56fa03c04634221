/*
 * Stages removal of one resume item and shows an undo toast. It clears the current error, marks
 * the item id as staged in the view model's UI state and launches the finish job in the view model
 * scope. A toast whose action calls restoreItemWithDelay is then shown.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.home.ResumeItem

class RetryItemAction(
    private val viewModel: HomeViewModel2,
    private val item: ResumeItem,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val dialogState: MutableState<PanoramaToast?>,
) : () -> Unit {

    override fun invoke() {
        errorState.value = null
        val errorHandler = ErrorMessageHandler(
            context = context,
            errorState = dialogState,
        )
        // If the id is already staged, no second finish job is launched, but the toast is still
        // shown again.
        if (item.id !in viewModel._uiState.value.stagedDismissals) {
            viewModel._uiState.update { it.copy(stagedDismissals = it.stagedDismissals + item.id) }
            val itemId = item.id
            // The launched job is stored in recentItems under the item id; failures are reported
            // through a handler that writes to the toast state.
            viewModel.recentItems[itemId] = viewModel.viewModelScope.launch {
                viewModel.finishItem(item, errorHandler)
            }
        }
        // The toast replaces any message the error handler may already have put into dialogState.
        dialogState.value = PanoramaToast(
            message = context.getString(com.melrelio.app.R.string.panorama_resume_removed),
            icon = R.drawable.ic_retry,
            actionTitle = context.getString(com.melrelio.app.R.string.action_undo),
            action = { viewModel.restoreItemWithDelay(item) },
        )
    }
}
