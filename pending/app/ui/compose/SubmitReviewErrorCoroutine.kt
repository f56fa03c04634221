package app.ui.compose

import android.content.Context
import android.widget.Toast
import app.zaldadex.ActionCallback
import app.zaldadex.ReviewSubmitException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SubmitReviewErrorCoroutine(
    private val viewModel: ActionCallback,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching also catches CancellationException, so it is rethrown below to let a
        // cancelled reselect propagate rather than end in a toast.
        runCatching {
            val stateFlow = viewModel.stateFlow
            val selected = stateFlow.value.selected
            // With nothing selected, no call is made and no toast appears.
            if (selected != null) {
                val name = selected.name
                val state = stateFlow.value
                // Prefer the index remembered for this name, else the filter's own index
                val index = state.indexByName[selected.name] ?: selected.index
                viewModel.selectTag(name, index)
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            val message = (error as? ReviewSubmitException)?.provider?.messageFor(context)
                ?: context.getString(2131887271)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
