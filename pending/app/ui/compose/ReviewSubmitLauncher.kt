/*
 * Click handler that launches a SaveJob for the given submission in the supplied scope. Each call
 * starts a new job and leaves earlier jobs running.
 */
package app.ui.compose

import app.zaldadex.ReviewSubmission
import app.zaldadex.ZaldaDexListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReviewSubmitLauncher(
    private val scope: CoroutineScope,
    private val viewModel: ZaldaDexListController,
    private val review: ReviewSubmission,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = SaveJob(viewModel, review))
    }
}
