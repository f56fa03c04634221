/*
 * Click action that sends a helpful mark for a review on the activity's lifecycle scope. If the
 * call fails, it shows a rating error.
 */
package app.catalog2

import androidx.lifecycle.lifecycleScope
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MediaDetailLaunchAction(
    val activity: MediaDetailActivity,
    val ratingController: WorkRatingController,
    val review: ZaldaDex,
) : Function0<Unit> {

    override fun invoke() {
        activity.lifecycleScope.launch {
            // Toggles the user's helpful mark on the review; the count shown is the latest known one.
            runCatching { ratingController.markHelpful(review.id, ratingController.state.value.helpfulCounts[review.id] ?: review.helpfulCount) }
                .onFailure {
                    // Cancellation is rethrown so that leaving the activity stops the coroutine
                    // instead of showing an error.
                    if (it is CancellationException) throw it
                    MediaDetailActivity.showRatingError(activity, it)
                }
        }
    }
}
