/*
 * Click handler that hides a dialog and then starts LoadItemsCoroutine in the given scope. It
 * passes the coroutine the view model, the done and error callbacks, the context and the loading
 * flag.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.zaldadex.ActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DismissAndLaunchAction(
    private val scope: CoroutineScope,
    private val dialogVisible: MutableState<Boolean>,
    private val viewModel: ActionCallback,
    private val onDone: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val context: Context,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
        // Fire and forget: invoke returns before the load finishes.
        scope.launch(block = LoadItemsCoroutine(viewModel, onDone, onError, context, loading))
    }
}
