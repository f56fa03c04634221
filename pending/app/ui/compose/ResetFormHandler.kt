/*
 * Handles a PhoneInfo callback in three steps: it swaps a copy of the current error into the view
 * model state, marks the form busy and hides the dialog, then hands every form state holder and
 * callback to resetForm. The PhoneInfo argument itself is not read.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.catalog.auth.PhoneInfo
import app.zaldadex.ActionCallback
import app.zaldadex.ChannelUiState
import app.zaldadex.ReviewError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ResetFormHandler(
    private val viewModel: ActionCallback,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val errorState: MutableState<ReviewError?>,
    private val messageState: MutableState<String?>,
    private val draftState: MutableState<ChannelUiState>,
    private val titleState: MutableState<ChannelUiState>,
    private val onDismiss: () -> Unit,
    private val onResult: (ChannelUiState?) -> Unit,
    private val scope: CoroutineScope,
    private val canSubmit: Boolean,
) : Function1<PhoneInfo, Unit> {
    override fun invoke(it: PhoneInfo) {
        // 对error的copy引用赋值
        viewModel.stateFlow.update { state ->
            state.copy(error = state.error?.copy())
        }
        // busy is set and the dialog is hidden before resetForm runs, so that work starts with the
        // dialog already closed. showDialog is passed on to resetForm as well.
        busy.value = true
        showDialog.value = false
        resetForm(
            canSubmit, scope, errorState,
            messageState, viewModel, onDismiss, onResult, context, draftState, titleState, showDialog
        )
    }
}
