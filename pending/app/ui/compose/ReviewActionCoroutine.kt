/*
 * Coroutine body that selects the review's tag on the view model, using the review's index in the
 * current state. A CancellationException is rethrown so cancellation still ends the coroutine. Any
 * other failure is shown as a short toast instead of being rethrown.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import app.zaldadex.ActionCallback
import app.data.repository.ZaldaDex
import app.zaldadex.ReviewSubmitException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ReviewActionCoroutine(
    private val viewModel: ActionCallback,
    private val review: ZaldaDex,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.selectTag(
                review.id,
                viewModel.stateFlow.value.indexOfReview(review)
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // The message comes from the exception's provider when it is a ReviewSubmitException
            // that has one. Otherwise a fixed fallback string resource is used.
            val message = (error as? ReviewSubmitException)?.provider?.messageFor(context)
                ?: context.getString(2131887271)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
