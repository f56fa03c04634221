package app.catalog2

import androidx.lifecycle.lifecycleScope
import app.data.repository.RatingController
import app.data.repository.RatingSession
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

class MediaDetailLaunchAction(
    val activity: MediaDetailActivity,
    val ratingController: RatingController,
    val session: RatingSession,
) : Function0<Unit> {

    /**
     * Runs in the activity's lifecycleScope, so the job is cancelled when the activity is
     * destroyed.
     */
    override fun invoke() {
        activity.lifecycleScope.launch(block = MediaDetailLaunchJob(ratingController, session, activity, null))
    }
}
