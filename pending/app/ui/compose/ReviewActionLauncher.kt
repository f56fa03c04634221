/*
 * Click handler that starts a ReviewActionCoroutine for one review in the given scope. Each call
 * launches a separate coroutine.
 */
package app.ui.compose

import android.content.Context
import app.zaldadex.ActionCallback
import app.data.repository.ZaldaDex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReviewActionLauncher(
    private val scope: CoroutineScope,
    private val viewModel: ActionCallback,
    private val review: ZaldaDex,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = ReviewActionCoroutine(viewModel, review, context))
    }
}
