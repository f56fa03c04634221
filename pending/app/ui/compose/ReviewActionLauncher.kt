package app.ui.compose

import android.content.Context
import app.zaldadex.ReviewTypes.ActionCallback
import app.zaldadex.ReviewTypes.ReviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReviewActionLauncher(
    private val scope: CoroutineScope,
    private val viewModel: ActionCallback,
    private val review: ReviewItem,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // Each call launches a new coroutine in scope; context is passed on for the failure toast.
        scope.launch(block = ReviewActionCoroutine(viewModel, review, context))
    }
}
