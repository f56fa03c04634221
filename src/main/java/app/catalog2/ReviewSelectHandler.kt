package app.catalog2

import com.melrelio.app.ui.detail.MediaDetailActivity
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex

/** Hands the selected review and [coordinator] to the activity's review action. */
class ReviewSelectHandler(
    val activity: MediaDetailActivity,
    val coordinator: WorkRatingController
) : Function1<ZaldaDex, Unit> {
    override fun invoke(review: ZaldaDex) {
        // The review and controller are captured in an action that the activity runs.
        activity.runReviewAction(MediaDetailLaunchAction(activity, coordinator, review))
    }
}
