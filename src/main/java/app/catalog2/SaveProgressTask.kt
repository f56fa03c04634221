package app.catalog2

import androidx.lifecycle.lifecycleScope
import app.data.repository.WorkRatingController
import app.data.repository.WorkRatingTarget
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.launch

/**
 * The reviews section's retry: loads the work's ratings again. The job replaces the page's rating
 * job, so a later change of the shown work cancels it. Kind 0 is the only kind the section builds.
 */
class SaveProgressTask(
    val activity: MediaDetailActivity,
    val controller: WorkRatingController,
    val target: WorkRatingTarget,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.ratingJob?.cancel()
        activity.ratingJob = activity.lifecycleScope.launch { controller.load(target) }
    }
}
