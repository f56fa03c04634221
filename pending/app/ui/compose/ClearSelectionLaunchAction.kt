/*
 * Click handler that clears a shared selection, then starts a coroutine in the given scope with
 * DisplayModeSelectedListener, built from the view model, item, filter and context, as its body.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.zaldadex.ActionCallback
import app.zaldadex.DetailConfig
import app.data.repository.ZaldaDex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearSelectionLaunchAction(
    private val scope: CoroutineScope,
    private val selection: MutableState<Any?>,
    private val viewModel: ActionCallback,
    private val item: ZaldaDex,
    private val filter: DetailConfig,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        selection.value = null
        // launch returns at once, so invoke never waits for the coroutine.
        scope.launch(block = DisplayModeSelectedListener(viewModel, item, filter, context))
    }
}
